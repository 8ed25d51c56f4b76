package ui;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import main.MainMIDlet;

/**
 * Starts the real MIDlet once per JVM under MicroEmulator's headless host, and drives it as a
 * player would: game keys through the canvas's keyPressed, taps through pointerPressed.
 */
public class Game {
	static {
		System.setProperty("java.awt.headless", "true");
		org.microemu.app.Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
				"--resizableDevice", "240", "320", "main.MainMIDlet" });
		await(mahjong.SplashScreen.class);
	}

	/**
	 * Starts the game over from the splash, as MainMIDlet does.
	 */
	public static mahjong.SplashScreen restart() {
		new main.MenuScreen();
		return await(mahjong.SplashScreen.class);
	}

	/**
	 * Presses the MIDP key that stands for the game key code.
	 */
	public static void press(int gameKey) {
		Screen canvas = MainMIDlet.canvas;
		int code;
		if (gameKey <= 9) {
			code = Canvas.KEY_NUM0 + gameKey;
		} else if (gameKey <= 14) {
			int[] actions = { Canvas.FIRE, Canvas.UP, Canvas.DOWN, Canvas.LEFT, Canvas.RIGHT };
			code = canvas.getKeyCode(actions[gameKey - 10]);
		} else {
			int[] codes = { Canvas.KEY_STAR, Canvas.KEY_POUND, -6, -7 };
			code = codes[gameKey - 15];
		}
		canvas.keyPressed(code);
		sleep(80);
	}

	public static void tap(int x, int y) {
		MainMIDlet.canvas.pointerPressed(x, y);
		sleep(80);
	}

	public static BaseScreen top() {
		return ScreenManager.top();
	}

	/**
	 * Waits until a loaded screen of that type is on top.
	 */
	public static <T> T await(Class<T> type) {
		for (int i = 0; i < 300; i++) {
			BaseScreen top = ScreenManager.top();
			if (type.isInstance(top) && top.loaded) {
				return type.cast(top);
			}
			sleep(50);
		}
		fail("expected " + type.getName() + " on top, found " + ScreenManager.top());
		return null;
	}

	/**
	 * Makes s the only screen, as the program does when it starts, and waits until it is loaded.
	 */
	public static <T extends BaseScreen> T show(T s) {
		synchronized (ScreenManager.class) {
			ScreenManager.stack.removeAllElements();
			ScreenManager.stack.addElement(s);
		}
		return (T) await(s.getClass());
	}

	public static int depth() {
		return ScreenManager.stack.size();
	}

	public static Object get(Object o, String name) {
		try {
			Field f = field(o.getClass(), name);
			return f.get(o);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void set(Object o, String name, Object value) {
		try {
			field(o.getClass(), name).set(o, value);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static Field field(Class c, String name) throws NoSuchFieldException {
		for (; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
			}
		}
		throw new NoSuchFieldException(name);
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}
}
