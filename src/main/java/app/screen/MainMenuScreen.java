/*
 * Shows a menu of six rows over a framed image near the bottom of the screen and opens the chosen
 * row. handleKey moves menuIndex within 0 to 5 and, on a confirm key, calls openSelected, which
 * switches on the same index to hand a new screen (or null) to ScreenManager.setScreen. paint
 * moves the selection bar 18 pixels per row. Pointer taps are turned into key codes, so touch and
 * keys share one path.
 */
package app.screen;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ui.BaseScreen;
import ui.Screen;
import ui.ScreenManager;
import app.gfx.ImageUtil;
import main.SaveStore;

public class MainMenuScreen extends BaseScreen {
   private Image backButton;
   private Image confirmButton;
   private final String[] emptyList;
   private Image frame;
   private Image menuImage;
   /**
    * Selected row, held between 0 and 5 by handleKey; openSelected and paint both read it, so
    * adding a row means changing the clamp, a case and the bar spacing together.
    */
   private int menuIndex;
   private Image selectBar;

   public MainMenuScreen() {
      this.emptyList = new String[0];
   }

   /**
    * Index 1 calls SaveStore.saveGame(1) before showing SaveCompleteScreen, so that screen only
    * appears after the save call has returned.
    */
   public void openSelected() {
      switch(this.menuIndex) {
      case 0:
         ScreenManager.setScreen(null);
         break;
      case 1:
         SaveStore.saveGame(1);
         ScreenManager.setScreen(new SaveCompleteScreen());
         break;
      case 2:
         ScreenManager.setScreen(new SettingScreen());
         break;
      case 3:
         ScreenManager.setScreen(new HelpScreen());
         break;
      case 4:
         ScreenManager.setScreen(new ReturnMenuScreen());
         break;
      case 5:
         ScreenManager.setScreen(new ExitConfirmScreen());
      }

   }

   /**
    * One try covers all five loads, so an IOException leaves that image and every later one unset;
    * the method returns false either way.
    */
   public boolean loadImages() {
      try {
         this.menuImage = Image.createImage("/res/image/bigmap/menu.png");
         this.frame = Image.createImage("/res/image/backimg/set_frame.png");
         this.selectBar = Image.createImage("/res/image/card/choice_bar.png");
         this.confirmButton = Image.createImage("/res/image/button/button_qd.png");
         this.backButton = Image.createImage("/res/image/button/button_fh.png");
      } catch (IOException e) {
      }

      return false;
   }

   public void handleKey(int key) {
      switch(key) {
      case 2:
      case 11:
         // At the top row the index stays at 0 instead of wrapping to the bottom.
         if (this.menuIndex > 0) {
            --this.menuIndex;
         } else {
            this.menuIndex = 0;
         }
         break;
      case 5:
      case 10:
      case 17:
         // After openSelected the switch falls through into default, which ends it.
         this.openSelected();
      default:
         break;
      case 8:
      case 12:
         // Clamped at 5, the last index openSelected handles.
         if (this.menuIndex < 5) {
            ++this.menuIndex;
         } else {
            this.menuIndex = 5;
         }
         break;
      case 18:
         ScreenManager.setScreen(null);
      }

   }

   public void paint(Graphics g) {
      // Anchor 20 is Graphics.TOP | LEFT; the frame's top sits 152 pixels above the bottom edge,
      // and the menu image is inset 8 across and 4 down inside it.
      g.drawImage(this.frame, 0, Screen.height - 152, 20);
      g.drawImage(this.menuImage, 8, Screen.height - 152 + 4, 20);
      // The bar starts 4 pixels above the frame and steps 18 pixels per row, so menuIndex 2 puts
      // its top at Screen.height - 120.
      g.drawImage(this.selectBar, 68, Screen.height - 156 + 18 * this.menuIndex, 20);
      ImageUtil.drawCornerBottomLeft(g, this.confirmButton);
      ImageUtil.drawCornerBottomRight(g, this.backButton);
   }

   public void handlePointer(int x, int y) {
      // a tap in the bottom-left corner confirms, anywhere else goes back
      if (x < Screen.width >> 1 && y > Screen.height - 50) {
         this.handleKey(17);
      } else {
         this.handleKey(18);
      }

   }
}
