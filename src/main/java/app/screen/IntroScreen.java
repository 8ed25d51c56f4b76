/*
 * Plays a timed intro of about two seconds. A background strip scrolls left, an NPC walks right
 * with growing speed, and an image falls with acceleration, bouncing at y = 140 and setting off a
 * four-frame burst drawn from skillSheet. paint draws the scene and then calls update, so all
 * motion advances once per paint. startTime, set in the constructor, decides when a Board for
 * Board.gameLevel and Board.opponentId replaces this screen. The constructor also bumps two
 * counters in the ZJ_RMS store and adds a random amount to SaveStore.tileSkill.
 */
package app.screen;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.gfx.MathUtil;
import app.scene.Board;
import data.RecordStore2;
import ui.BaseScreen;
import ui.Screen;
import ui.ScreenManager;
import main.SaveStore;

public class IntroScreen extends BaseScreen {
   private final int scrollStep;
   private final int posLimit;
   private Image skillSheet;
   private Image bgImage;
   private Image liujuImage;
   private Image npcImage;
   private int scrollX;
   private int dropY;
   private int frameIndex;
   private int flashing;
   private int accel;
   private int fallSpeed;
   private int npcX;
   private final int npcY;
   private int walkStep;
   private int walkSpeed;
   private long startTime;

   public IntroScreen() {
      this.scrollStep = 30;
      this.posLimit = 60;
      // The falling image starts one scrollStep (30 px) above the top edge.
      this.dropY = -this.scrollStep;
      this.accel = 1;
      this.fallSpeed = 4;
      this.npcX = 0;
      this.npcY = 124;
      this.walkStep = 3;
      this.walkSpeed = 5;
      this.startTime = System.currentTimeMillis();
      // Reads the values at indices 1 and 4 of ZJ_RMS and writes each back plus one. StatsScreen
      // shows these same two indices in its first and fourth rows.
      RecordStore2.writeInt("ZJ_RMS", RecordStore2.readInt("ZJ_RMS", 0, 1) + 1, 1);
      RecordStore2.writeInt("ZJ_RMS", RecordStore2.readInt("ZJ_RMS", 0, 4) + 1, 4);
      this.init();
   }

   public void init() {
      SaveStore.tileSkill += MathUtil.randomInt(2);
   }

   public boolean loadImages() {
      try {
         this.skillSheet = Image.createImage("/res/image/card/skill_0.png");
         this.bgImage = Image.createImage("/res/image/card/jineng_bg.png");
         this.liujuImage = Image.createImage("/res/image/card/liuju.png");
         this.npcImage = Image.createImage("/res/image/human/npc_0.png");
      } catch (IOException e) {
      }

      return false;
   }

   public void update() {
      if (System.currentTimeMillis() - this.startTime < 2000L) {
         this.scrollX -= this.scrollStep;
         // walkStep is added to the speed before each move, so the NPC moves 8, 11, 14 px and so
         // on until npcX reaches Screen.width - 80. The last move can carry it past that mark.
         if (this.npcX < Screen.width - 80) {
            this.walkSpeed += this.walkStep;
            this.npcX += this.walkSpeed;
         }

         // The falling image speeds up by accel each frame. Once it reaches 140 it bounces back by
         // a random amount, its speed resets, and flashing = 1 starts the burst effect.
         if (this.dropY < 140) {
            // From dropY = -30 the speeds run 5, 6, 7 and upward, taking 15 frames to reach 140,
            // where the image lands at 150.
            this.fallSpeed += this.accel;
            this.dropY += this.fallSpeed;
         } else if (this.dropY >= 140) {
            this.fallSpeed = 4;
            this.dropY -= MathUtil.randomInt(15);
            this.flashing = 1;
         }
      } else {
         // Leaves after 2000 ms, checked once per paint, whatever state the animation is in.
         ScreenManager.setScreen(new Board(Board.gameLevel, Board.opponentId));
      }

   }

   public void handleKey(int key) {
      switch(key) {
      case 5:
      case 10:
      case 17:
         // Confirm only works once flashing is 1, so it is ignored before the first landing and
         // after the burst finishes.
         if (this.flashing == 1) {
            ScreenManager.setScreen(new Board(Board.gameLevel, Board.opponentId));
         }
         break;
      default:
         return;
      }

   }

   public void paint(Graphics g) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, Screen.width, Screen.height);
      // Two copies side by side, offset by scrollX % Screen.width (0 down to -(width - 1)), tile
      // the strip with no gap. For example, width 240 and scrollX -270 give x = -30 and 210.
      g.drawImage(this.bgImage, 0 + this.scrollX % Screen.width, 120, 20);
      g.drawImage(this.bgImage, Screen.width + this.scrollX % Screen.width, 120, 20);
      g.drawImage(this.npcImage, this.npcX, 124, 20);
      g.drawImage(this.liujuImage, 60, this.dropY, 20);
      if (this.flashing == 1) {
         // Plays four frames, then clears flashing. Each of the four clips shows a 48-px cell of
         // skillSheet, shifted by one frame from the last so they animate out of step.
         if (this.frameIndex < 4) {
            g.setClip(70, 150, 48, 48);
            g.drawImage(this.skillSheet, 70 - 48 * (this.frameIndex % 4), 150, 20);
            g.setClip(40, 130, 48, 48);
            g.drawImage(this.skillSheet, 40 - 48 * ((this.frameIndex + 1) % 4), 130, 20);
            g.setClip(60, 120, 48, 48);
            g.drawImage(this.skillSheet, 60 - 48 * ((this.frameIndex + 2) % 4), 120, 20);
            g.setClip(80, 140, 48, 48);
            g.drawImage(this.skillSheet, 80 - 48 * ((this.frameIndex + 3) % 4), 140, 20);
            ++this.frameIndex;
         } else {
            this.frameIndex = 0;
            this.flashing = 0;
         }
      }

      // Because update runs from paint, motion and the 2000 ms check advance only when the screen
      // is painted.
      this.update();
   }

   /**
    * Taps in the bottom-left band send key 17, which only acts while flashing. Every other tap
    * sends 18, which handleKey ignores.
    */
   public void handlePointer(int x, int y) {
      if (x < Screen.width >> 1 && y > Screen.height - 50) {
         this.handleKey(17);
      } else {
         this.handleKey(18);
      }

   }
}
