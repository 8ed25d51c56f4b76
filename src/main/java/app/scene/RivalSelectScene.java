/*
 * Presents two portraits around a fixed point, where move keys toggle the lit one and each swap is
 * animated over several paints. handleKey writes selectedIndex, animState and the dialog fields;
 * paint reads them each frame, advances orbitAngle until the swap completes and then calls
 * advanceTextReveal so the line for the selection comes back a few frames later. The selection
 * only changes the portrait and the message shown, because every confirm key opens the same Board.
 * Key 18 and any touch outside the bottom-left area return to VenueMapScene.
 */
package app.scene;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.gfx.ImageUtil;
import app.gfx.MathUtil;
import app.gfx.TextRenderer;
import ui.BaseScreen;
import ui.Screen;
import ui.ScreenManager;

/**
 * Rival picker screen with two portraits swapping places on a circular path; both choices start
 * the same battle. paint assumes loadImages has returned false after loading every group,
 * since it reads each image without a null check.
 */
public class RivalSelectScene extends BaseScreen {

   /**
    * Index 0 is the rest radius and index 1 the wider radius used during a swap.
    */
   private final int[] orbitRadii;
   /**
    * Offset in degrees added to both rest angles while swapping, kept between -180 and 180 in
    * steps of 30.
    */
   private int orbitAngle = 0;
   private Image backImage;
   private Image returnButton;
   private Image confirmButton;
   private final int[] orbitCenter;
   /**
    * Only 0 or 1; it selects the lit portrait and the message, but not the Board.
    */
   private int selectedIndex;
   private long startTime;
   private Image frameBottom;
   private Image frameTop;
   private String[] messages;
   private Image[] npcOffImages;
   private Image[] npcOnImages;
   private Image dialogFrame;
   /**
    * Counter that only gates the dialog: 48 at start and after each move key, plus 32 per paint.
    */
   private int textTimer = 48;
   private int dialogState;
   /**
    * 0 at rest, 1 while orbitAngle rises, 2 while it falls.
    */
   private int animState;
   private Image titleFrame;
   private TextRenderer textRenderer;


   public RivalSelectScene() {
      super(4);
      this.messages = new String[]{"真是厉害的挑战者，很久没有这么兴奋了，那么我们开始吧。", "啊，又是你，这次我可不会像上次那样手下留情了。"};
      this.orbitCenter = new int[]{120, 160};
      this.orbitRadii = new int[]{20, 36};
      this.startTime = System.currentTimeMillis();
   }

   // Loads one group of images per call; returns false once everything is loaded.
   public boolean loadImages() {
      // Each block loads one group and returns at once, so five calls load every group and the
      // sixth reaches the final return.
      try {
         if (this.backImage == null) {
            this.backImage = Image.createImage("/res/image/backimg/back1.png");
            return true;
         }

         if (this.frameTop == null) {
            this.frameTop = Image.createImage("/res/image/modeng/frame_up.png");
            this.frameBottom = Image.createImage("/res/image/modeng/frame_down.png");
            return true;
         }

         if (this.returnButton == null) {
            this.returnButton = Image.createImage("/res/image/button/button_fh.png");
            this.confirmButton = Image.createImage("/res/image/button/button_qd.png");
            return true;
         }

         if (this.dialogFrame == null) {
            this.dialogFrame = Image.createImage("/res/image/shop/dialog_frame.png");
            this.titleFrame = Image.createImage("/res/image/backimg/title_frame.png");
            return true;
         }

         if (this.npcOnImages == null) {
            this.npcOnImages = new Image[2];
            this.npcOffImages = new Image[2];
            // Index 0 takes the _0 portraits and index 1 the _3 portraits; index i is lit when
            // selectedIndex is i.
            this.npcOnImages[0] = Image.createImage("/res/image/modeng/npc_on_0.png");
            this.npcOnImages[1] = Image.createImage("/res/image/modeng/npc_on_3.png");
            this.npcOffImages[0] = Image.createImage("/res/image/modeng/npc_off_0.png");
            this.npcOffImages[1] = Image.createImage("/res/image/modeng/npc_off_3.png");
            return true;
         }
      } catch (IOException ex) {
         // A failed load gives the same false as completion, and the image that failed plus all
         // later groups stay null.
         return false;
      }
      // Reached only when every field checked above is already non-null.
      return false;
   }

