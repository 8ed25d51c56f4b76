package ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base of every screen. A new screen announces how many loadImages() calls it needs; the frame
 * loop calls loadImages() once a frame until it returns false, and only then paints the screen.
 */
public class BaseScreen {
	/**
	 * The screen being loaded now; LoadingScreen draws its bar from this one's progress.
	 */
	static BaseScreen loading;
	private final int steps;
	private int stepsDone;
	boolean loaded;
	/**
	 * A copy of the picture under this screen, drawn back when it is removed.
	 */
	Image under;

	public BaseScreen() {
		this(1);
	}

	public BaseScreen(int steps) {
		this.steps = steps;
	}

	/**
	 * One loading step; the screen is loaded once loadImages() returns false.
	 */
	void loadStep() {
		loading = this;
		stepsDone++;
		loaded = !loadImages();
	}

	/**
	 * 0 to 100: steps done of steps announced by the screen being loaded now.
	 */
	public int getProgress() {
		if (loading == null || loading.loaded) {
			return 100;
		}
		return Math.min(100, loading.stepsDone * 100 / loading.steps);
	}

	public boolean loadImages() {
		return false;
	}

	public void update() {
	}

	public void paint(Graphics g) {
	}

	public void handleKey(int key) {
	}

	public void handlePointer(int x, int y) {
	}
}
