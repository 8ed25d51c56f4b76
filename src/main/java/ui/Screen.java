package ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import media.MusicPlayer;

/**
 * The one canvas. Its frame loop loads the top screen step by step, updates it and paints it;
 * keys and taps go to the top screen as the game's key codes.
 */
public class Screen extends Canvas implements Runnable {
	/**
	 * The fixed layout size every screen draws to.
	 */
	public static int width = 240, height = 320;
	/**
	 * What the screens drew last; the canvas shows it.
	 */
	static Image picture;
	private final ScreenManager manager;

	public Screen(MIDlet midlet, ScreenManager manager) {
		this.manager = manager;
		Display.getDisplay(midlet).setCurrent(this);
		new Thread(this).start();
	}

	public void run() {
		manager.startGame();
		while (true) {
			synchronized (ScreenManager.class) {
				BaseScreen top = ScreenManager.top();
				if (top != null && top.loaded) {
					top.update();
				}
				top = ScreenManager.top();
				if (top != null && !top.loaded) {
					top.loadStep();
				}
			}
			repaint();
			serviceRepaints();
			try {
				Thread.sleep(60);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/**
	 * Paints the loading screen while the top screen loads, else the top screen only, into the
	 * picture, which keeps what the screens below drew last; then shows the picture. A covered
	 * screen must not act from its paint.
	 */
	protected void paint(Graphics g) {
		synchronized (ScreenManager.class) {
			BaseScreen top = ScreenManager.top();
			if (top == null) {
				return;
			}
			if (picture == null) {
				picture = Image.createImage(width, height);
			}
			Graphics p = picture.getGraphics();
			if (!top.loaded) {
				if (ScreenManager.loadingScreen != null) {
					ScreenManager.loadingScreen.paint(p);
				}
			} else {
				p.setColor(0);
				top.paint(p);
			}
			g.drawImage(picture, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Digits give 0-9; FIRE 10, UP 11, DOWN 12, LEFT 13, RIGHT 14; '*' 15, '#' 16; the left soft
	 * key 17 and the right one 18.
	 */
	protected void keyPressed(int keyCode) {
		int key;
		if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
			key = keyCode - KEY_NUM0;
		} else if (keyCode == KEY_STAR) {
			key = 15;
		} else if (keyCode == KEY_POUND) {
			key = 16;
		} else if (keyCode == -6) {
			key = 17;
		} else if (keyCode == -7) {
			key = 18;
		} else {
			switch (getGameAction(keyCode)) {
			case FIRE:
				key = 10;
				break;
			case UP:
				key = 11;
				break;
			case DOWN:
				key = 12;
				break;
			case LEFT:
				key = 13;
				break;
			case RIGHT:
				key = 14;
				break;
			default:
				return;
			}
		}
		synchronized (ScreenManager.class) {
			BaseScreen top = ScreenManager.top();
			if (top != null && top.loaded) {
				top.handleKey(key);
			}
		}
	}

	protected void pointerPressed(int x, int y) {
		synchronized (ScreenManager.class) {
			BaseScreen top = ScreenManager.top();
			if (top != null && top.loaded) {
				top.handlePointer(x, y);
			}
		}
	}

	public void hideNotify() {
		MusicPlayer.pause();
		manager.showNextScreen();
	}

	public void showNotify() {
		repaint();
	}
}
