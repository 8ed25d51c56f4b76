/*
 * Integer math helpers for fixed-point trigonometry, random numbers, time formatting and rectangle
 * tests. sin and cos take whole degrees and return values scaled by 1024 from SIN_TABLE, which the
 * static initialiser fills before any call can read it. cos is sin shifted by 90 degrees. The
 * other methods are independent and share only the one Random instance.
 */
package app.gfx;

import java.util.Random;

public class MathUtil
{
  // sine of 0..90 degrees, scaled by 1024
  public static final int[] SIN_TABLE;
  /**
   * One shared generator serves every randomInt call.
   */
  public static final Random random = new Random();

  public static final int abs(int value) { return value >= 0 ? value : -value; }

  public static final int[] addArrays(int[] a, int[] b)
  {
    // The result takes a's length, so b must be at least that long.
    int[] result = new int[a.length];
    for (int i = 0; i < a.length; i++) {
      result[i] = (a[i] + b[i]);
    }
    return result;
  }

  public static final int cos(int angle) {
    // Example: cos(0) = sin(90) = SIN_TABLE[90] = 1024.
    return sin(angle + 90);
  }
  
  public static final int pow(int base, int exp) {
    // Exponents of 1 or less return base itself. Otherwise base is multiplied exp times, e.g.
    // pow(3, 4) = 81, with no overflow check.
    if (exp <= 1) return base;
    
    int i = base;
    for (int a = 1; a < exp; ++a) {
       i *= base;
    }
    return i;
  }

  public static final int proportion(int a, int b, int c)
  {
    // Returns 0 when any argument is not positive. Otherwise it returns a*c/b truncated, e.g.
    // proportion(3, 4, 100) = 300/4 = 75. The product is formed before dividing.
    if ((a <= 0) || (b <= 0) || (c <= 0)) return 0;
    return a * c / b;
  }

  public static final int randomInt(int max) {
    // The result lies in 0..max-1, and a max of 1 or less yields 0.
    if (max <= 1) return 0;
    return Math.abs(random.nextInt()) % max;
  }

  /**
   * Takes milliseconds. Hours are shifted by 8 and wrapped at 24, and only minutes and seconds are
   * zero-padded, e.g. 3723000 gives 3 s, 2 min and hour (1+8)%24, so "9:02:03".
   */
  public static final String formatTime(long time) {
    StringBuffer sb = new StringBuffer();

    long seconds = time / 1000L % 60L;
    long minutes = time / 1000L / 60L % 60L;

    long hours = (time / 1000L / 60L / 60L + 8L) % 24L;

    sb.append(hours);
    sb.append(":");

    sb.append(minutes >= 10L ? String.valueOf(minutes) : "0" + minutes);
    sb.append(":");

    sb.append(seconds >= 10L ? String.valueOf(seconds) : "0" + seconds);

    return sb.toString();
   }

   public static final int[] toDigits(int value) {
      int[] result = null;

      // Zero and negative values both give a single 0 digit. Otherwise digits come most
      // significant first, e.g. 305 gives {3, 0, 5}.
      if (value <= 0) {
         result = new int[1];
      } else {
         result = new int[String.valueOf(value).length()];

         for (int i = 0; i < result.length; i++) {
            result[(result.length - 1 - i)] = (value % 10);
            value /= 10;
         }
      }

      return result;
   }

   public static final int max(int a, int b) {
      return a > b ? a : b;
   }

   public static final int min(int a, int b) {
      return a < b ? a : b;
   }

   public static final boolean pointInRectArray(int x, int y, int[] xywh) {
      // The array holds x, y, width, height. Bounds are inclusive, so a point exactly on the right
      // or bottom edge counts as inside, as in pointInRect.
      if ((x >= xywh[0]) && (x <= xywh[0] + xywh[2]) && 
        (y >= xywh[1]) && (y <= xywh[1] + xywh[3])) {
        return true;
      }
      return false;
   }

   public static final boolean pointInRect(int x, int y, int rx, int ry, int rw, int rh) {
      if ((x >= rx) && (x <= rx + rw) && (y >= ry) && (y <= ry + rh)) {
         return true;
      }
      return false;
   }

