/*
 * Shows eight skill images at fixed positions on a black screen, each inside a frame, with a
 * different frame around the selected one. Left and right keys move the selection and wrap around
 * at both ends. loadImages loads everything in one call, and paint relies on it having run first.
 */
package app.scene;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ui.BaseScreen;
import ui.Screen;

public class SkillScreen extends BaseScreen {
	private Image bottomBarImage;
	private Image titleBarImage;
	private Image returnButton;
	private Image confirmButton;

	private Image choiceFrame;
	private int selectedIndex;
	private Image[] skillImages;
	
	/**
	 * Top-left corners of the eight skill images, in a top row of four and a bottom row of four.
	 * In the top row the outer slots sit 20 pixels lower than the inner ones, and in the bottom
	 * row 20 pixels higher.
	 */
	private final int[][] skillPositions;
	private Image speakFrame;
	private final int cardWidth;
	private final int cardHeight;
	private Image unchoiceFrame;

	public SkillScreen() {
		this.cardWidth = 104;
		this.cardHeight = 72;
		this.skillPositions = new int[][] { { 20, 60 }, { 70, 40 }, { 120, 40 }, { 170, 60 }, { 20, 130 }, { 70, 150 }, { 120, 150 }, { 170, 130 } };
	}

	@Override
	public boolean loadImages(){
		try {
			this.titleBarImage = Image.createImage("/res/image/skill/skill_back.png");
			this.bottomBarImage = Image.createImage("/res/image/skill/skill_back1.png");
			
			this.speakFrame = Image.createImage("/res/image/skill/speak_frame.png");
			this.choiceFrame = Image.createImage("/res/image/skill/choice_frame.png");
			this.unchoiceFrame = Image.createImage("/res/image/skill/unchoice_frame.png");
			
			this.skillImages = new Image[8];
			for (int i = 0; i < this.skillImages.length; ++i) {
				this.skillImages[i] = Image.createImage("/res/image/skill/skill" + i + ".png");
			}
			
			this.confirmButton = Image.createImage("/res/image/button/button_qd.png");
			this.returnButton = Image.createImage("/res/image/button/button_fh.png");
		}
		catch (IOException ioe) {
			// On a failed load the method returns false, and images loaded before the failure keep
			// their values.
			return false;
		}
		return false;
	}

	public void handleKey(int keyCode) {
		switch (keyCode) {
		case 4:
		case 13: {
			// Left keys wrap, so moving left from index 0 selects 7.
			if (this.selectedIndex > 0) {
				--this.selectedIndex;
				break;
			}
			this.selectedIndex = this.skillImages.length - 1;
			break;
		}
		case 6:
		case 14: {
			// Right keys wrap, so moving right from index 7 selects 0.
			if (this.selectedIndex < this.skillImages.length - 1) {
				++this.selectedIndex;
				break;
			}
			this.selectedIndex = 0;
			break;
		}
		}
	}

	public void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, Screen.width, Screen.height);
		g.drawImage(this.titleBarImage, 4, 4, 20);
		g.drawImage(this.bottomBarImage, 0, 254, 20);
		g.drawImage(this.speakFrame, 56, Screen.height - 61, 20);
		// All images are drawn first so the frames from the next loop lie on top of them.
		// skillPositions needs a row for every image.
		for (int i = 0; i < this.skillImages.length; ++i) {
			g.drawImage(this.skillImages[i], this.skillPositions[i][0], this.skillPositions[i][1], 20);
		}
		// Each frame is drawn 3 pixels up and left of its image. For index 5 at (70, 150), the
		// frame is at (67, 147).
		for (int i = 0; i < this.skillImages.length; ++i) {
			if (i == this.selectedIndex) {
				g.drawImage(this.choiceFrame, this.skillPositions[i][0] - 3, this.skillPositions[i][1] - 3, 20);
			}
			else {
				g.drawImage(this.unchoiceFrame, this.skillPositions[i][0] - 3, this.skillPositions[i][1] - 3, 20);
			}
		}
		g.drawImage(this.confirmButton, 70, Screen.height - 90, 20);
		g.drawImage(this.returnButton, Screen.width - 60, Screen.height - 90, 20);
	}

	public void handlePointer(int x, int y) {
		if (x < Screen.width >> 1 && y > Screen.height - 50) {
			this.handleKey(17);
		}
		else {
			this.handleKey(18);
		}
	}
}
