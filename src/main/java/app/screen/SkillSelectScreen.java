/*
 * Draws a dialog box holding a 128-px-wide strip of four 32-px skill slots. For skills 0 to 3 the
 * strip shows the first 128 px of the skill sheets. For skills 4 to 6 it shows the next 128 px.
 * The selected slot is drawn raised and bobbing, from skillOnImage while it still has uses. paint
 * calls advanceAnimation after each draw, so tick and revealed change once per paint. Confirm
 * reads SaveStore.techniques and both reads and decrements SaveStore.techniqueUses, shared state.
 */
package app.screen;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ui.BaseScreen;
import ui.Screen;
import ui.ScreenManager;
import main.SaveStore;

/**
 * Row of seven skills that slides in. Left and right move the selection between 0 and 6. Confirm
 * either opens a detail view, spends one use, or closes the screen.
 */
public class SkillSelectScreen extends BaseScreen {
   private Image skillOnImage;
   private Image skillOffImage;
   private Image leftArrow;
   private Image rightArrow;
   private Image dialogFrame;
   private int selected;
   private int slideOffset = 192;
   private int tick;
   /**
    * Stays 0 until advanceAnimation finds slideOffset at 192. Until then, paint draws only the
    * dialog box.
    */
   private int revealed;

   public boolean loadImages() {
      try {
         this.skillOnImage = Image.createImage("/res/image/card/jineng_on.png");
         this.skillOffImage = Image.createImage("/res/image/card/jineng_off.png");
         this.dialogFrame = Image.createImage("/res/image/shop/dialog_frame.png");
         this.leftArrow = Image.createImage("/res/image/card/jt_0.png");
         this.rightArrow = Image.createImage("/res/image/card/jt_1.png");
      } catch (IOException e) {
      }

      return false;
   }

   public void advanceAnimation() {
      if (this.slideOffset < 192) {
         this.slideOffset += 48;
      } else {
         this.revealed = 1;
      }

      // tick drives the motion: tick / 3 % 2 shifts the arrows by 1 px every three paints, and
      // tick / 4 % 2 lifts the selected slot by 1 px every four paints.
      ++this.tick;
   }

   public void handleKey(int key) {
      switch(key) {
      case 18:
         ScreenManager.setScreen(null);
         break;
      case 4:
      case 13:
         // Keys 4 and 13 move left and stop at 0.
         if (this.selected > 0) {
            --this.selected;
         } else {
            this.selected = 0;
         }
         break;
      case 5:
      case 10:
      case 17:
         // A skill not owned opens its details. Otherwise an available use is spent in place and
         // the screen stays open. With no uses left, the screen closes.
         if (SaveStore.techniques[this.selected] == 0) {
            ScreenManager.setScreen(new SkillDetailScreen(this.selected));
         } else if (SaveStore.techniqueUses[this.selected] > 0) {
            SaveStore.techniqueUses[this.selected]--;
         } else {
            ScreenManager.setScreen(null);
         }
         break;
      case 6:
      case 14:
         // Clamps at index 6, the seventh skill, and does not wrap. SaveStore.techniques and
         // techniqueUses must have at least 7 entries.
         if (this.selected < 6) {
            ++this.selected;
         } else {
            this.selected = 6;
         }
      }

   }

   public void paint(Graphics g) {
      g.drawImage(this.dialogFrame, Screen.width >> 1, 182, 17);
      if (this.revealed == 1) {
         if (this.selected != 0) {
            // Shift binds looser than minus, so the strip starts at (Screen.width - 128) >> 1,
            // which is 56 on a 240-px screen. The left arrow sits 30 px left of that, minus the 0
            // or 1 px wobble.
            g.drawImage(this.leftArrow, (Screen.width - 128 >> 1) - 30 - this.tick / 3 % 2, 208, 20);
         }

         if (this.selected != 6) {
            // The right arrow starts 14 px after the strip's right edge, at 56 + 128 + 14 = 198 on
            // a 240-px screen.
            g.drawImage(this.rightArrow, (Screen.width - 128 >> 1) + 128 + 14 + this.tick / 3 % 2, 208, 20);
         }

         if (this.selected < 4) {
            // The clip limits drawing to the 128 x 32 strip, so only the first 128 px of
            // skillOffImage appear.
            g.setClip(Screen.width - 128 >> 1, 200, 128, 32);
            g.drawImage(this.skillOffImage, Screen.width - 128 >> 1, 200, 20);
            // Fills the selected slot with the current colour as a backing. For selected 2 on a
            // 240-px screen, that is x = 56 + 64 = 120.
            g.setClip((Screen.width - 128 >> 1) + this.selected * 32, 200, 32, 32);
            g.fillRect((Screen.width - 128 >> 1) + this.selected * 32, 200, 32, 32);
            // The clip is the slot shifted up and left by 3 px plus the bob, and the sheet is
            // drawn with the same shift, so the selected cell appears raised over its backing.
            g.setClip((Screen.width - 128 >> 1) + this.selected * 32 - 3 - this.tick / 4 % 2, 197 - this.tick / 4 % 2, 32, 32);
            if (SaveStore.techniqueUses[this.selected] != 0) {
               g.drawImage(this.skillOnImage, (Screen.width - 128 >> 1) - 3 - this.tick / 4 % 2, 197 - this.tick / 4 % 2, 20);
            } else {
               g.drawImage(this.skillOffImage, (Screen.width - 128 >> 1) - 3 - this.tick / 4 % 2, 197 - this.tick / 4 % 2, 20);
            }
         } else if (this.selected >= 4) {
            // The sheets are drawn 128 px further left so their second 128 px fill the strip, and
            // the slot index becomes selected - 4. For example, selected 6 uses slot 2.
            g.setClip(Screen.width - 128 >> 1, 200, 128, 32);
            g.drawImage(this.skillOffImage, (Screen.width - 128 >> 1) - 128, 200, 20);
            g.setClip((Screen.width - 128 >> 1) + (this.selected - 4) * 32, 200, 32, 32);
            g.fillRect((Screen.width - 128 >> 1) + (this.selected - 4) * 32, 200, 32, 32);
            g.setClip((Screen.width - 128 >> 1) + (this.selected - 4) * 32 - 3 - this.tick / 4 % 2, 197 - this.tick / 4 % 2, 32, 32);
            if (SaveStore.techniqueUses[this.selected] != 0) {
               g.drawImage(this.skillOnImage, (Screen.width - 128 >> 1) - 3 - 128 - this.tick / 4 % 2, 197 - this.tick / 4 % 2, 20);
            } else {
               g.drawImage(this.skillOffImage, (Screen.width - 128 >> 1) - 3 - 128 - this.tick / 4 % 2, 197 - this.tick / 4 % 2, 20);
            }
         }
      }

      // Runs after drawing, so revealed turns 1 on the first paint and the strip first appears on
      // the second paint.
      this.advanceAnimation();
   }

   public void handlePointer(int x, int y) {
      // Taps in the bottom-left band act as key 17 and confirm the current skill. All other taps
      // close the screen with key 18.
      if (x < Screen.width >> 1 && y > Screen.height - 50) {
         this.handleKey(17);
      } else {
         this.handleKey(18);
      }

   }
}
