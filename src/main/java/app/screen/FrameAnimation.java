/*
 * Steps through twelve ticks of a horizontal sprite strip, holding each of three 8-px-wide cells
 * for four ticks. It draws the current cell through a clip.
 */
package app.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class FrameAnimation {
   Image sheet;
   /**
    * Cell index per tick. draw shifts the sheet left by 8 * offset, so tick 5 shows the second
    * cell, drawn at x - 8.
    */
   static final int[] frameOffsets = new int[]{0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2};
   int frame;

   public FrameAnimation(Image sprite) {
      this.sheet = sprite;
      this.frame = 0;
   }

   /**
    * Stops at index 11 and returns true from then on, without resetting frame.
    */
   public boolean advance() {
      if (this.frame < frameOffsets.length - 1) {
         ++this.frame;
         return false;
      } else {
         return true;
      }
   }

   public void draw(Graphics g, int x, int y) {
      g.setClip(x, y, 8, 32);
      g.drawImage(this.sheet, x - 8 * frameOffsets[this.frame], y, 20);
      g.setClip(0, 0, 240, 320);
   }
}
