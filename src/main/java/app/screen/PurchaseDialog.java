/*
 * Shows a purchase prompt that, depending on state, gives a not-enough-gold message, a yes/no
 * question or an already-bought notice. The caller fixes state, price, itemType and itemIndex at
 * construction. handleKey moves selectedIndex between the two options and, on a confirm key, takes
 * gold and records the item only when option 0 is chosen, state is 1 and gold covers the price.
 * Any confirm or back key then passes null to ScreenManager.setScreen, so each dialog handles a
 * single decision.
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

public class PurchaseDialog extends BaseScreen {
   // 0 = not enough gold, 1 = ask to buy, 2 = already bought
   private int state;
   private int price;
   private int itemType;
   private final String noMoneyText;
   private int itemIndex;
   /**
    * 0 is the yes row and 1 the no row, matching options; it starts at 0, so yes is selected
    * first.
    */
   private int selectedIndex;
   private final String confirmText;
   private final String[] options;
   private final String boughtText;
   private Image exitFrame;
   private Image selectBar;
   private Image cancelButton;
   private Image confirmButton;

   /**
    * itemIndex is used directly as an index into SaveStore.owned, or into techniques and
    * techniqueUses, so it must fall within those arrays for the given itemType.
    */
   public PurchaseDialog(int displayState, int priceValue, int itemTypeValue, int itemIndexValue) {
      this.confirmText = "是否购买？";
      this.noMoneyText = "对不起，您的金币不够!";
      this.boughtText = "已经购买！";
      this.options = new String[]{"是", "否"};
      this.state = displayState;
      this.price = priceValue;
      this.itemType = itemTypeValue;
      this.itemIndex = itemIndexValue;
   }

   public boolean loadImages() {
      try {
         this.exitFrame = Image.createImage("/res/image/backimg/exit_frame.png");
         this.selectBar = Image.createImage("/res/image/backimg/short_bar.png");
         this.cancelButton = Image.createImage("/res/image/button/button_fh.png");
         this.confirmButton = Image.createImage("/res/image/button/button_qd.png");
      } catch (IOException e) {
      }

      return false;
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
         // All three conditions must hold before gold changes. With gold 30000 and price 25000,
         // gold drops to 5000; with gold 20000 nothing changes, yet setScreen(null) below still
         // runs.
         if (this.selectedIndex == 0) {
            if (SaveStore.gold >= this.price && this.state == 1) {
               SaveStore.gold -= this.price;
               // itemType 0 sets the owned flag. itemType 1 sets the technique flag and adds one
               // to its use count, so buying the same technique again stacks another use.
               if (this.itemType == 0) {
                  SaveStore.owned[this.itemIndex] = 1;
               } else if (this.itemType == 1) {
                  SaveStore.techniques[this.itemIndex] = 1;
                  SaveStore.techniqueUses[this.itemIndex]++;
               }
            }
         }

         ScreenManager.setScreen(null);
         break;
      case 8:
      case 12:
         // Clamped to options.length - 1, which is 1 for the two options.
         if (this.selectedIndex < this.options.length - 1) {
            ++this.selectedIndex;
         } else {
            this.selectedIndex = this.options.length - 1;
         }
         break;
      case 18:
         ScreenManager.setScreen(null);
      }

   }

   public void paint(Graphics g) {
      // Anchor 17 is Graphics.HCENTER | TOP, so every element is centred horizontally. The frame's
      // top sits 50 pixels above the screen's vertical centre, and the messages are drawn 24
      // pixels below it.
      g.drawImage(this.exitFrame, Screen.width >> 1, (Screen.height >> 1) - 50, 17);
      if (this.state == 0) {
         g.drawString("对不起，您的金币不够!", Screen.width >> 1, (Screen.height >> 1) - 26, 17);
      } else if (this.state == 1) {
         // The bar's top is 32 pixels below the frame top and steps 24 per option, staying 4
         // pixels below the option text drawn at 28 + i * 24.
         g.drawImage(this.selectBar, Screen.width >> 1, 32 + ((Screen.height >> 1) - 50) + this.selectedIndex * 24, 17);
         g.drawString("是否购买？", Screen.width >> 1, (Screen.height >> 1) - 50 + 4, 17);

         for(int i = 0; i < this.options.length; ++i) {
            g.drawString(this.options[i], Screen.width >> 1, 28 + ((Screen.height >> 1) - 50) + i * 24, 17);
         }
      } else if (this.state == 2) {
         g.drawString("已经购买！", Screen.width >> 1, (Screen.height >> 1) - 26, 17);
      }

      ImageUtil.drawCornerBottomLeft(g, this.confirmButton);
      ImageUtil.drawCornerBottomRight(g, this.cancelButton);
   }
}
