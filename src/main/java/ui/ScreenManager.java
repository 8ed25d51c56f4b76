package ui;

import java.util.Vector;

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

	public static synchronized void push(BaseScreen s) {
		stack.addElement(s);
	}

	/**
	 * null removes the top screen, so the one below shows again; any other screen replaces the
	 * top one.
	 */
	public static synchronized void setScreen(BaseScreen s) {
		if (!stack.isEmpty()) {
			stack.removeElementAt(stack.size() - 1);
		}
		if (s != null) {
			stack.addElement(s);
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
