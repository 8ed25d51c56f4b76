/*
 * Displays a shop with three tabs: stat levels on tab 0, clothing on tab 1 and techniques on tab
 * 2. Keys 4/13 and 6/14 move tabIndex between 0 and 2 and reset itemIndex to 0 on every change,
 * while keys 2/11 and 8/12 move itemIndex within the current tab's list. paint draws the gold
 * total, the tab header, a framed list reflecting SaveStore ownership for the current tab and a
 * selection bar, then calls drawDescription for the highlighted item. Only key 18 leaves the
 * screen, by passing null to ScreenManager.setScreen.
 */
package app.screen;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ui.BaseScreen;
import ui.Screen;
import ui.ScreenManager;
import app.gfx.ImageUtil;
import app.gfx.TextRenderer;
import main.SaveStore;

public class ShopScreen extends BaseScreen {
   private final String[] skillHints;
   /**
    * Only its length is read, as the row count for tab 0; its three entries match levelNames and
    * skillHints.
    */
   private final int[] skillPrices;
   private final String[] levelNames;
   /**
    * The stat rows of tab 0. tabIndex ranges from 0 to 2, one value per tab, and it also selects
    * tableImages[tabIndex] in paint.
    */
   private final String[] statLabels = new String[]{"牌技", "手气", "运气"};
   /**
    * Row within the current tab. drawDescription indexes skillHints, clothingDescs or
    * techniqueDescs with it, so each description array must be at least as long as its tab's list:
    * 3, 8 and 7 here.
    */
   private int itemIndex;
   private int tabIndex;
   private final String[] clothingDescs;
   private final int[] clothingPrices;
   private final String[] clothingNames;
   private Image[] goldIcons;
   private Image leftArrow;
   private Image rightArrow;
   private Image[] clothingImages;
   private Image clothingNullImage;
   private final String[] techniqueDescs;
   private final int[] techniquePrices;
   private final String[] techniqueNames;
   private Image[] tableImages;
   private Image backImage;
   private Image cardImage;
   private Image frame;
   private Image moneyFrame;
   private Image choiceBar;
   private Image cancelButton;
   private Image confirmButton;
   private Image itemFrame;
   /**
    * Replaced with a new TextRenderer on every drawDescription call, which runs once per paint.
    */
   private TextRenderer textBox;

   public ShopScreen() {
      this.levelNames = new String[]{"初级", "中级", "高级"};
      this.skillPrices = new int[]{20000, 40000, 80000};
      this.skillHints = new String[]{"做成高番数的牌型，牌技很重要哦", "摸牌时下张牌的好坏几率以及玩家的自摸几率", "关系到配牌时，玩家摸到的牌的牌型"};
      this.clothingNames = new String[]{"唐装", "旗袍", "和服", "水手服", "女仆装", "骑师装", "兔女郎", "晚礼服"};
      this.clothingPrices = new int[]{15000, 20000, 25000, 25000, 35000, 35000, 45000, 45000};
      this.techniqueNames = new String[]{"国士无双", "大三元", "清一色", "一石二鸟", "移花接木", "神来之笔", "四暗刻"};
      // The technique arrays are indexed in step, and SaveStore.techniques and techniqueUses must
      // have at least seven entries.
      this.techniquePrices = new int[]{50000, 50000, 25000, 10000, 5000, 20000, 50000};
      this.clothingDescs = new String[]{"很中式的服装，让你赢钱后获得更多的收益。", "很漂亮的款式，剪裁也是请了手艺很不错的师傅呢。", "东洋的经典款式，很居家的感觉。", "穿上后会显得很可爱和年轻哦。", "展现出主人的雍容华贵的身份。", "简单干练的服装，展现精干的一面。", "集性感与可爱一体，让你回头率高好几倍的。", "优雅中不失性感，妩媚中又略带清纯。"};
      this.techniqueDescs = new String[]{"就是十三幺啦，是相当有难度的牌型哦。", "大三元那可是不得了啊，这个特技就能帮助你呢。", "不喜欢现在的牌，那就重新更换下哦。", "听牌以后，用这个特技，能在你胡牌后赢得更多的筹码。", "这是能够将你不满意的牌换掉的特技哦。", "你听牌后，就应该需要他了，能让你更快速的胡牌哦。", "胡一把对方应该会直接认输的吧。"};
   }

