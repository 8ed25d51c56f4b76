/*
 * Lets the player switch game music on or off and stores the choice. The constructor loads saved
 * settings so selectedIndex starts on the current state: 0 when music is enabled, 1 otherwise.
 * handleKey moves between the two rows and, on a confirm key, sets the MusicPlayer volume to 60 or
 * 0, updates SaveStore.musicEnabled and saves settings before passing null to
 * ScreenManager.setScreen. paint draws the background, a character with a periodic blink and the
 * option list, with an icon and a bar on the selected row. Taps map to the confirm and back keys.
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
import media.MusicPlayer;

public class SettingScreen extends BaseScreen {
   private final String[] menuItems;
   private int selectedIndex;
   private final String settingHint;
   private Image[] choiceIcons;
   private Image dialogFrame;
   private Image backImage;
   private Image[] blinkImages;
   private Image titleFrame;
   private Image titleImage;
   private Image teacherImage;
   private final String titleText;
   /**
    * Counts paint calls and drives the blink timing, so the animation speed follows the repaint
    * rate.
    */
   private int frameCounter;
   private Image setFrame;
   private Image choiceBar;
   private Image cancelButton;
   private Image confirmButton;

   public SettingScreen() {
      this.titleText = "游戏设置";
      this.menuItems = new String[]{"打开", "关闭"};
      this.settingHint = "这里设置游戏音乐";
      // Must run before musicEnabled is read, so the initial selection comes from the stored
      // settings rather than whatever the field held before.
      SaveStore.loadSettings();
      if (SaveStore.musicEnabled) {
         this.selectedIndex = 0;
      } else {
         this.selectedIndex = 1;
      }

      System.out.println(SaveStore.musicEnabled);
   }

   public boolean loadImages() {
      // Loaded outside the try, so it is set even if an image below fails; paint reads entry 12 of
      // this array for the row icon.
      this.choiceIcons = ImageUtil.loadTileSheet("/res/image/card/choice_icon", 11, 11);

      try {
         this.backImage = Image.createImage("/res/image/backimg/back1.png");
         this.titleFrame = Image.createImage("/res/image/backimg/title_frame.png");
         this.setFrame = Image.createImage("/res/image/backimg/set_frame.png");
         this.cancelButton = Image.createImage("/res/image/button/button_fh.png");
         this.confirmButton = Image.createImage("/res/image/button/button_qd.png");
         this.choiceBar = Image.createImage("/res/image/card/choice_bar.png");
         this.teacherImage = Image.createImage("/res/image/human/jiaoshi.png");
         this.dialogFrame = Image.createImage("/res/image/shop/dialog_frame.png");
         // Two blink frames, sz0 and sz1, which paint alternates.
         this.blinkImages = new Image[2];

         for(int i = 0; i < 2; ++i) {
            this.blinkImages[i] = Image.createImage("/res/image/zhayan/sz" + i + ".png");
         }

         this.titleImage = Image.createImage("/res/image/fengmian/title/setting.png");
         return false;
      } catch (IOException e) {
         return false;
      }
   }

   public void handleKey(int key) {
      switch(key) {
      case 2:
      case 11:
         if (this.selectedIndex > 0) {
            --this.selectedIndex;
         } else {
            this.selectedIndex = 0;
         }
         break;
      case 5:
      case 10:
      case 17:
         // index 0 turns the music on, index 1 turns it off
         if (this.selectedIndex == 0) {
            // 60 is the volume this screen uses for on; the off branch sets 0.
            MusicPlayer.setVolume(60);
            SaveStore.musicEnabled = true;
            // Both branches save after updating the flag, so the stored value always matches the
            // row that was confirmed.
            SaveStore.saveSettings();
         } else {
            MusicPlayer.setVolume(0);
            SaveStore.musicEnabled = false;
            SaveStore.saveSettings();
         }

         ScreenManager.setScreen(null);
         break;
      case 8:
      case 12:
         // Clamped to menuItems.length - 1, which is 1 for the two rows.
         if (this.selectedIndex < this.menuItems.length - 1) {
            ++this.selectedIndex;
         } else {
            this.selectedIndex = this.menuItems.length - 1;
         }
         break;
      case 18:
         ScreenManager.setScreen(null);
      }

   }

   public void paint(Graphics g) {
      g.drawImage(this.backImage, 0, 0, 20);
      // Anchor 3 is Graphics.HCENTER | VCENTER, so the title frame is centred on y 20 while the
      // title image hangs from y 12.
      g.drawImage(this.titleFrame, Screen.width >> 1, 20, 3);
      g.drawImage(this.titleImage, Screen.width >> 1, 12, 17);
      g.drawImage(this.teacherImage, 10, 100, 20);
      // short eye-blink animation every 60 frames
      if (this.frameCounter % 60 <= 8) {
         // Only counts 0 to 8 of each 60-frame cycle draw an overlay. A remainder mod 6 of 0 to 2
         // shows sz0, 3 or 4 shows sz1, and 5 shows none. For example, count 124 gives 124 % 60 =
         // 4 and 4 % 6 = 4, so sz1 is drawn.
         if (this.frameCounter % 6 < 3) {
            g.drawImage(this.blinkImages[0], 42, 148, 20);
         } else if (this.frameCounter % 6 < 5) {
            g.drawImage(this.blinkImages[1], 42, 148, 20);
         }
      }

      // Incremented after the blink check, so the first paint uses count 0.
      ++this.frameCounter;
      g.drawImage(this.dialogFrame, 0, Screen.height - 90, 20);
      g.drawString("这里设置游戏音乐", Screen.width >> 1, Screen.height - 90 + 18, 17);
      g.drawImage(this.setFrame, Screen.width - 100, 80, 20);
      g.drawString("音乐", Screen.width - 100 + 14, 100, 20);

      int i;
      // Rows start at y 128 and step 24, so row 0 is at 128 and row 1 at 152.
      for(i = 0; i < this.menuItems.length; ++i) {
         g.drawString(this.menuItems[i], Screen.width - 100 + 24, 128 + i * 24, 20);
      }

      // The icon at 132 + 24 * index and the bar at 118 + 24 * index both follow selectedIndex;
      // with index 1 they land at 156 and 142.
      g.drawImage(this.choiceIcons[12], Screen.width - 100 + 8, 132 + this.selectedIndex * 24, 20);
      g.drawImage(this.choiceBar, Screen.width - 100 + 50, 118 + this.selectedIndex * 24, 20);
      ImageUtil.drawCornerBottomLeft(g, this.confirmButton);
      ImageUtil.drawCornerBottomRight(g, this.cancelButton);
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
