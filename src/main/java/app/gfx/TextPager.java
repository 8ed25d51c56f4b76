/*
 * A typewriter-style text box. setText wraps the text into lines that fit the width and works out
 * how many fit the height. tick or update then reveals characters line by line into a box of
 * visibleLines rows. When the box is full the pager waits in state 0, and update scrolls to the
 * next box. At the end of the text it waits in state 1 if another page remains, or state 2 when
 * done. render draws finished lines and the partly revealed one.
 */
package app.gfx;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import ui.BaseScreen;

public class TextPager extends BaseScreen {
   /**
    * The constructor stores a single page, so pageCount is 1 and reaching the end of the text
    * gives state 2.
    */
   private String[] pages;

   private int pageCount;
   private int pageIndex;

   /**
    * Ticks to wait after each revealed character, picked by speedIndex, which must be 0..3.
    */
   private static final int[] delays = {0, 100, 250, 500};
   public static Font font = Font.getFont(0, 0, Font.SIZE_SMALL);
   /**
    * 0 means typing or box full, 1 means another page to show, and 2 means finished.
    */
   private byte state;
   private int lineSpacing = 2;
   private int lineIndex;
   private int y;
   private int charIndex;
   private int charCount;
   private int x;
   private int boxHeight;
   private String text;
   private int delayCounter;
   private int visibleLines;
   private int maxLines;
   private boolean waiting;
   private int textWidth;
   private String[] lines;
   private int lineOffset;

   private int lineTotal;
   private int speedIndex;

   public TextPager(String text, int width, int height, int x, int y) {
      this.setText(text, width, height);
      this.x = x;
      this.y = y;
      this.pages = new String[1];
      this.pages[0] = text;
      this.pageCount = this.pages.length;
      this.pageIndex = 0;
   }

   public int getLineIndex() {
      return this.lineIndex;
   }

   public int getVisibleLines() {
      return this.visibleLines;
   }

   public int getPageIndex() {
      return this.pageIndex;
   }

   public byte getState() {
      return this.state;
   }

   public static int getFontHeight() {
      return font.getHeight();
   }

   public static int getSampleWidth() {
      return measureWidth("一");
   }

   public static int measureWidth(String text) {
      return font.stringWidth(text);
   }

   public int getBoxHeight() {
      return this.boxHeight;
   }

   public boolean isWaiting() {
      return this.waiting;
   }

   public int getLineTotal() {
      return this.lineTotal;
   }

   public int getCharIndex() {
      return this.charIndex;
   }

   public int getCharCount() {
      return this.charCount;
   }

   public String[] getLines() {
      return this.lines;
   }

   public int getLineOffset() {
      return this.lineOffset;
   }

   public int getMaxLines() {
      return this.maxLines;
   }

   public int getTextWidth() {
      return this.textWidth;
   }

   public int getX() {
      return this.x;
   }

   public int getY() {
      return this.y;
   }

   /**
    * Recurses after each step until waiting is set, so one call reveals the rest of the current
    * box at once. Recursion depth grows with the number of characters in the box.
    */
   private void advanceChar() {
      if (!this.isWaiting()) {
         this.charIndex = Math.min(this.charIndex + 1, this.charCount);
         if (this.charIndex < this.charCount) {
            this.state = 0;
         } else if (this.lineIndex + this.lineOffset >= this.getLineTotal() - 1) {
            this.setWaiting(true);
            if (this.pageIndex < this.pageCount - 1) {
               this.state = 1;
            } else {
               this.state = 2;
            }
         } else if (this.lineIndex < this.visibleLines - 1) {
            ++this.lineIndex;
            this.charIndex = 0;
            this.charCount = this.getLines()[this.lineIndex + this.lineOffset].length();
         } else {
            this.setWaiting(true);
            this.state = 0;
         }

         this.advanceChar();
      }
   }

   public void update() {
      // While waiting in state 0, the next call scrolls by a full box and resets the reveal point.
      // State 2 leaves everything unchanged.
      if (this.isWaiting()) {
         switch(this.getState()) {
         case 0:
            this.setWaiting(false);
            this.lineOffset += this.visibleLines;
            this.state = 0;
            this.lineIndex = 0;
            this.charIndex = 0;
            this.charCount = this.getLines()[this.lineIndex + this.lineOffset].length();
            // This uses lineTotal rather than the lines left, so a last box may claim more rows
            // than remain. render stays in range because it draws only rows up to lineIndex, which
            // never passes the last line.
            this.visibleLines = Math.min(this.maxLines, this.getLineTotal());
            return;
         case 1:
            if (this.pageIndex < this.pageCount - 1) {
               ++this.pageIndex;
               this.setText(this.pages[this.pageIndex], this.getTextWidth(), this.getBoxHeight());
               return;
            }

            this.state = 2;
         }
      } else {
         this.advanceChar();
      }
   }