   public boolean loadImages() {
      // Loaded before the try, so it is set even if an image below fails.
      this.goldIcons = ImageUtil.loadTileSheet("/res/image/shop/gold", 12, 12);

      try {
         this.backImage = Image.createImage("/res/image/backimg/back1.png");
         this.cardImage = Image.createImage("/res/image/card/z1.png");
         this.frame = Image.createImage("/res/image/card/kuang2.png");
         this.cancelButton = Image.createImage("/res/image/button/button_fh.png");
         this.confirmButton = Image.createImage("/res/image/button/button_qd.png");
         this.choiceBar = Image.createImage("/res/image/card/choice_bar.png");
         this.itemFrame = Image.createImage("/res/image/card/kuang2.png");
         this.leftArrow = Image.createImage("/res/image/shop/jt_left.png");
         this.rightArrow = Image.createImage("/res/image/shop/jt_right.png");
         this.moneyFrame = Image.createImage("/res/image/card/money_frame.png");
         // One image per clothingNames entry. Tab 1 indexes them with i from 0 to 7, and tabs 0
         // and 2 always show entry 0.
         this.clothingImages = new Image[8];

         for(int i = 0; i < 8; ++i) {
            this.clothingImages[i] = Image.createImage("/res/image/human/clothing_" + i + ".png");
         }

         this.clothingNullImage = Image.createImage("/res/image/human/clothing_null.png");
         // One header image per tab, chosen by tabIndex in paint, so tabIndex must stay within 0
         // to 2.
         this.tableImages = new Image[3];

         for(int i = 0; i < 3; ++i) {
            this.tableImages[i] = Image.createImage("/res/image/shop/table" + i + ".png");
         }
      } catch (IOException e) {
      }

      return false;
   }

   /**
    * Picks the description for the current tab and row and hands it to TextRenderer.draw in a 240
    * by 60 box that starts 80 pixels above the bottom edge.
    */
   public void drawDescription(Graphics g) {
      this.textBox = new TextRenderer();
      if (this.tabIndex == 0) {
         this.textBox.draw(g, 4, Screen.height - 80, 240, 60, this.skillHints[this.itemIndex]);
      } else if (this.tabIndex == 1) {
         this.textBox.draw(g, 4, Screen.height - 80, 240, 60, this.clothingDescs[this.itemIndex]);
      } else if (this.tabIndex == 2) {
         this.textBox.draw(g, 4, Screen.height - 80, 240, 60, this.techniqueDescs[this.itemIndex]);
      }

   }

   public void handleKey(int key) {
      switch(key) {
      case 2:
      case 11:
         if (this.itemIndex > 0) {
            --this.itemIndex;
         } else {
            this.itemIndex = 0;
         }
         break;
      // Key 17, which handlePointer sends for a bottom-left tap, lands here and changes nothing.
      default:
         break;
      case 4:
      case 13:
         // Changing tabs resets the row, because a clothing row such as 7 would be past the end of
         // the three stat rows or the seven technique rows.
         if (this.tabIndex > 0) {
            --this.tabIndex;
            this.itemIndex = 0;
         }
         break;
      case 6:
      case 14:
         if (this.tabIndex < 2) {
            ++this.tabIndex;
            this.itemIndex = 0;
         }
         break;
      case 8:
      case 12:
         // Clamps to the last row of the current tab: 2 for stats, 7 for clothing and 6 for
         // techniques. The final else covers tab 2.
         if (this.tabIndex == 0) {
            if (this.itemIndex < this.skillPrices.length - 1) {
               ++this.itemIndex;
            } else {
               this.itemIndex = this.skillPrices.length - 1;
            }
         } else if (this.tabIndex == 1) {
            if (this.itemIndex < this.clothingNames.length - 1) {
               ++this.itemIndex;
            } else {
               this.itemIndex = this.clothingNames.length - 1;
            }
         } else if (this.itemIndex < this.techniqueNames.length - 1) {
            ++this.itemIndex;
         } else {
            this.itemIndex = this.techniqueNames.length - 1;
         }
         break;
      case 18:
         ScreenManager.setScreen(null);
      }

   }

