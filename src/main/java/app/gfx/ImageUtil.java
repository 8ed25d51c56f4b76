/*
 * Static drawing and loading helpers for MIDP images. drawFrame builds a bordered box from one
 * image split into a 3x3 grid of 16-pixel cells. The load methods read ".png" resources and can
 * cut a sheet into tiles. The draw helpers place images and shadowed text using fixed anchors.
 * Drawing that uses a clip relies on Screen.width and Screen.height to restore the full-screen
 * clip afterwards.
 */
package app.gfx;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ui.Screen;

public class ImageUtil {
   /**
    * Index 0 colours the offset shadow and index 1 the text drawn over it. The array is public and
    * mutable, so a change affects every later drawShadowedString call.
    */
   public static int[] shadowColors = {0x333333, 0xA0A0A0};

   private static final String PNG_EXTENSION = ".png";

   // builds a frame out of 16x16 cells clipped from the tile image
   public static final void drawFrame(Graphics g, Image tile, int x, int y, int width, int height, int anchor) {
      // Anchors are sums of MIDP Graphics flags, e.g. 3 is HCENTER|VCENTER and 40 is RIGHT|BOTTOM.
      // Each case shifts x and y to the top-left corner. Any other value, such as 20, is taken as
      // already top-left.
      switch(anchor) {
      case 3:
         x -= width >> 1;
         y -= height >> 1;
         break;
      case 6:
         y -= height >> 1;
         break;
      case 10:
         x -= width;
         y -= height >> 1;
         break;
      case 17:
         x -= width >> 1;
         break;
      case 24:
         x -= width;
         break;
      case 33:
         x -= width >> 1;
         y -= height;
         break;
      case 36:
         y -= height;
         break;
      case 40:
         x -= width;
         y -= height;
      }

      int w = 16;
      int h = 16;
      // Sizes round down to whole cells, e.g. width 50 becomes 48, giving xCount 3 and one
      // top-edge cell at x+16. At 32, only the four corners are drawn.
      width -= width % w;
      height -= height % h;
      int xCount = width / w;
      int yCount = height / h;
      // Drawing the tile two cells left of the right edge makes its third column show through the
      // clip. The bottom row works the same way with bottomEdgeSource.
      int rightEdge = x + width - w;
      int rightEdgeSource = x + width - 3 * w;
      int bottomEdge = y + height - h;
      int bottomEdgeSource = y + height - 3 * h;

      // Top, bottom and interior cells draw the tile one cell before the clip, so its middle
      // column shows. Interior cells show the centre cell. The inner loop steps rows by w, which
      // equals h here.
      for(int i = 1; i < xCount - 1; ++i) {
         g.setClip(x + i * w, y, w, h);
         g.drawImage(tile, x + (i - 1) * w, y, 20);
         g.setClip(x + i * w, bottomEdge, w, h);
         g.drawImage(tile, x + (i - 1) * w, bottomEdgeSource, 20);

         for(int j = 1; j < yCount - 1; ++j) {
            g.setClip(x + i * w, j * w + y, w, h);
            g.drawImage(tile, x + (i - 1) * w, (j - 1) * w + y, 20);
         }
      }

      for(int i = 1; i < yCount - 1; ++i) {
         g.setClip(x, y + i * h, w, h);
         g.drawImage(tile, x, y + (i - 1) * h, 20);
         g.setClip(rightEdge, y + i * h, w, h);
         g.drawImage(tile, rightEdgeSource, y + (i - 1) * h, 20);
      }

      g.setClip(x, y, w, h);
      g.drawImage(tile, x, y, 20);
      g.setClip(rightEdge, y, w, h);
      g.drawImage(tile, rightEdgeSource, y, 20);
      g.setClip(x, bottomEdge, w, h);
      g.drawImage(tile, x, bottomEdgeSource, 20);
      g.setClip(rightEdge, bottomEdge, w, h);
      g.drawImage(tile, rightEdgeSource, bottomEdgeSource, 20);
      // The clip is reset to the whole screen so later drawing is not confined to the last corner
      // cell.
      g.setClip(0, 0, Screen.width, Screen.height);
   }

   public static void drawCornerBottomLeft(Graphics g, Image corner) {
      // Anchor 20 is TOP|LEFT, so the image's top edge sits 22 pixels above the screen bottom and
      // 2 pixels in from the left.
      g.drawImage(corner, 2, Screen.height - 22, 20);
   }

   public static void drawCornerBottomRight(Graphics g, Image corner) {
      // Anchor 40 is BOTTOM|RIGHT, so the image's bottom-right corner lands 2 pixels in from the
      // screen's bottom-right corner.
      g.drawImage(corner, Screen.width - 2, Screen.height - 2, 40);
   }

   public static final void drawShadowedString(Graphics g, String text, int x, int y, int anchor) {
      // The shadow is drawn first, one pixel right and down, so the main text paints over it.
      g.setColor(shadowColors[0]);
      g.drawString(text, x + 1, y + 1, anchor);
      g.setColor(shadowColors[1]);
      g.drawString(text, x, y, anchor);
   }

   /**
    * Appends ".png" to the path. On IOException it prints the stack trace and returns null.
    */
   public static final Image loadPng(String path) {
      Image result = null;

      try {
         result = Image.createImage(path + ".png");
      } catch (IOException e) {
         e.printStackTrace();
      }

      return result;
   }

   public static final Image[] loadTileSheet(String path, int tileW, int tileH) {
      Image source = loadPng(path);
      // Integer division drops partial tiles at the right and bottom. For example, a 100x40 sheet
      // cut into 32x16 tiles gives 3 columns and 2 rows, so 6 tiles in row-major order.
      int columns = source.getWidth() / tileW;
      int rows = source.getHeight() / tileH;
      int total = columns * rows;
      int index = 0;
      Image[] tiles = new Image[total];

      for(int row = 0; row < rows; ++row) {
         for(int col = 0; col < columns; ++col) {
            tiles[index] = Image.createImage(source, col * tileW, row * tileH, tileW, tileH, 0);
            ++index;
         }
      }

      return tiles;
   }

   public static final Image loadImage(String path) {
      Image result = null;

      try {
         result = Image.createImage(path + ".png");
      } catch (IOException e) {
         e.printStackTrace();
      }

      return result;
   }

   /**
    * Loads prefix+start through prefix+(start+count-1) into indexes 0..count-1, e.g. ("f", 3, 2)
    * reads f3.png and f4.png. An IOException leaves null in that slot.
    */
   public static final Image[] loadSequence(String prefix, int start, int count) {
      Image[] images = new Image[count];

      for(int i = start; i < start + count; ++i) {
         images[i - start] = loadImage(prefix + i);
      }

      return images;
   }

   public static void drawImageTopLeft(Graphics g, Image image, int x, int y) {
      g.drawImage(image, x, y, 20);
   }

   public static void drawImageBottomRight(Graphics g, Image image, int x, int y) {
      g.drawImage(image, x, y, 40);
   }

   public static final Image[] splitTiles(Image source, int tileW, int tileH) {
      int cols = source.getWidth() / tileW;
      int totalTiles = cols * (source.getHeight() / tileH);
      Image[] result = new Image[totalTiles];

      for(int i = 0; i < result.length; ++i) {
         // Index i maps to column i % cols and row i / cols, e.g. with 3 columns tile 4 comes from
         // column 1, row 1. This is the same row-major order as loadTileSheet.
         result[i] = Image.createImage(source, i % cols * tileW, i / cols * tileH, tileW, tileH, 0);
      }

      return result;
   }
}
