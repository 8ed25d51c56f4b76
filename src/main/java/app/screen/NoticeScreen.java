/*
 * Shows a two-line message in a speech bubble for two seconds, then leaves with
 * ScreenManager.setScreen(null). Any key or tap leaves at once. mode 0 selects tooWeakLines and
 * mode 1 selects challengeLines. Any other mode shows the bubble alone.
 */
package app.screen;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ui.BaseScreen;
import ui.ScreenManager;

public class NoticeScreen extends BaseScreen {
   private Image bubbleImage;
   private long startTime;
   private final String[] tooWeakLines;
   private final String[] challengeLines;
   private int mode;

   /**
    * If loadImages fails to load speak_frame.png, bubbleImage keeps this constructor argument.
    */
   public NoticeScreen(Image bubble, int mode) {
      this.tooWeakLines = new String[]{"对不起，您的", "能力不足！"};
      this.challengeLines = new String[]{"您还不能", "挑战这里！"};
      this.bubbleImage = bubble;
      this.mode = mode;
   }

   public boolean loadImages() {
      try {
         this.bubbleImage = Image.createImage("/res/image/backimg/speak_frame.png");
      } catch (IOException e) {
      }

      // The two-second timer starts here, not in the constructor, so time spent loading images
      // does not shorten the display.
      this.startTime = System.currentTimeMillis();
      return false;
   }

   @Override
   public void handleKey(int key) {
      ScreenManager.setScreen(null);
   }

   @Override
   public void paint(Graphics g) {
      if (System.currentTimeMillis() - this.startTime < 2000L) {
         g.drawImage(this.bubbleImage, 70, 150, 20);
         int i;
         if (this.mode == 0) {
            for(i = 0; i < this.tooWeakLines.length; ++i) {
               g.drawString(this.tooWeakLines[i], 110, 170 + 24 * i, 20);
            }
         } else if (this.mode == 1) {
            for(i = 0; i < this.challengeLines.length; ++i) {
               g.drawString(this.challengeLines[i], 110, 170 + 24 * i, 20);
            }
         }
      } else {
         ScreenManager.setScreen(null);
      }

   }

   @Override
   public void handlePointer(int x, int y) {
      ScreenManager.setScreen(null);
   }
}
