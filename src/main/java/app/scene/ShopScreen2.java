/*
 * Shows the player's gold and a two-tab list drawn from SaveStore. Tab 0 lists three stats with a
 * level label each, and tab 1 lists eight outfits, each marked owned or not; a hint line for the
 * current row sits below. Images come from repeated loadImages calls, one group per call, and
 * paint needs all of them. handleKey moves selectedIndex within the current tab's row count and
 * switches tabIndex between 0 and 1, resetting the selection on each switch. paint also has a
 * layout for tabIndex 2 listing techniques with use counts, and it drives a blinking portrait from
 * a frame counter.
 */
package app.scene;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ui.BaseScreen;
import ui.Screen;
import ui.ScreenManager;
import app.gfx.ImageUtil;
import app.gfx.TextRenderer;
import main.SaveStore;

public class ShopScreen2 extends BaseScreen {
   private int frameTick;
   private final String[] cardHints;
   /**
    * Only its length is read, as the row limit for tab 0; it has three entries, like statLabels
    * and cardHints.
    */
   private final int[] tierPrices;
   private final String[] levelNames;
   private final String[] statLabels = new String[]{"牌技", "手气", "运气"};
   private Image backImage;
   private Image backButton;
   private Image confirmButton;
   /**
    * Indexes tableImages and picks both the paint layout and the hint source.
    */
   private int tabIndex;
   /**
    * Row in the current tab. It is reset to 0 whenever the tab changes, so a row from tab 1 (up to
    * 7) never indexes the three-entry arrays of tab 0.
    */
   private int selectedIndex;
   private Image[] clothesIcons;
   private final String[] clothesDescriptions;
   private final int[] clothesPrices;
   private final String[] clothesNames;
   private Image[] blinkImages;
   private Image[] goldIcons;
   private Image selectBar;
   private Image arrowLeft;
   private Image arrowRight;
   private Image moneyFrame;
   private Image npcClothes;
   private Image nullClothes;
   private final int[] cardPrices;
   private final String[] cardNames;
   private Image dialogFrame;
   private Image itemFrame;
   private Image titleFrame;
   private Image[] tableImages;
   private TextRenderer dialog;

   public ShopScreen2() {
      super(6);
      this.levelNames = new String[]{"初级", "中级", "高级"};
      this.tierPrices = new int[]{20000, 40000, 80000};
      this.cardHints = new String[]{"做成高番数的牌型，牌技很重要哦", "影响玩家的自摸几率", "关系到配牌时，玩家摸到的牌的牌型"};
      this.clothesNames = new String[]{"唐装", "旗袍", "和服", "水手服", "女仆装", "骑师装", "兔女郎", "晚礼服"};
      this.clothesPrices = new int[]{15000, 20000, 25000, 25000, 35000, 35000, 45000, 45000};
      this.cardNames = new String[]{"国士无双", "大三元", "清一色", "一石二鸟", "移花接木", "神来之笔", "四暗刻"};
      this.cardPrices = new int[]{50000, 50000, 25000, 10000, 5000, 20000, 50000};
      this.clothesDescriptions = new String[]{"很中式的服装，让你获得更多的收益。", "很漂亮的款式，剪裁也不错哦。", "东洋的经典款式，很居家的感觉呢。", "穿上后会显得很可爱和年轻哦。", "展现出主人的雍容华贵的身份。", "简单干练的服装，展现精干的一面。", "性感可爱的兔女郎装。", "优雅中不失性感，妩媚中又略带清纯。"};
   }

   // Loads one group of images per call; returns false when everything is loaded or loading failed.
   public boolean loadImages() {
      // goldIcons is reloaded at the start of every call, before the staged loads, including the
      // call that returns false.
      this.goldIcons = ImageUtil.loadTileSheet("/res/image/shop/gold", 12, 12);

      // Seven groups load on seven calls; the eighth call returns false.
      try {
         if (this.backImage == null) {
            this.backImage = Image.createImage("/res/image/backimg/back1.png");
            return true;
         } else if (this.titleFrame == null) {
            this.titleFrame = Image.createImage("/res/image/backimg/title_frame.png");
            this.itemFrame = Image.createImage("/res/image/shop/item_frame.png");
            this.backButton = Image.createImage("/res/image/button/button_fh.png");
            this.confirmButton = Image.createImage("/res/image/button/button_qd.png");
            this.selectBar = Image.createImage("/res/image/card/choice_bar.png");
            return true;
         } else if (this.dialogFrame == null) {
            this.dialogFrame = Image.createImage("/res/image/shop/dialog_frame.png");
            this.arrowLeft = Image.createImage("/res/image/shop/jt_left.png");
            this.arrowRight = Image.createImage("/res/image/shop/jt_right.png");
            this.moneyFrame = Image.createImage("/res/image/card/money_frame.png");
            return true;
         } else if (this.npcClothes == null) {
            this.npcClothes = Image.createImage("/res/image/human/clothing_npc.png");
            this.nullClothes = Image.createImage("/res/image/human/clothing_null.png");
            return true;
         } else if (this.tableImages == null) {
            this.tableImages = new Image[3];

            for(int i = 0; i < 3; ++i) {
               // The three tables match the tabIndex values 0 to 2 that paint uses.
               this.tableImages[i] = Image.createImage("/res/image/shop/table" + i + ".png");
            }

            return true;
         } else if (this.clothesIcons == null) {
            this.clothesIcons = new Image[8];

            for(int i = 0; i < this.clothesIcons.length; ++i) {
               // Eight icons, one for each clothesNames entry and each row of tab 1.
               this.clothesIcons[i] = Image.createImage("/res/image/shop/clothes_" + i + ".png");
            }

            return true;
         } else if (this.blinkImages == null) {
            this.blinkImages = new Image[2];

            for(int i = 0; i < this.blinkImages.length; ++i) {
               this.blinkImages[i] = Image.createImage("/res/image/zhayan/jz" + i + ".png");
            }

            return true;
         } else {
            return false;
         }
      } catch (IOException e) {
         return false;
      }
   }

