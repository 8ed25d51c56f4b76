/*
 * Draws an image as 1-pixel strips, rows for orientation 0 and columns otherwise, each shifted by
 * a cosine offset. As progress rises to total, each strip widens to full size and the amplitude
 * falls to zero, leaving the image undistorted. total and the image's strip count must be nonzero,
 * and the clip stays on the last strip.
 */
package app.gfx;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class WaveRenderer {
   public static void drawWave(Graphics g, int progress, int total, int orientation, Image image, int x, int y, int cycles) {
      int width = image.getWidth();
      int height = image.getHeight();
      if (orientation != 0) {
         width = image.getHeight();
         height = image.getWidth();
      }

      int halfWidth = width / 2;
      int lineCount = height;

      int clipWidth = width * progress / total;
      // from here on width holds the wave amplitude
      width = width * (total - progress) / (total * 4);
      int angle = 360 * progress / total;

      int angleStep = 360 * cycles / lineCount;

      for(int i = 0; i < lineCount; ++i) {
         // cos is scaled by 1024, so >>10 brings the offset back to pixels.
         int offset = width * MathUtil.cos(angle) >> 10;

         if (orientation == 0) {
            g.setClip(x + halfWidth - clipWidth / 2 + offset, y + i, clipWidth, 1);
            g.drawImage(image, x + offset, y, 20);
         } else {
            g.setClip(x + i, y + halfWidth - clipWidth / 2 + offset, 1, clipWidth);
            g.drawImage(image, x, y + offset, 20);
         }

         angle += angleStep;
      }
   }
}
