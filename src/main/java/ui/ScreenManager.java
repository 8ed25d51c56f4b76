package ui;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The stack of screens; the top one gets the keys and is the one painted.
 * Every change locks ScreenManager.class, as the frame loop and the input do.
 */
public class ScreenManager {
	static final Vector stack = new Vector();
	/**
	 * Painted instead of the top screen while it is loading.
	 */
	static BaseScreen loadingScreen;

	public ScreenManager(BaseScreen first) {
		synchronized (ScreenManager.class) {
			stack.removeAllElements();
			stack.addElement(first);
		}
	}

	public static synchronized void show(BaseScreen s) {
		loadingScreen = s;
	}

	/**
	 * s keeps a copy of the picture under it: Image.createImage(Image) of a mutable image is no
	 * copy on MicroEmulator, so the picture is drawn into a new image.
	 */
	public static synchronized void push(BaseScreen s) {
		if (Screen.picture != null) {
			s.under = Image.createImage(Screen.width, Screen.height);
			s.under.getGraphics().drawImage(Screen.picture, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
		stack.addElement(s);
	}

	/**
	 * null removes the top screen and draws its copy back, so the one below shows again as it
	 * was; any other screen replaces the top one and takes over its copy.
	 */
	public static synchronized void setScreen(BaseScreen s) {
		BaseScreen removed = top();
		if (removed != null) {
			stack.removeElementAt(stack.size() - 1);
		}
		if (s != null) {
			s.under = removed == null ? null : removed.under;
			stack.addElement(s);
		} else if (removed != null && removed.under != null) {
			Screen.picture.getGraphics().drawImage(removed.under, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
	}

	static synchronized BaseScreen top() {
		return stack.isEmpty() ? null : (BaseScreen) stack.lastElement();
	}

	public void startGame() {
	}

	public void showNextScreen() {
	}
}