   public void advanceTextReveal() {
      // For a width of 240 this takes six increments from 48 to 240, and the seventh call sets
      // dialogState.
      if (this.textTimer < Screen.width) {
         this.textTimer += 32;
      } else {
         this.dialogState = 1;
      }

   }

   public void handleKey(int keyCode) {
      // Nothing happens for 500 ms after construction, which also covers touches forwarded by
      // handlePointer.
      if (System.currentTimeMillis() - this.startTime > 500L) {
         switch (keyCode) {
         case 2:
         case 4:
         case 11:
         case 13:
            // Ignored while a swap runs, so the selection cannot change under an animation in
            // progress.
            if (this.animState == 0) {
               if (this.selectedIndex > 0) {
                  --this.selectedIndex;
               } else {
                  this.selectedIndex = 1;
               }

               this.animState = 1;
            }

            // Hides the message and restarts the counter on every move key, even when no swap
            // started.
            this.dialogState = 0;
            this.textTimer = 48;
            break;
         case 5:
         case 10:
         case 17:
            ScreenManager.setScreen(new Board(6, 8));
            break;
         case 6:
         case 8:
         case 12:
         case 14:
            if (this.animState == 0) {
               if (this.selectedIndex < 1) {
                  ++this.selectedIndex;
               } else {
                  this.selectedIndex = 0;
               }

               this.animState = 2;
            }

            this.dialogState = 0;
            this.textTimer = 48;
            break;
         case 18:
            // Leaves for the map; any key without a case does nothing.
            ScreenManager.setScreen(new VenueMapScene());
         }
      }

   }

