/*
 * Drives the screen engine through the Game helpers and the shared MainMIDlet canvas. Each test
 * starts from Game.restart, shows a screen, then checks four things: that key codes reach the top
 * screen as game codes, that a pushed screen loads in its announced steps before it updates and
 * paints, that popping an overlay repaints what lay beneath, and that pausing puts a pause screen
 * over the game.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import org.junit.Test;

import app.screen.TitleScreen;
import mahjong.PauseScreen;
import main.MainMIDlet;
import main.MenuScreen;

/**
 * The engine: key codes, taps, loading step by step, the stack, and pause and resume.
 */
public class ScreenTest {

	/**
	 * Records what the engine hands it; it loads in as many steps as it announces.
	 */
	static class Recorder extends BaseScreen {
		final Vector events = new Vector();
		private int stepsLeft;

		Recorder(int steps) {
			super(steps);
			stepsLeft = steps;
		}

		public boolean loadImages() {
			events.addElement("load " + getProgress());
			// Logs before counting down, so Recorder(4) returns true three times and false on the
			// fourth call; the test sees progress 25, 50, 75 and 100.
			return --stepsLeft > 0;
		}

		public void update() {
			// Logged once only, so the list stays short and indexOf finds the first update.
			if (!events.contains("update")) {
				events.addElement("update");
			}
		}

		public void paint(Graphics g) {
			events.addElement("paint");
		}

		public void handleKey(int key) {
			events.addElement("key " + key);
		}

		public void handlePointer(int x, int y) {
			events.addElement("tap " + x + "," + y);
		}
	}

	/**
	 * Fills a box in one colour; any key removes it.
	 */
	static class Ink extends BaseScreen {
		private final int x, y, w, h, colour;

		Ink(int x, int y, int w, int h, int colour) {
			this.x = x;
			this.y = y;
			this.w = w;
			this.h = h;
			this.colour = colour;
		}

		public void paint(Graphics g) {
			g.setColor(colour);
			g.fillRect(x, y, w, h);
		}

		public void handleKey(int key) {
			// Removing this screen leaves the one below on top.
			ScreenManager.setScreen(null);
		}
	}

	@Test
	public void keysReachTheTopScreenAsGameCodes() {
		Game.restart();
		Recorder recorder = Game.show(new Recorder(1));
		Screen canvas = MainMIDlet.canvas;
		// The expected string shows digits keep their value, while FIRE through RIGHT become 10 to
		// 14, star 15, pound 16, and -6 and -7 become 17 and 18.
		int[] codes = { Canvas.KEY_NUM0, Canvas.KEY_NUM2, Canvas.KEY_NUM9, canvas.getKeyCode(Canvas.FIRE), canvas.getKeyCode(Canvas.UP),
				canvas.getKeyCode(Canvas.DOWN), canvas.getKeyCode(Canvas.LEFT), canvas.getKeyCode(Canvas.RIGHT), Canvas.KEY_STAR,
				Canvas.KEY_POUND, -6, -7 };
		// Drops the load events so only input remains.
		recorder.events.removeAllElements();
		for (int i = 0; i < codes.length; i++) {
			canvas.keyPressed(codes[i]);
		}
		canvas.pointerPressed(12, 300);
		String keys = "";
		for (int i = 0; i < recorder.events.size(); i++) {
			// Frames interleave paint and update with input, so they are filtered out.
			if (!"paint".equals(recorder.events.elementAt(i)) && !"update".equals(recorder.events.elementAt(i))) {
				keys += recorder.events.elementAt(i) + ";";
			}
		}
		assertEquals("key 0;key 2;key 9;key 10;key 11;key 12;key 13;key 14;key 15;key 16;key 17;key 18;tap 12,300;", keys);
	}

	@Test
	public void aScreenLoadsStepByStepBeforeItIsUpdatedAndPainted() {
		Game.restart();
		Recorder below = Game.show(new Recorder(1));
		Recorder recorder = new Recorder(4);
		ScreenManager.push(recorder);
		Game.await(Recorder.class);
		// Gives the engine time to run frames after loading.
		Game.sleep(200);
		assertEquals("load 25", recorder.events.elementAt(0));
		assertEquals("load 50", recorder.events.elementAt(1));
		assertEquals("load 75", recorder.events.elementAt(2));
		assertEquals("load 100", recorder.events.elementAt(3));
		// Index above 3 means updating began only after all four load steps.
		assertTrue(recorder.events.indexOf("update") > 3);
		assertTrue(recorder.events.contains("paint"));

		below.events.removeAllElements();
		Game.press(5);
		assertTrue(recorder.events.contains("key 5"));
		assertTrue(!below.events.contains("key 5"));
		// A covered screen gets neither input nor paint.
		assertTrue(!below.events.contains("paint"));
		ScreenManager.setScreen(null);
		assertSame(below, Game.top());
		ScreenManager.setScreen(new TitleScreen());
		Game.await(TitleScreen.class);
		// setScreen with a screen replaces the whole stack.
		assertEquals(1, Game.depth());
	}

	@Test
	public void aScreenRemovedFromOverAFrameLeavesNothingBehind() {
		Game.restart();
		Game.show(new Ink(0, 0, 240, 320, 0xffffff));
		ScreenManager.push(new Ink(10, 10, 20, 20, 0xff0000));
		Game.await(Ink.class);
		Game.sleep(200);
		ScreenManager.push(new Ink(100, 100, 20, 20, 0x0000ff));
		Game.await(Ink.class);
		Game.sleep(200);
		assertEquals(0x0000ff, shown(110, 110));
		Game.press(5);
		Game.sleep(200);
		assertEquals(2, Game.depth());
		// The white base shows through where the blue box was, and the red box is still drawn
		// beneath.
		assertEquals(0xffffff, shown(110, 110));
		assertEquals(0xff0000, shown(15, 15));
	}

	private static int shown(int x, int y) {
		int[] rgb = new int[1];
		Screen.picture.getRGB(rgb, 0, 1, x, y, 1, 1);
		// Masks off the alpha byte.
		return rgb[0] & 0xffffff;
	}

	@Test
	public void pausingAfterTheSplashShowsPauseScreenOverTheGameAndAnyKeyResumes() {
		Game.restart();
		MenuScreen.isSwitchStage = false;
		MainMIDlet.instance.pauseApp();
		// While isSwitchStage is false, pausing pushes nothing.
		assertEquals(1, Game.depth());

		TitleScreen title = Game.show(new TitleScreen());
		MenuScreen.isSwitchStage = true;
		MainMIDlet.instance.pauseApp();
		Game.await(PauseScreen.class);
		assertEquals(2, Game.depth());
		MainMIDlet.instance.startApp();
		// Any key dismisses the pause screen.
		Game.press(7);
		assertSame(title, Game.top());
	}
}