   public void render(Graphics g) {
      g.setColor(0);

      // Rows above lineIndex are drawn whole, the current row up to charIndex, and later rows not
      // at all. Anchor 0 places each string top-left.
      for(int i = 0; i < Math.min(this.maxLines, this.visibleLines); ++i) {
         if (i == this.lineIndex) {
            g.drawString(this.getLines()[i + this.lineOffset].substring(0, this.charIndex), this.getX(), this.getY() + i * (this.getFontHeight() + this.lineSpacing), 0);
         } else if (i < this.lineIndex) {
            g.drawString(this.getLines()[i + this.lineOffset], this.getX(), this.getY() + i * (this.getFontHeight() + this.lineSpacing), 0);
         }
      }

   }

   public void tick() {
      if (!this.isWaiting()) {
         if (this.delayCounter > 0) {
            --this.delayCounter;
         } else {
            // The delay is loaded as a character is revealed. For example, speedIndex 1 shows a
            // character and then skips 100 calls before the next one.
            this.delayCounter += delays[this.speedIndex];
            this.charIndex = Math.min(this.charIndex + 1, this.charCount);
            if (this.charIndex < this.charCount) {
               this.state = 0;
            } else if (this.lineIndex + this.lineOffset >= this.getLineTotal() - 1) {
               this.setWaiting(true);
               if (this.pageIndex < this.pageCount - 1) {
                  this.state = 1;
               } else {
                  this.state = 2;
               }
            } else if (this.lineIndex < this.visibleLines - 1) {
               ++this.lineIndex;
               this.charIndex = 0;
               this.charCount = this.getLines()[this.lineIndex + this.lineOffset].length();
            } else {
               this.setWaiting(true);
               this.state = 0;
            }
         }
      }

   }

   public void setWaiting(boolean waiting) {
      this.waiting = waiting;
   }

   public void setSpeedIndex(int speedIndex) {
      this.speedIndex = speedIndex;
   }

   public void setText(String text, int width, int height) {
      this.text = text;
      this.textWidth = width;
      this.boxHeight = height;
      this.lines = wrapText(text, width);
      // Uses a fixed spacing of 2, not lineSpacing, and leaves 8 pixels of height unused. For
      // example, height 80 with a 12-pixel font gives 72/14 = 5 lines.
      this.maxLines = (this.boxHeight - 8) / (getFontHeight() + 2);
      this.lineOffset = 0;
      this.lineIndex = 0;
      this.charIndex = 0;
      this.charCount = 0;
      this.state = 0;
      this.setWaiting(false);
      // wrapText always returns at least one line, so index 0 exists.
      this.charCount = this.getLines()[this.lineIndex].length();
      this.lineTotal = this.lines.length;
      this.visibleLines = Math.min(this.maxLines, this.getLineTotal());
   }

   public void setLineSpacing(int lineSpacing) {
      this.lineSpacing = lineSpacing;
   }

   // "|n" forces a line break, "|s" inserts a space; other characters wrap by width
   public static final String[] wrapText(String text, int width) {
      int length = text.length();
      Vector lines = new Vector(length);
      StringBuffer segment = new StringBuffer();

      for(int i = 0; i < length; ++i) {
         char c = text.charAt(i);
         switch (c) {
            case '|':
               // Steps onto the code character after '|'. A '|' at the very end would make charAt
               // throw, and an unknown code drops both characters.
               ++i;
               char control = text.charAt(i);
               switch (control) {
                  case 'n':
                     lines.addElement(segment.toString());
                     segment = new StringBuffer();
                     break;
                  case 's':
                     segment.append(" ");

                     // A line breaks when the segment plus one more wide character no longer fits.
                     // After a space, room for a second wide character is also required, so lines
                     // break earlier at spaces.
                     if (measureWidth(segment.toString()+"啊") + getSampleWidth() > width) {
                        lines.addElement(segment.toString());
                        segment = new StringBuffer();
                     }
               }
               break;
            default:
               segment.append(c);

                  if (measureWidth(segment.toString()+"啊") > width) {
                      lines.addElement(segment.toString());
                      segment = new StringBuffer();
                  }
         }
      }

      // The last segment is always added, even when empty, so text ending in "|n" yields an empty
      // final line.
      lines.addElement(segment.toString());
      String[] result = new String[lines.size()];

      for(int index = 0; index < result.length; ++index) {
         result[index] = ((String)lines.elementAt(index));
      }

      return result;
   }
}
