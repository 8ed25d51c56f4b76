package app.gfx;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import ui.Screen;

/**
 * Draws text wrapped to a box, a page at a time. '$' starts a new line.
 */
public class TextRenderer {
	public int currentPage;
	public int pageCount;

	/**
	 * Clips to the box, wraps text with the graphics' font to width or to the room left on the
	 * screen, whichever is narrower, sets pageCount and draws page currentPage in the current
	 * colour. Callers reset the clip after.
	 */
	public void draw(Graphics g, int x, int y, int width, int height, String text) {
		g.setClip(x, y, width, height);
		Font font = g.getFont();
		int wrapWidth = Math.min(width, Screen.width - x);
		Vector lines = new Vector();
		StringBuffer line = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '$') {
				lines.addElement(line.toString());
				line.setLength(0);
				continue;
			}
			if (line.length() > 0 && font.stringWidth(line.toString() + c) > wrapWidth) {
				lines.addElement(line.toString());
				line.setLength(0);
			}
			line.append(c);
		}
		if (line.length() > 0) {
			lines.addElement(line.toString());
		}
		int perPage = Math.max(1, height / font.getHeight());
		pageCount = Math.max(1, (lines.size() + perPage - 1) / perPage);
		for (int i = 0; i < perPage && currentPage * perPage + i < lines.size(); i++) {
			g.drawString((String) lines.elementAt(currentPage * perPage + i), x, y + i * font.getHeight(), Graphics.TOP | Graphics.LEFT);
		}
	}
}
