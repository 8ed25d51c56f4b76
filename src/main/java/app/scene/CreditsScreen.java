/*
 * Shows a short story that scrolls upward on a black screen between two frame images, then moves
 * on to VenueMapScene. Each paint draws the frames and lines and then calls scrollText, so the
 * scroll moves once per repaint. Any key or pointer input jumps straight to the map.
 */
package app.scene;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ui.BaseScreen;
import ui.Screen;
import ui.ScreenManager;
import app.gfx.ImageUtil;

public class CreditsScreen extends BaseScreen {
	private Image skipButton;
	private Image frameUp;
	private Image frameDown;
	private int scrollY;
	/**
	 * Lines are drawn 24 pixels apart, starting at scrollY, so line i sits at scrollY + i * 24.
	 * The empty strings leave blank gaps.
	 */
	private final String[] storyLines;

	public CreditsScreen() {
		this.storyLines = new String[] { "为了继承伟大的", "麻将之魂", "为了先人的遗志，", "现在你必须击败那些", "阻挡在前方的少女们，", "", "为了麻将之魂，", "让我们开始吧!", "" };
		// Starting at the screen height puts the first line just below the visible area.
		this.scrollY = Screen.height;
	}

	@Override
	public boolean loadImages(){
		try {
			this.skipButton = Image.createImage("/res/image/button/button_tg.png");
			this.frameUp = Image.createImage("/res/image/modeng/frame_up.png");
			this.frameDown = Image.createImage("/res/image/modeng/frame_down.png");
		}
		catch (IOException ex) {
		}
		return false;
	}

	public void scrollText() {
		// At 2 pixels per frame from Screen.height down to -60, the scroll takes
		// (Screen.height + 60) / 2 frames before moving on to the map.
		if (scrollY > -60) {
			scrollY -= 2;
		} else {
			ScreenManager.setScreen(new VenueMapScene());
		}
	}

	@Override
	public void handleKey(int keyCode) {
		switch (keyCode) {
		case 10:
		case 17: {
			ScreenManager.setScreen(new VenueMapScene());
			break;
		}
		case 18: {
			ScreenManager.setScreen(new VenueMapScene());
			break;
		}
		}
	}

	@Override
	public void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, Screen.width, Screen.height);
		// Anchor 40 is bottom-right, so this image ends at the top-right corner and its top edge
		// is at y 0.
		g.drawImage(this.frameUp, Screen.width, this.frameUp.getHeight(), 40);
		g.drawImage(this.frameDown, 0, Screen.height - this.frameUp.getHeight(), 20);
		// Limits the text to the band from y 40 down to 40 pixels above the bottom, so lines
		// appear and disappear at the band edges.
		g.setClip(0, 40, Screen.width, Screen.height - 80);
		for (int i = 0; i < this.storyLines.length; ++i) {
			g.setColor(0);
			g.drawString(this.storyLines[i], Screen.width >> 1, this.scrollY + i * 24, 17);
			g.setColor(0xFFFFFF);
			// The white copy is drawn one pixel up and left of the black one, which gives each
			// line a dark shadow.
			g.drawString(this.storyLines[i], (Screen.width >> 1) - 1, this.scrollY + i * 24 - 1, 17);
		}
		// The clip is reset to the full screen before the skip button is drawn, so the button is
		// not cut off by the text band.
		g.setClip(0, 0, Screen.width, Screen.height);
		ImageUtil.drawCornerBottomRight(g, this.skipButton);
		this.scrollText();
	}

	@Override
	public void handlePointer(int x, int y) {
		// Taps in the bottom-left area send key 17 and all other taps send key 18. handleKey maps
		// both keys to the same screen change.
		if (x < Screen.width >> 1 && y > Screen.height - 50) {
			this.handleKey(17);
		}
		else {
			this.handleKey(18);
		}
	}
}
