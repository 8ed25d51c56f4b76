/*
 * Lets the player pick one of two opponents shown on a small circle, then opens a Board for that
 * opponent or goes back to VenueMapScene. Images arrive through repeated loadImages calls, one
 * group per call, and paint assumes all of them are loaded. handleKey changes opponentIndex and
 * starts a turn by setting animState to 1 or 2; each paint then steps orbitAngle until the turn
 * ends and animState returns to 0. A dialog line for the selected opponent appears after a count
 * of paints kept in slideOffset and dialogVisible, and any change of selection hides it and
 * restarts the count.
 */
package app.scene;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ui.BaseScreen;
import ui.Screen;
import ui.ScreenManager;
import app.gfx.ImageUtil;
import app.gfx.MathUtil;
import app.gfx.TextRenderer;

public class OpponentScreen extends BaseScreen {
   private final int[] orbitRadii;
   private int orbitAngle = 0;
   private Image backImage;
   private Image backButton;
   private Image confirmButton;
   private final int[] orbitCenter;
   private int opponentIndex;
   /**
    * Set only in the constructor, so the 500 ms gate in handleKey blocks keys only during the
    * first half second after the screen is created.
    */
   private long lastKeyTime;
   private Image frameDown;
   private Image frameUp;
   private String[] dialogLines;
   private Image[] npcOffImages;
   private Image[] npcOnImages;
   private Image dialogFrame;
   /**
    * Serves only as a counter toward Screen.width; nothing is drawn at this offset.
    */
   private int slideOffset = 48;
   private int dialogVisible;
   /**
    * 0 means at rest, 1 is a turn with orbitAngle rising, 2 is a turn with it falling.
    */
   private int animState;
   private Image titleFrame;
   private TextRenderer dialog;

   public OpponentScreen() {
      super(4);
      this.dialogLines = new String[]{"您好，您是来挑战的吧，坐一下，喝杯茶吧。", "我玩得不好，您要手下留情啊。"};
      this.orbitCenter = new int[]{120, 160};
      // orbitRadii[0] is the circle radius at rest and orbitRadii[1] is the radius used while the
      // opponents turn.
      this.orbitRadii = new int[]{20, 36};
      this.lastKeyTime = System.currentTimeMillis();
   }

   // Loads one group of images per call; returns false when everything is loaded or loading failed.
   public boolean loadImages() {
      // Needs one more call after the last group is loaded before it reports false, so a caller
      // looping while it returns true makes six calls.
      try {
         if (this.backImage == null) {
            this.backImage = Image.createImage("/res/image/backimg/back1.png");
            return true;
         } else if (this.frameUp == null) {
            this.frameUp = Image.createImage("/res/image/modeng/frame_up.png");
            this.frameDown = Image.createImage("/res/image/modeng/frame_down.png");
            return true;
         } else if (this.backButton == null) {
            this.backButton = Image.createImage("/res/image/button/button_fh.png");
            this.confirmButton = Image.createImage("/res/image/button/button_qd.png");
            return true;
         } else if (this.dialogFrame == null) {
            this.dialogFrame = Image.createImage("/res/image/shop/dialog_frame.png");
            this.titleFrame = Image.createImage("/res/image/backimg/title_frame.png");
            return true;
         } else if (this.npcOnImages != null) {
            return false;
         } else {
            this.npcOnImages = new Image[2];
            this.npcOffImages = new Image[2];
            this.npcOnImages[0] = Image.createImage("/res/image/modeng/npc_on_1.png");
            this.npcOnImages[1] = Image.createImage("/res/image/modeng/npc_on_3.png");
            this.npcOffImages[0] = Image.createImage("/res/image/modeng/npc_off_1.png");
            this.npcOffImages[1] = Image.createImage("/res/image/modeng/npc_off_3.png");
            return true;
         }
      } catch (IOException e) {
         return false;
      }
   }