   public void paint(Graphics g) {
      g.drawImage(this.backImage, 0, 0, 20);
      g.drawImage(this.moneyFrame, 38, 20, 3);
      // The gold total is drawn top-left at (20, 10), over the money frame centred at (38, 20).
      g.drawString(String.valueOf(SaveStore.gold), 20, 10, 20);

      g.drawImage(this.cardImage, (Screen.width >> 1) + 36, 20, 3);
      g.drawImage(this.tableImages[this.tabIndex], (Screen.width >> 1) + 36, 12, 17);
      // The arrows sit 36 pixels either side of the header, which is centred at the screen centre
      // plus 36.
      g.drawImage(this.leftArrow, (Screen.width >> 1) - 36 + 36, 12, 17);
      g.drawImage(this.rightArrow, (Screen.width >> 1) + 36 + 36, 12, 17);
      int i;
      switch(this.tabIndex) {
      case 0:
         ImageUtil.drawFrame(g, this.itemFrame, 0, Screen.height - 88, 240, 64, 20);
         ImageUtil.drawFrame(g, this.frame, Screen.width - 148, 40, 128, 128, 20);
         g.drawImage(this.clothingImages[0], 6, Screen.height - 182, 20);

         // Stat rows are 36 pixels apart starting at y 54, and each value uses the same y: 54, 90
         // and 126.
         for(i = 0; i < this.statLabels.length; ++i) {
            g.drawString(this.statLabels[i], Screen.width - 148 + 16, 54 + i * 36, 20);
            switch(i) {
            case 0:
               // A level of 0 shows "无" and levels 1 to 3 map to levelNames[0] to [2]; any other
               // value draws no text. Anchor 24 is Graphics.TOP | RIGHT, so values are
               // right-aligned.
               if (SaveStore.tileSkill == 0) {
                  g.drawString("无", Screen.width - 148 + 108, 54, 24);
               } else {
                  switch(SaveStore.tileSkill) {
                  case 1:
                     g.drawString(this.levelNames[0], Screen.width - 148 + 112, 54, 24);
                     break;
                  case 2:
                     g.drawString(this.levelNames[1], Screen.width - 148 + 112, 54, 24);
                     break;
                  case 3:
                     g.drawString(this.levelNames[2], Screen.width - 148 + 112, 54, 24);
                  }
               }
               break;
            case 1:
               if (SaveStore.handLuck == 0) {
                  g.drawString("无", Screen.width - 148 + 108, 90, 24);
               } else {
                  switch(SaveStore.handLuck) {
                  case 1:
                     g.drawString(this.levelNames[0], Screen.width - 148 + 112, 90, 24);
                     break;
                  case 2:
                     g.drawString(this.levelNames[1], Screen.width - 148 + 112, 90, 24);
                     break;
                  case 3:
                     g.drawString(this.levelNames[2], Screen.width - 148 + 112, 90, 24);
                  }
               }
               break;
            case 2:
               if (SaveStore.fortune == 0) {
                  g.drawString("无", Screen.width - 148 + 108, 126, 24);
               } else {
                  switch(SaveStore.fortune) {
                  case 1:
                     g.drawString(this.levelNames[0], Screen.width - 148 + 112, 126, 24);
                     break;
                  case 2:
                     g.drawString(this.levelNames[1], Screen.width - 148 + 112, 126, 24);
                     break;
                  case 3:
                     g.drawString(this.levelNames[2], Screen.width - 148 + 112, 126, 24);
                  }
               }
            }
         }

         // The bar sits 10 pixels above each row at 44 + 36 * itemIndex, so row 2 gives 116.
         g.drawImage(this.choiceBar, Screen.width - 46, 44 + this.itemIndex * 36, 20);
         break;
      case 1:
         ImageUtil.drawFrame(g, this.itemFrame, 0, Screen.height - 88, 240, 64, 20);
         ImageUtil.drawFrame(g, this.frame, Screen.width - 148, 40, 128, 192, 20);

         for(i = 0; i < this.clothingNames.length; ++i) {
            g.drawString(this.clothingNames[i], Screen.width - 148 + 16, 50 + i * 22, 20);
            // owned is indexed by clothing position and needs at least eight entries. For the
            // selected row, an unowned item previews clothing_null at x 6, and an owned one
            // previews its own image at x 0.
            if (SaveStore.owned[i] == 0) {
               g.drawString("无", Screen.width - 148 + 108, 50 + i * 22, 24);
               if (i == this.itemIndex) {
                  g.drawImage(this.clothingNullImage, 6, Screen.height - 182, 20);
               }
            } else {
               g.drawString("已购买", Screen.width - 148 + 112, 50 + i * 22, 24);
               if (i == this.itemIndex) {
                  g.drawImage(this.clothingImages[i], 0, Screen.height - 182, 20);
               }
            }
         }

         // Rows step 22 from y 50 and the bar sits at 40 + 22 * itemIndex; row 7 gives 194, inside
         // the 192-high frame that runs from y 40 to 232.
         g.drawImage(this.choiceBar, Screen.width - 46, 40 + this.itemIndex * 22, 20);
         break;
      case 2:
         ImageUtil.drawFrame(g, this.itemFrame, 0, Screen.height - 88, 240, 64, 20);
         ImageUtil.drawFrame(g, this.frame, Screen.width - 148, 40, 128, 192, 20);
         g.drawImage(this.clothingImages[0], 6, Screen.height - 182, 20);

         for(i = 0; i < this.techniqueNames.length; ++i) {
            g.drawString(this.techniqueNames[i], Screen.width - 148 + 16, 50 + i * 22, 20);
            // A zero in techniques means none. Otherwise the stacked quantity from techniqueUses is
            // shown as "x N".
            if (SaveStore.techniques[i] == 0) {
               g.drawString("无", Screen.width - 148 + 112, 50 + i * 22, 24);
            } else {
               // Unlike "无", the count is left-anchored at Screen.width - 48.
               g.drawString("x " + SaveStore.techniqueUses[i], Screen.width - 48, 50 + i * 22, 20);
            }
         }

         g.drawImage(this.choiceBar, Screen.width - 46, 40 + this.itemIndex * 22, 20);
      }

      this.drawDescription(g);
      // Resets the clip to the whole screen so the corner buttons are drawn unclipped, whatever
      // clip the earlier drawing calls left.
      g.setClip(0, 0, Screen.width, Screen.height);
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
