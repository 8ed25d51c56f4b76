/*
 * Shows the current opponent's name and a closing reply with a blinking prompt. Any key or tap
 * then returns to VenueMapScene and calls SaveStore.resetRewards. Input is ignored until paint has
 * run six times, so the screen stays up for at least six repaints.
 */
package app.scene;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ui.BaseScreen;
import ui.Screen;
import ui.ScreenManager;
import app.gfx.TextRenderer;
import main.SaveStore;

public class DialogueScreen extends BaseScreen {
	private TextRenderer textRenderer;
	private String[] replies;
	private String[] characterNames;
	private Image backgroundImage;
	private int blinkCounter;
	/**
	 * Counts down once per paint and is clamped at 0. Key and pointer input only act once it
	 * reaches 0.
	 */
	private int delayFrames = 6;

	public DialogueScreen() {
		this.characterNames = new String[] { "酥小美", "沐屏", "洋子", "小爱", "珍妮佛", "安妮斯顿", "玛丽", "比利珍", "小满公主" };
		this.replies = new String[] { "真厉害，一早就输牌看来不是什么好兆头啊。", "真是强大的对手，期待你下次到来，下次我可不会大意了。", "多谢您的指教，我会牢记在心的，下次也麻烦你指教了。", "果然还是不行吗。谢谢指教，我会加倍努力的。", "气死我了。这下真没心情去舞会了，罗伯特，送客。顺便告诉爱得华公爵，舞会我不去了", "结束了。下次一定要再来，我会打败你的。‘黑玫瑰’在等我了，先告辞了。", "哇，真是没面子啊。你的牌技真好，下次要记得还来啊。不一定还要打牌的吗，在这里到处玩玩不是也很不错的吗。", "再来一杯。这可不是借酒消愁，只是这里的酒很不错而已，你要来一杯吗。", "哀家好久没有这么开心了。汝的牌技真是出类拔萃。" };
	}

	@Override
	public boolean loadImages(){
		// textRenderer is created here, so paint depends on loadImages having run first.
		textRenderer = new TextRenderer();
		return false;
	}

	public void handleKey(int keyCode) {
		if (this.delayFrames == 0) {
			ScreenManager.setScreen(new VenueMapScene());
			SaveStore.resetRewards();
		}
	}

	public void paint(Graphics g) {
		--this.delayFrames;
		if (this.delayFrames < 0) {
			this.delayFrames = 0;
		}
		g.setColor(0);
		g.fillRect(0, 0, Screen.width, Screen.height);
		g.setColor(0xFFFFFF);
		// The name and reply arrays are indexed by Board.opponentId, which must be 0–8,
		// and both arrays must stay the same length.
		g.drawString(this.characterNames[Board.opponentId], Screen.width >> 1, 20, 17);
		// Passes the reply to the renderer with a box at (60, 55) that is 230 wide and 200 high.
		this.textRenderer.draw(g, 60, 55, 230, 200, this.replies[Board.opponentId]);
		g.setClip(0, 0, Screen.width, Screen.height);
		// The prompt shows while the counter is 1 to 8 and is hidden from 9 to 16. At 17 the
		// counter resets to 0, so the prompt is on for 8 paints and off for 9.
		++this.blinkCounter;
		if (this.blinkCounter <= 8) {
			g.drawString("请按任意键继续...", Screen.width >> 1, (Screen.height >> 1) + 30, 17);
		}
		else if (this.blinkCounter > 16) {
			this.blinkCounter = 0;
		}
	}

	public void handlePointer(int x, int y) {
		if (this.delayFrames == 0) {
			ScreenManager.setScreen(new VenueMapScene());
			SaveStore.resetRewards();
		}
	}
}
