/*
 * A movable object whose offset drifts by its velocity each time updatePosition or render runs. x
 * and y are a separate position, set only through setPosition. The frame-array constructor
 * scatters the offset randomly, and randomize picks the velocity, bounce start and phase.
 * advanceBounce steps an index through BOUNCE_OFFSETS.
 */
package app.gfx;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite {
   private static final int[] BOUNCE_OFFSETS = { 0, 0, 0, 1, 1, 1, 2, 2, 2, 1, 1, 1, 0, 0, 0};

   private Image[] frames;
   private int[] bounceTable;
   private int x;
   private int y;
   private int velocityX;
   private int velocityY;
   private int offsetX;
   private int offsetY;
   private int bounce;
   private int bounceIndex;
   private int phase;
   private boolean active = true;
   private boolean visible = true;

   public Sprite(Image[] frames) {
      // Offset x falls in 60..359 and offset y in -179..0.
      this.setOffsetX(MathUtil.randomInt(300) + 60);
      this.setOffsetY(-MathUtil.randomInt(180));
      this.frames = frames;
      this.randomize();
   }

   public boolean isVisible() {
      return this.visible;
   }

   public void updatePosition() {
      this.moveX(this.velocityX);
      this.moveY(this.velocityY);
   }

   public int getX() {
      return this.x;
   }

   public int getY() {
      return this.y;
   }

   public int getVelocityX() {
      return this.velocityX;
   }

   public int getVelocityY() {
      return this.velocityY;
   }

   public int getOffsetX() {
      return this.offsetX;
   }

   public int getOffsetY() {
      return this.offsetY;
   }

   public void randomize() {
      int roll = MathUtil.randomInt(10);
      // roll % 1 is always 0, so velocityX is always -1. velocityY is 1 for even rolls and 2 for
      // odd ones.
      this.setVelocityX(-(roll % 1 + 1));
      this.setVelocityY(roll % 2 + 1);
      this.bounceTable = BOUNCE_OFFSETS;
      // Start index 4..11 and phase 0..23.
      this.bounceIndex = 4 + MathUtil.randomInt(8);
      this.phase = MathUtil.randomInt(24);
   }

   public void move(int dx, int dy) {
      this.moveX(dx);
      this.moveY(dy);
   }

   public void moveX(int dx) {
      this.offsetX += dx;
   }

   public void moveY(int dy) {
      this.offsetY += dy;
   }

   public void advanceBounce() {
      this.move(0, this.bounce);
      // The index wraps to 0 after the last of the 15 entries.
      if (this.bounceIndex < this.bounceTable.length - 1) {
         ++this.bounceIndex;
      } else {
         this.bounceIndex = 0;
      }

   }

   public void render(Graphics g) {
      // Each call moves the sprite by its velocity, so calling render more than once per frame
      // speeds it up.
      this.updatePosition();
   }

   public void setVisible(boolean visible) {
      this.visible = visible;
   }

   public void setPosition(int x, int y) {
      this.x = x;
      this.y = y;
   }

   public void setOffset(int offX, int offY) {
      this.setOffsetX(offX);
      this.setOffsetY(offY);
   }

   public void setVelocityX(int velocityX) {
      this.velocityX = velocityX;
   }

   public void setVelocityY(int velocityY) {
      this.velocityY = velocityY;
   }

   public void setActive(boolean active) {
      this.active = active;
   }

   public void setOffsetX(int offsetX) {
      this.offsetX = offsetX;
   }

   public void setOffsetY(int offsetY) {
      this.offsetY = offsetY;
   }

   /**
    * Sets the offset, not x/y. No bounce table is assigned, so randomize must run before
    * advanceBounce.
    */
   public Sprite(int x, int y) {
      this.setOffset(x, y);
   }

   public boolean isActive() {
      return this.active;
   }

   public Sprite() {
   }
}
