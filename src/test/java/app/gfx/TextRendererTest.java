/*
 * Pages are drawn into fresh 240 by 320 images, and a page counts as drawn if any pixel is not
 * white; pageCount is read after each draw. Line heights and widths come from the default font of
 * a new image's Graphics, so the expected counts follow the platform font rather than fixed
 * numbers.
 */
package app.gfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import ui.Game;

public class TextRendererTest {

	private static boolean inked(Image image) {
		return inked(image, 0, 240);
	}

	/**
	 * The check scans columns fromX up to toX over all 320 rows. A new mutable image is white, so
	 * only drawn text turns a pixel non-white.
	 */
	private static boolean inked(Image image, int fromX, int toX) {
		int[] rgb = new int[(toX - fromX) * 320];
		image.getRGB(rgb, 0, toX - fromX, fromX, 0, toX - fromX, 320);
		for (int i = 0; i < rgb.length; i++) {
			if ((rgb[i] & 0xFFFFFF) != 0xFFFFFF) {
				return true;
			}
		}
		return false;
	}

	private static boolean drawPage(TextRenderer renderer, int page, int width, int height, String text) {
		Image image = Image.createImage(240, 320);
		Graphics g = image.getGraphics();
		g.setColor(0);
		renderer.currentPage = page;
		renderer.draw(g, 10, 10, width, height, text);
		return inked(image);
	}

	@Test
	public void dollarsBreakLinesAndPagesHoldAsManyLinesAsFit() {
		Game.restart();
		TextRenderer renderer = new TextRenderer();
		int line = Image.createImage(1, 1).getGraphics().getFont().getHeight();
		// "一$$二" splits into "一", an empty line and "二". With one line per page that makes three
		// pages, and the middle page draws nothing.
		assertTrue(drawPage(renderer, 0, 200, line, "一$$二"));
		assertEquals(3, renderer.pageCount);
		assertFalse(drawPage(renderer, 1, 200, line, "一$$二"));
		assertTrue(drawPage(renderer, 2, 200, line, "一$$二"));
		// At three lines per page all three fit on one page; empty text yields no lines, but
		// pageCount stays at least 1.
		drawPage(renderer, 0, 200, line * 3, "一$$二");
		assertEquals(1, renderer.pageCount);
		drawPage(renderer, 0, 200, line, "");
		assertEquals(1, renderer.pageCount);
	}

	@Test
	public void linesWrapToTheWidth() {
		Game.restart();
		TextRenderer renderer = new TextRenderer();
		Graphics g = Image.createImage(1, 1).getGraphics();
		int width = g.getFont().stringWidth("一二");
		// The box fits exactly two characters, so "一二三四五" wraps as 一二, 三四 and 五, giving three
		// one-line pages.
		drawPage(renderer, 0, width, g.getFont().getHeight(), "一二三四五");
		assertEquals(3, renderer.pageCount);
	}

	@Test
	public void aBoxWiderThanTheScreenWrapsEveryCharacterInsideTheScreen() {
		Game.restart();
		TextRenderer renderer = new TextRenderer();
		Font font = Image.createImage(1, 1).getGraphics().getFont();
		String text = "真厉害一早就输牌看来不是什么好兆头下次再来找你玩吧";
		// The box is 400 px wide at x 10, but draw wraps at 240 − 10 = 230 px. Each line therefore
		// holds perLine characters, and the page count is the text length divided by perLine,
		// rounded up.
		int perLine = (240 - 10) / font.charWidth('一');
		renderer.draw(Image.createImage(1, 1).getGraphics(), 10, 10, 400, font.getHeight(), text);
		assertEquals((text.length() + perLine - 1) / perLine, renderer.pageCount);
		for (int page = 0; page < renderer.pageCount; page++) {
			Image image = Image.createImage(480, 320);
			Graphics g = image.getGraphics();
			g.setColor(0);
			renderer.currentPage = page;
			renderer.draw(g, 10, 10, 400, font.getHeight(), text);
			assertTrue(inked(image, 0, 240));
			// No pixel may reach x 240 or beyond, even though the clip is 400 px wide.
			assertFalse(inked(image, 240, 480));
		}
	}

	@Test
	public void aPagerFinishedByInputShowsEveryLineAndEnds() {
		Game.restart();
		TextPager pager = new TextPager("一|n二|n三", 200, 200, 0, 0);
		pager.update();
		assertEquals(2, pager.getLineIndex());
		assertEquals(2, pager.getState());
	}
}