   /**
    * cardHints and clothesDescriptions are indexed by selectedIndex, whose bounds in handleKey
    * match their lengths (3 and 8); for any other tab no hint is drawn.
    */
   public void drawHint(Graphics graphics) {
      this.dialog = new TextRenderer();
      if (this.tabIndex == 0) {
         this.dialog.draw(graphics, 4, Screen.height - 80, 280, 60, this.cardHints[this.selectedIndex]);
      } else if (this.tabIndex == 1) {
         this.dialog.draw(graphics, 4, Screen.height - 80, 280, 60, this.clothesDescriptions[this.selectedIndex]);
      }

   }

   /**
    * Keys 2/11 move the selection up, 8/12 move it down, 4/13 and 6/14 switch tabs, 18 leaves for
    * the map.
    */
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
      case 4:
      case 13:
         if (this.tabIndex > 0) {
            --this.tabIndex;
            this.selectedIndex = 0;
         }
         break;
      case 6:
      case 14:
         if (this.tabIndex < 1) {
            ++this.tabIndex;
            this.selectedIndex = 0;
         }
         break;
      case 8:
      case 12:
         // The lower bound differs per tab: 2 on tab 0, 7 on tab 1 and 6 for any other tab.
         // Pressing down on the last row keeps the selection there.
         if (this.tabIndex == 0) {
            if (this.selectedIndex < this.tierPrices.length - 1) {
               ++this.selectedIndex;
            } else {
               this.selectedIndex = this.tierPrices.length - 1;
            }
         } else if (this.tabIndex == 1) {
            if (this.selectedIndex < this.clothesNames.length - 1) {
               ++this.selectedIndex;
            } else {
               this.selectedIndex = this.clothesNames.length - 1;
            }
         } else if (this.selectedIndex < this.cardNames.length - 1) {
            ++this.selectedIndex;
         } else {
            this.selectedIndex = this.cardNames.length - 1;
         }
         break;
      case 18:
         ScreenManager.setScreen(new VenueMapScene());
      }

   }

   public void paint(Graphics graphics) {
      graphics.drawImage(this.backImage, 0, 0, 20);
      // moneyFrame is centred at (38, 20), and the gold number is drawn over it from its top-left
      // corner at (20, 10).
      graphics.drawImage(this.moneyFrame, 38, 20, 3);
      graphics.drawString(String.valueOf(SaveStore.gold), 20, 10, 20);
      // The title sits at centre plus 36, with the arrows at the centre and at centre plus 72; for
      // a width of 240 that puts the title at x 156 and the arrows at 120 and 192.
      graphics.drawImage(this.titleFrame, (Screen.width >> 1) + 36, 20, 3);
      graphics.drawImage(this.tableImages[this.tabIndex], (Screen.width >> 1) + 36, 12, 17);
      graphics.drawImage(this.arrowLeft, (Screen.width >> 1) - 36 + 36, 16, 17);
      graphics.drawImage(this.arrowRight, (Screen.width >> 1) + 36 + 36, 16, 17);
      // The blink frames below are drawn over npcClothes, whose left edge lies 50 pixels off
      // screen.
      graphics.drawImage(this.npcClothes, -50, 76, 20);
      // The portrait blinks only in the first 9 ticks of every 60: ticks 0-2 of each 6 show frame
      // 0, ticks 3-4 show frame 1, tick 5 shows nothing.
      if (this.frameTick % 60 <= 8) {
         if (this.frameTick % 6 < 3) {
            graphics.drawImage(this.blinkImages[0], -5, 124, 20);
         } else if (this.frameTick % 6 < 5) {
            graphics.drawImage(this.blinkImages[1], -5, 124, 20);
         }
      }

      // frameTick grows by one per paint and is never reset, so the modulo tests above set the
      // blink rhythm.
      ++this.frameTick;
      // dialogFrame starts 88 pixels above the bottom, and drawHint writes its text 80 above the
      // bottom inside it.
      graphics.drawImage(this.dialogFrame, 0, Screen.height - 88, 20);
      graphics.drawImage(this.itemFrame, Screen.width - 180, 41, 20);
      int i;
      switch(this.tabIndex) {
      case 0:
         // Rows are 36 pixels apart, so the stat rows sit at y 54, 90 and 126.
         for(i = 0; i < this.statLabels.length; ++i) {
            graphics.drawString(this.statLabels[i], Screen.width - 168, 54 + i * 36, 20);
            switch(i) {
            case 0:
               // A value of 0 shows a separate label; after that the levels split at 20 and 50, so
               // a tileSkill of 35 shows levelNames[1] and 51 shows levelNames[2]. A negative
               // value falls in the first level.
               if (SaveStore.tileSkill == 0) {
                  graphics.drawString("新手", Screen.width - 40, 54, 24);
               } else if (SaveStore.tileSkill <= 20) {
                  graphics.drawString(this.levelNames[0], Screen.width - 36, 54, 24);
               } else if (SaveStore.tileSkill <= 50) {
                  graphics.drawString(this.levelNames[1], Screen.width - 36, 54, 24);
               } else {
                  graphics.drawString(this.levelNames[2], Screen.width - 36, 54, 24);
               }
               break;
            case 1:
               // The same thresholds as tileSkill, applied to handLuck.
               if (SaveStore.handLuck == 0) {
                  graphics.drawString("新手", Screen.width - 40, 86, 24);
               } else if (SaveStore.handLuck <= 20) {
                  graphics.drawString(this.levelNames[0], Screen.width - 36, 90, 24);
               } else if (SaveStore.handLuck <= 50) {
                  graphics.drawString(this.levelNames[1], Screen.width - 36, 90, 24);
               } else {
                  graphics.drawString(this.levelNames[2], Screen.width - 36, 90, 24);
               }
               break;
            case 2:
               if (SaveStore.fortune == 0) {
                  graphics.drawString("新手", Screen.width - 40, 126, 24);
               } else if (SaveStore.fortune <= 20) {
                  graphics.drawString(this.levelNames[0], Screen.width - 36, 126, 24);
               } else if (SaveStore.fortune <= 50) {
                  graphics.drawString(this.levelNames[1], Screen.width - 36, 126, 24);
               } else {
                  graphics.drawString(this.levelNames[2], Screen.width - 36, 126, 24);
               }
            }
         }

         // The bar uses the same 36-pixel step as the rows and sits 10 pixels above each row's
         // text, so row 2 puts it at y 116.
         graphics.drawImage(this.selectBar, Screen.width - 46, 44 + this.selectedIndex * 36, 20);
         break;
      case 1:
         // Rows are 22 pixels apart; each icon sits 2 pixels below the text line of its row.
         for(i = 0; i < this.clothesNames.length; ++i) {
            graphics.drawImage(this.clothesIcons[i], Screen.width - 168, 52 + i * 22, 20);
            graphics.drawString(this.clothesNames[i], Screen.width - 148, 50 + i * 22, 20);
            // owned is read at indexes 0 to 7, one per outfit, and any non-zero value counts as
            // bought.
            if (SaveStore.owned[i] == 0) {
               graphics.drawString("无", Screen.width - 40, 50 + i * 22, 24);
            } else {
               graphics.drawString("已购买", Screen.width - 36, 50 + i * 22, 24);
            }
         }

         // The bar sits 10 pixels above the row text: row 3 gives y 106 for text at 116.
         graphics.drawImage(this.selectBar, Screen.width - 46, 40 + this.selectedIndex * 22, 20);
         break;
      case 2:
         // Seven rows at the 22-pixel step; techniques and techniqueUses are read at indexes 0 to
         // 6.
         for(i = 0; i < this.cardNames.length; ++i) {
            graphics.drawString(this.cardNames[i], Screen.width - 168, 50 + i * 22, 20);
            // Whether the count is shown depends on techniques, but the number shown comes from
            // techniqueUses for the same index.
            if (SaveStore.techniques[i] == 0) {
               graphics.drawString("无", Screen.width - 36, 50 + i * 22, 24);
            } else {
               graphics.drawString("x " + SaveStore.techniqueUses[i], Screen.width - 48, 50 + i * 22, 20);
            }
         }

         graphics.drawImage(this.selectBar, Screen.width - 46, 40 + this.selectedIndex * 22, 20);
      }

      // The hint text is drawn after the lists so that it lies over dialogFrame.
      this.drawHint(graphics);
      // Resets the clip to the whole screen before the back button is drawn, so any narrower clip
      // left by earlier drawing does not cut it off.
      graphics.setClip(0, 0, Screen.width, Screen.height);
      ImageUtil.drawCornerBottomRight(graphics, this.backButton);
   }

   /**
    * The left half sends key 17 and the right half sends key 18, which returns to VenueMapScene.
    */
   public void handlePointer(int x, int y) {
      if (x < Screen.width >> 1) {
         this.handleKey(17);
      } else {
         this.handleKey(18);
      }

   }
}
