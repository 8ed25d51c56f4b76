/*
 * Shows a game-over message with a blinking prompt. A key press after six repaints, or any tap,
 * returns to TitleScreen and calls SaveStore.resetState and resetRewards.
 */
package app.scene;

import javax.microedition.lcdui.Graphics;

import ui.BaseScreen;
import ui.Screen;
import ui.ScreenManager;
import app.screen.TitleScreen;
import main.SaveStore;

public class GameOverScreen extends BaseScreen {
	private int blinkCounter;
	/**
	 * Decremented and clamped at 0 in paint. handleKey waits for it to reach 0, while
	 * handlePointer does not check it.
	 */
	private int delayFrames = 6;

	@Override
	public void handleKey(int keyCode) {
		if (this.delayFrames == 0) {
			ScreenManager.setScreen(new TitleScreen());
			SaveStore.resetState();
			SaveStore.resetRewards();
		}
	}

	@Override
	public void paint(Graphics g) {
		delayFrames--;
		if (this.delayFrames < 0) {
			this.delayFrames = 0;
		}
		g.setColor(0);
		g.fillRect(0, 0, Screen.width, Screen.height);
		g.setColor(0xFFFFFF);
		g.drawString("游戏结束！", Screen.width >> 1, Screen.height >> 1, 17);
		// The prompt is visible for counter values 1 to 8 and hidden for 9 to 17, where 17 resets
		// the counter.
		++this.blinkCounter;
		if (this.blinkCounter <= 8) {
			g.drawString("请按任意键继续...", Screen.width >> 1, (Screen.height >> 1) + 30, 17);
		}
		else if (this.blinkCounter > 16) {
			this.blinkCounter = 0;
		}
	}

	@Override
	public void handlePointer(int x, int y) {
		ScreenManager.setScreen(new TitleScreen());
		SaveStore.resetState();
		SaveStore.resetRewards();
	}
}
