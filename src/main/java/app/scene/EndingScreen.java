/*
 * Shows a closing congratulation screen on black with a blinking continue prompt. Leaving it opens
 * a new TitleScreen and then calls SaveStore.resetState. Keys are ignored for the first six
 * paints, while a pointer press leaves at once.
 */
package app.scene;

import javax.microedition.lcdui.Graphics;

import ui.BaseScreen;
import ui.Screen;
import ui.ScreenManager;
import app.screen.TitleScreen;
import main.SaveStore;

public class EndingScreen extends BaseScreen {
   /**
    * Counts down once per paint and stops at 0; handleKey only acts once it reaches 0.
    */
   private int delayFrames = 6;
   private int screenWidth = Screen.width;
   private int blinkTimer;

   public void handleKey(int key) {
      if (this.delayFrames == 0) {
         ScreenManager.setScreen(new TitleScreen());
         SaveStore.resetState();
      }

   }

   public void paint(Graphics graphics) {
      --this.delayFrames;
      if (this.delayFrames < 0) {
         this.delayFrames = 0;
      }

      graphics.setColor(0);
      graphics.fillRect(0, 0, Screen.width, Screen.height);
      graphics.setColor(43, 226, 82);
      graphics.drawString("你已经击败了所有对手", Screen.width >> 1, (Screen.height >> 1) - 40, 17);
      graphics.drawString("恭喜你成为新一代的赌神！", Screen.width >> 1, Screen.height >> 1, 17);
      graphics.setColor(0xFFFFFF);
      // The prompt shows while blinkTimer is 1 to 8 and hides for 9 to 16; at 17 it resets to 0,
      // so one blink cycle takes 17 paints.
      ++this.blinkTimer;
      if (this.blinkTimer <= 8) {
         graphics.drawString("请按任意键继续...", Screen.width >> 1, (Screen.height >> 1) + 60, 17);
      } else if (this.blinkTimer > 16) {
         this.blinkTimer = 0;
      }

   }

   public void handlePointer(int x, int y) {
      ScreenManager.setScreen(new TitleScreen());
      SaveStore.resetState();
   }
}