   /**
    * Called at the end of every paint. Example for a width of 240: 48 becomes 80, 112 and so on up
    * to 240 after six calls, the seventh call sets dialogVisible, and the line first appears on
    * the eighth paint.
    */
   public void slideDialog() {
      if (this.slideOffset < Screen.width) {
         this.slideOffset += 32;
      } else {
         this.dialogVisible = 1;
      }

   }

   public void handleKey(int key) {
      if (System.currentTimeMillis() - this.lastKeyTime > 500L) {
         switch(key) {
         case 2:
         case 4:
         case 11:
         case 13:
            if (this.animState == 0) {
               // With only two opponents, both directions just toggle opponentIndex between 0 and
               // 1. The turn is ignored while one is still running, but the dialog is still reset.
               if (this.opponentIndex > 0) {
                  --this.opponentIndex;
               } else {
                  this.opponentIndex = 1;
               }

               this.animState = 1;
            }

            this.dialogVisible = 0;
            this.slideOffset = 48;
            break;
         case 5:
         case 10:
         case 17:
            if (this.opponentIndex == 0) {
               // Opponent 0 opens Board(3, 2) and opponent 1 opens Board(3, 3).
               ScreenManager.setScreen(new Board(3, 2));
            } else {
               ScreenManager.setScreen(new Board(3, 3));
            }
            break;
         case 6:
         case 8:
         case 12:
         case 14:
            if (this.animState == 0) {
               if (this.opponentIndex < 1) {
                  ++this.opponentIndex;
               } else {
                  this.opponentIndex = 0;
               }

               this.animState = 2;
            }

            this.dialogVisible = 0;
            this.slideOffset = 48;
            break;
         // Key 18 is also what handlePointer sends for the right half of the screen.
         case 18:
            ScreenManager.setScreen(new VenueMapScene());
         }

      }
   }