   public static final boolean boxesOverlap(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
      // Boxes overlap when the centre gap on each axis is strictly less than the sum of
      // half-sizes, so boxes that only touch do not count. For example, (0,0,10,10) and
      // (10,0,10,10) have centre gap 10, which is not less than 10. Halving with >>1 drops a pixel
      // on odd sizes.
      if ((abs(x1 + (w1 >> 1) - (x2 + (w2 >> 1))) < abs((w1 >> 1) + (w2 >> 1))) && (abs(y1 + (h1 >> 1) - (y2 + (h2 >> 1))) < abs((h1 >> 1) + (h2 >> 1))))
      {
         return true;
      }
      return false;
   }

   public static final boolean rectsOverlap(int[] xywh1, int[] xywh2) {
      return boxesOverlap(xywh1[0], xywh1[1], xywh1[2], xywh1[3], xywh2[0], xywh2[1], xywh2[2], xywh2[3]);
   }

   public static final int sin(int angle) {
      // Java's % keeps the sign, so negative angles are lifted into 0..359, e.g. -30 becomes 330.
      angle %= 360;

      if (angle < 0) {
         angle = 360 + angle;
      }

      // Each quadrant mirrors into 0..90. For example, 200 uses SIN_TABLE[20] negated, and 330
      // uses SIN_TABLE[30] negated, giving -512.
      if (angle <= 90) {
         return SIN_TABLE[angle];
      }if (angle <= 180) {
         return SIN_TABLE[(180 - angle)];
      }if (angle <= 270) {
         return -SIN_TABLE[(angle - 180)];
      }

      return -SIN_TABLE[(360 - angle)];
   }

   public static final int[] sort(int[] values) {
      // Sorts in place by swapping and returns the same array it was given, in O(n^2) comparisons.
      for (int i = 0; i < values.length; i++) {
         for (int j = i + 1; j < values.length; j++) {
            if (values[i] > values[j]) {
               int temp = values[i];
               values[i] = values[j];
               values[j] = temp;
            }
         }
      }

      return values;
   }

   public static final int rowSum(int[][] values, int index) {
      return sum(values[index]);
   }

   public static final int sum(int[] values) {
      int total = 0;
      for (int i = 0; i < values.length; i++) {
         total += values[i];
      }
      return total;
   }

   static
   {
    // The 91 entries cover 0 through 90 inclusive, which sin needs at the quadrant edges 90, 180
    // and 270.
    int[] table = new int[91];

    table[0] = 0;
    table[1] = 18;
    table[2] = 36;
    table[3] = 54;
    table[4] = 71;
    table[5] = 89;
    table[6] = 107;
    table[7] = 125;
    table[8] = 143;
    table[9] = 160;
    table[10] = 178;
    table[11] = 195;
    table[12] = 213;
    table[13] = 230;
    table[14] = 248;
    table[15] = 265;
    table[16] = 282;
    table[17] = 299;
    table[18] = 316;
    table[19] = 333;
    table[20] = 350;
    table[21] = 367;
    table[22] = 384;
    table[23] = 400;
    table[24] = 417;
    table[25] = 433;
    table[26] = 449;
    table[27] = 465;
    table[28] = 481;
    table[29] = 496;
    table[30] = 512;
    table[31] = 527;
    table[32] = 543;
    table[33] = 558;
    table[34] = 573;
    table[35] = 587;
    table[36] = 602;
    table[37] = 616;
    table[38] = 630;
    table[39] = 644;
    table[40] = 658;
    table[41] = 672;
    table[42] = 685;
    table[43] = 698;
    table[44] = 711;
    table[45] = 724;
    table[46] = 737;
    table[47] = 749;
    table[48] = 761;
    table[49] = 773;
    table[50] = 784;
    table[51] = 796;
    table[52] = 807;
    table[53] = 818;
    table[54] = 828;
    table[55] = 839;
    table[56] = 849;
    table[57] = 859;
    table[58] = 868;
    table[59] = 878;
    table[60] = 887;
    table[61] = 896;
    table[62] = 904;
    table[63] = 912;
    table[64] = 920;
    table[65] = 928;
    table[66] = 936;
    table[67] = 943;
    table[68] = 949;
    table[69] = 956;
    table[70] = 962;
    table[71] = 968;
    table[72] = 974;
    table[73] = 979;
    table[74] = 984;
    table[75] = 989;
    table[76] = 994;
    table[77] = 998;
    table[78] = 1002;
    table[79] = 1005;
    table[80] = 1008;
    table[81] = 1011;
    table[82] = 1014;
    table[83] = 1016;
    table[84] = 1018;
    table[85] = 1020;
    table[86] = 1022;
    table[87] = 1023;
    table[88] = 1023;
    table[89] = 1024;
    table[90] = 1024;

    SIN_TABLE = table;
   }
}