   /**
    * Anchor 20 is TOP|LEFT, 40 BOTTOM|RIGHT, 17 TOP|HCENTER and 3 HCENTER|VCENTER. The portraits
    * sit at angles 30 and 240 around orbitCenter. Each offset is radius times sin or cos, shifted
    * right by 10 bits (divided by 1024).
    */
   public void paint(Graphics g) {
      g.drawImage(this.backImage, 0, 0, 20);
      g.drawImage(this.titleFrame, 10, 10, 20);
      g.drawString("请选对手", 16, 12, 20);
      // Anchored BOTTOM|RIGHT at its own height, so the top frame's top edge sits at y 0 against
      // the right edge.
      g.drawImage(this.frameTop, Screen.width, this.frameTop.getHeight(), 40);
      // Positioned using frameTop's height rather than frameBottom's.
      g.drawImage(this.frameBottom, 0, Screen.height - this.frameTop.getHeight(), 20);
      ImageUtil.drawCornerBottomLeft(g, this.confirmButton);
      ImageUtil.drawCornerBottomRight(g, this.returnButton);
      // At rest the lit image of the selected portrait sits at angle 240 and the other's unlit
      // image at 30, on the radius of 20.
      if (this.animState == 0) {
         if (this.selectedIndex == 0) {
            g.drawImage(this.npcOffImages[1], this.orbitCenter[0] + (this.orbitRadii[0] * MathUtil.sin(30) >> 10), this.orbitCenter[1] + (this.orbitRadii[0] * MathUtil.cos(30) >> 10), 3);
            g.drawImage(this.npcOnImages[0], this.orbitCenter[0] + (this.orbitRadii[0] * MathUtil.sin(240) >> 10), this.orbitCenter[1] + (this.orbitRadii[0] * MathUtil.cos(240) >> 10), 3);
         } else {
            g.drawImage(this.npcOffImages[0], this.orbitCenter[0] + (this.orbitRadii[0] * MathUtil.sin(30) >> 10), this.orbitCenter[1] + (this.orbitRadii[0] * MathUtil.cos(30) >> 10), 3);
            g.drawImage(this.npcOnImages[1], this.orbitCenter[0] + (this.orbitRadii[0] * MathUtil.sin(240) >> 10), this.orbitCenter[1] + (this.orbitRadii[0] * MathUtil.cos(240) >> 10), 3);
         }
      } else if (this.animState == 1) {
         if (this.selectedIndex == 0) {
            // Both images use the radius of 36 and the same orbitAngle offset, so they move around
            // orbitCenter as a pair.
            g.drawImage(this.npcOffImages[1], this.orbitCenter[0] + (this.orbitRadii[1] * MathUtil.sin(this.orbitAngle + 30) >> 10), this.orbitCenter[1] + (this.orbitRadii[1] * MathUtil.cos(this.orbitAngle + 30) >> 10), 3);
            g.drawImage(this.npcOnImages[0], this.orbitCenter[0] + (this.orbitRadii[1] * MathUtil.sin(this.orbitAngle + 240) >> 10), this.orbitCenter[1] + (this.orbitRadii[1] * MathUtil.cos(this.orbitAngle + 240) >> 10), 3);
         } else {
            g.drawImage(this.npcOffImages[0], this.orbitCenter[0] + (this.orbitRadii[1] * MathUtil.sin(this.orbitAngle + 30) >> 10), this.orbitCenter[1] + (this.orbitRadii[1] * MathUtil.cos(this.orbitAngle + 30) >> 10), 3);
            g.drawImage(this.npcOnImages[1], this.orbitCenter[0] + (this.orbitRadii[1] * MathUtil.sin(this.orbitAngle + 240) >> 10), this.orbitCenter[1] + (this.orbitRadii[1] * MathUtil.cos(this.orbitAngle + 240) >> 10), 3);
         }

         // Seven swap frames are drawn, at 0, 30, up to 180; the frame at 180 resets the state so
         // the following paint is at rest.
         if (this.orbitAngle < 180) {
            this.orbitAngle += 30;
         } else {
            this.orbitAngle = 0;
            this.animState = 0;
         }
      } else if (this.animState == 2) {
         if (this.selectedIndex == 0) {
            g.drawImage(this.npcOffImages[1], this.orbitCenter[0] + (this.orbitRadii[1] * MathUtil.sin(this.orbitAngle + 30) >> 10), this.orbitCenter[1] + (this.orbitRadii[1] * MathUtil.cos(this.orbitAngle + 30) >> 10), 3);
            g.drawImage(this.npcOnImages[0], this.orbitCenter[0] + (this.orbitRadii[1] * MathUtil.sin(this.orbitAngle + 240) >> 10), this.orbitCenter[1] + (this.orbitRadii[1] * MathUtil.cos(this.orbitAngle + 240) >> 10), 3);
         } else {
            g.drawImage(this.npcOffImages[0], this.orbitCenter[0] + (this.orbitRadii[1] * MathUtil.sin(this.orbitAngle + 30) >> 10), this.orbitCenter[1] + (this.orbitRadii[1] * MathUtil.cos(this.orbitAngle + 30) >> 10), 3);
            g.drawImage(this.npcOnImages[1], this.orbitCenter[0] + (this.orbitRadii[1] * MathUtil.sin(this.orbitAngle + 240) >> 10), this.orbitCenter[1] + (this.orbitRadii[1] * MathUtil.cos(this.orbitAngle + 240) >> 10), 3);
         }

         // Stepping down by 30, the reverse swap draws frames from 0 to -180 before returning to
         // rest.
         if (this.orbitAngle > -180) {
            this.orbitAngle -= 30;
         } else {
            this.orbitAngle = 0;
            this.animState = 0;
         }
      }

      // A new TextRenderer is created every paint and only held in this field.
      this.textRenderer = new TextRenderer();
      if (this.dialogState == 1) {
         // Top-centred on half the width, 104 pixels above the bottom, so y 216 on a 320-pixel
         // screen.
         g.drawImage(this.dialogFrame, Screen.width >> 1, Screen.height - 104, 17);
         this.textRenderer.draw(g, 10, Screen.height - 100, Screen.width - 20, 72, this.messages[this.selectedIndex]);
      }

      // Follows the dialog check, so the dialog appears one paint after dialogState becomes 1, the
      // eighth paint after a move key at width 240.
      this.advanceTextReveal();
   }

   /**
    * Only a touch in the bottom-left half confirms; a touch anywhere else returns to the map.
    */
   public void handlePointer(int x, int y) {
      // On a 240 by 320 screen this confirms for x below 120 and y above 270, so (30, 300) starts
      // the battle and (30, 100) goes back.
      if (x < Screen.width >> 1 && y > Screen.height - 50) {
         this.handleKey(17);
      } else {
         this.handleKey(18);
      }

   }
}