   public void paint(Graphics graphics) {
      graphics.drawImage(this.backImage, 0, 0, 20);
      graphics.drawImage(this.titleFrame, 10, 10, 20);
      graphics.drawString("请选对手", 16, 12, 20);
      // Anchor 40 puts the top-right corner of frameUp at the right screen edge, one frame height
      // down; frameDown's top-left corner sits one frameUp height above the bottom.
      graphics.drawImage(this.frameUp, Screen.width, this.frameUp.getHeight(), 40);
      graphics.drawImage(this.frameDown, 0, Screen.height - this.frameUp.getHeight(), 20);
      ImageUtil.drawCornerBottomLeft(graphics, this.confirmButton);
      ImageUtil.drawCornerBottomRight(graphics, this.backButton);
      // The two opponents sit on a circle; sin/cos return values scaled by 1024.
      if (this.animState == 0) {
         if (this.opponentIndex == 0) {
            graphics.drawImage(this.npcOffImages[1], this.orbitCenter[0] + (this.orbitRadii[0] * MathUtil.sin(30) >> 10), this.orbitCenter[1] + (this.orbitRadii[0] * MathUtil.cos(30) >> 10), 3);
            graphics.drawImage(this.npcOnImages[0], this.orbitCenter[0] + (this.orbitRadii[0] * MathUtil.sin(240) >> 10), this.orbitCenter[1] + (this.orbitRadii[0] * MathUtil.cos(240) >> 10), 3);
         } else {
            graphics.drawImage(this.npcOffImages[0], this.orbitCenter[0] + (this.orbitRadii[0] * MathUtil.sin(30) >> 10), this.orbitCenter[1] + (this.orbitRadii[0] * MathUtil.cos(30) >> 10), 3);
            graphics.drawImage(this.npcOnImages[1], this.orbitCenter[0] + (this.orbitRadii[0] * MathUtil.sin(240) >> 10), this.orbitCenter[1] + (this.orbitRadii[0] * MathUtil.cos(240) >> 10), 3);
         }
      } else if (this.animState == 1) {
         // During a turn the new selection is drawn lit as it rotates into place.
         if (this.opponentIndex == 0) {
            graphics.drawImage(this.npcOffImages[1], this.orbitCenter[0] + (this.orbitRadii[1] * MathUtil.sin(this.orbitAngle + 30) >> 10), this.orbitCenter[1] + (this.orbitRadii[1] * MathUtil.cos(this.orbitAngle + 30) >> 10), 3);
            graphics.drawImage(this.npcOnImages[0], this.orbitCenter[0] + (this.orbitRadii[1] * MathUtil.sin(this.orbitAngle + 240) >> 10), this.orbitCenter[1] + (this.orbitRadii[1] * MathUtil.cos(this.orbitAngle + 240) >> 10), 3);
         } else {
            graphics.drawImage(this.npcOffImages[0], this.orbitCenter[0] + (this.orbitRadii[1] * MathUtil.sin(this.orbitAngle + 30) >> 10), this.orbitCenter[1] + (this.orbitRadii[1] * MathUtil.cos(this.orbitAngle + 30) >> 10), 3);
            graphics.drawImage(this.npcOnImages[1], this.orbitCenter[0] + (this.orbitRadii[1] * MathUtil.sin(this.orbitAngle + 240) >> 10), this.orbitCenter[1] + (this.orbitRadii[1] * MathUtil.cos(this.orbitAngle + 240) >> 10), 3);
         }

         // Frames are drawn at angles 0, 30 and so on up to 180, seven in all; the paint that
         // draws 180 also resets the angle and ends the turn.
         if (this.orbitAngle < 180) {
            this.orbitAngle += 30;
         } else {
            this.orbitAngle = 0;
            this.animState = 0;
         }
      } else if (this.animState == 2) {
         // Drawing is the same as for animState 1; only the direction in which orbitAngle moves
         // differs.
         if (this.opponentIndex == 0) {
            graphics.drawImage(this.npcOffImages[1], this.orbitCenter[0] + (this.orbitRadii[1] * MathUtil.sin(this.orbitAngle + 30) >> 10), this.orbitCenter[1] + (this.orbitRadii[1] * MathUtil.cos(this.orbitAngle + 30) >> 10), 3);
            graphics.drawImage(this.npcOnImages[0], this.orbitCenter[0] + (this.orbitRadii[1] * MathUtil.sin(this.orbitAngle + 240) >> 10), this.orbitCenter[1] + (this.orbitRadii[1] * MathUtil.cos(this.orbitAngle + 240) >> 10), 3);
         } else {
            graphics.drawImage(this.npcOffImages[0], this.orbitCenter[0] + (this.orbitRadii[1] * MathUtil.sin(this.orbitAngle + 30) >> 10), this.orbitCenter[1] + (this.orbitRadii[1] * MathUtil.cos(this.orbitAngle + 30) >> 10), 3);
            graphics.drawImage(this.npcOnImages[1], this.orbitCenter[0] + (this.orbitRadii[1] * MathUtil.sin(this.orbitAngle + 240) >> 10), this.orbitCenter[1] + (this.orbitRadii[1] * MathUtil.cos(this.orbitAngle + 240) >> 10), 3);
         }

         // Mirrors the turn above: angles run from 0 down to -180 over seven paints.
         if (this.orbitAngle > -180) {
            this.orbitAngle -= 30;
         } else {
            this.orbitAngle = 0;
            this.animState = 0;
         }
      }

      this.dialog = new TextRenderer();
      // dialogLines has one entry per opponent and is indexed by opponentIndex, which stays 0 or
      // 1.
      if (this.dialogVisible == 1) {
         graphics.drawImage(this.dialogFrame, Screen.width >> 1, Screen.height - 104, 17);
         this.dialog.draw(graphics, 10, Screen.height - 100, Screen.width - 20, 72, this.dialogLines[this.opponentIndex]);
      }

      // Runs after drawing, so a dialogVisible set here takes effect on the next paint.
      this.slideDialog();
   }

   /**
    * The left half confirms the current opponent through key 17 and the right half goes back
    * through key 18; the 500 ms gate in handleKey applies to both.
    */
   public void handlePointer(int x, int y) {
      if (x < Screen.width >> 1) {
         this.handleKey(17);
      } else {
         this.handleKey(18);
      }

   }
}
