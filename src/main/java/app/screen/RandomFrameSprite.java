/*
 * Draws one 16-px cell of a horizontal sprite strip. The cell is chosen at random on construction
 * and on each reroll.
 */
package app.screen;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class RandomFrameSprite {
   Image sheet;
   int frame;
   Random random;

   public RandomFrameSprite(Image sprite, Random rng) {
      this.sheet = sprite;
      this.random = rng;
      // nextInt() & 5 keeps only bits 0 and 2, so frame is one of 0, 1, 4 or 5.
      this.frame = Math.abs(rng.nextInt() & 5);
   }

   public void reroll(Random rng) {
      this.frame = Math.abs(rng.nextInt() & 5);
   }

   public void draw(Graphics g, int x, int y) {
      g.setClip(x, y, 16, 16);
      g.drawImage(this.sheet, x - 16 * this.frame, y, 20);
      g.setClip(0, 0, 240, 320);
   }
}
