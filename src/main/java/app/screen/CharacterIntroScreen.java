/*
 * Plays a short action announcement over the table: a background strip scrolls left, a mirrored
 * NPC figure slides in from the left, the action picture drops with growing speed and bounces, and
 * a four-burst skill flash plays on each bounce. paint advances the animation by calling update
 * once per frame, so the motion speed follows the frame rate. After two seconds, or earlier on a
 * confirm key when allowed, the screen closes, and a hu action instead replaces it with a result
 * screen chosen by resultCode.
 */
package app.screen;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import app.gfx.ImageUtil;
import app.gfx.MathUtil;
import ui.BaseScreen;
import ui.Screen;
import ui.ScreenManager;
import mahjong.Tile;

public class CharacterIntroScreen extends BaseScreen {

	/**
	 * Index into both actionImages and actionFlags; action 3 leads to a result screen on exit.
	 */
	private int action;
	private int[] actionFlags;
	private Image[] cardImages;
	private Image[] actionImages;
	private Image backgroundImage, npcImage;

	private int figureY;
	private int resultCode;
	private int step;
	private int slideX;
	private int scrollOffset;
	private int slideAcceleration;
	private int slideSpeed;
	private int speed;
	private int frameIndex;
	/**
	 * Set at construction; both the two-second run and the 500 ms key lock are measured from it.
	 */
	private long startTime;
	private final int baseY = 60;

	/**
	 * 1 while the skill flash plays; update sets it on a bounce and paint clears it after four
	 * frames.
	 */
	private int flashing;
	private final int jumpHeight = 30;
	private final int hideOffset = 124;
	private Image skillImage;

	private Tile tile;

	/**
	 * Starting figureY at -jumpHeight puts the picture 30 px above the top; with speed 4 and step
	 * 1 the first updates move it to -25, -19, -12, so it falls faster each frame.
	 */
	public CharacterIntroScreen(Tile tile, int action, int[] actionFlags, int resultCode) {
		
		figureY = -this.jumpHeight;
		this.step = 1;
		this.speed = 4;

		slideX = 0;
		slideSpeed = 5;
		slideAcceleration = 3;
		
		this.tile = tile;
		this.action = action;
		this.actionFlags = actionFlags;
		this.resultCode = resultCode;
		startTime = System.currentTimeMillis();
	}

	public boolean loadImages() {
		cardImages = ImageUtil.loadTileSheet("/res/image/card/card_01", 14, 24);
		try {
			skillImage = Image.createImage("/res/image/card/skill_0.png");
			backgroundImage = Image.createImage("/res/image/card/jineng_bg.png");
			// Five action frames, so action must be 0..4 for paint.
			actionImages = new Image[5];
			for (int i = 0; i < actionImages.length; i++) {
				actionImages[i] = Image.createImage("/res/image/card/action_" + i + ".png");
			}
			npcImage = Image.createImage("/res/image/human/clothing_npc.png");
			return false;
		} catch (IOException e) {
			return false;
		}
	}

	// Animates for two seconds, then leaves the screen
	public void update() {
		long currentTime = System.currentTimeMillis();
		if (currentTime - startTime < 2000) {
			// Decreases without bound while running; paint reduces it modulo the screen width.
			scrollOffset -= 30;
			// slideSpeed grows by 3 each frame (8, 11, 14...), so the figure accelerates until it
			// passes width-80, then stays where it is.
			if (slideX < Screen.width - 80) {
				slideSpeed += slideAcceleration;
				slideX += slideSpeed;
			}
			if (figureY < 140) {
				speed += step;
				figureY += speed;
			}else{
				// On reaching 140 the fall restarts at speed 4 after lifting the picture by a
				// random amount, which makes the bounce and starts a flash.
				if(figureY >= 140){
					speed = 4;
					figureY -= MathUtil.randomInt(15);
					flashing = 1;
				}
			}
		} else {
			// Only action 3, hu, goes on to a result screen, chosen by resultCode; others just
			// close.
			if(action == 3)
			{
				if(resultCode == 0)
				{
						// The current screen is cleared before the next one is set; handleKey
						// repeats the same sequence.
						ScreenManager.setScreen(null);
						ScreenManager.setScreen(new GameResultScreen(1));
					
				} else {
						ScreenManager.setScreen(null);
						ScreenManager.setScreen(new ResultScreen(1));
					System.out.println("TongJi_NPC_UI(1)~~~~~~~~~~~~~~~~~~~~~`");
				}
			} else {
					ScreenManager.setScreen(null);
			}
		}
	}
	
	
	
	public void handleKey(int keyCode) {
		long currentTime = System.currentTimeMillis();
		// Keys pressed within 500 ms of construction have no effect, including 18.
		if (currentTime - startTime > 500) {
		switch (keyCode) {
		// 5, 10 and 17 all act as confirm; 17 is also what a lower-left tap sends.
		case 5:
		case 10:
		case 17:
			// Confirm skips ahead only when this action's flag is 1.
			if (actionFlags[action] == 1) {
			if(action == 3)
			{
				
					if(resultCode == 0)
					{
							ScreenManager.setScreen(null);
							ScreenManager.setScreen(new GameResultScreen(1));
						
					} else {
							ScreenManager.setScreen(null);
							ScreenManager.setScreen(new ResultScreen(1));
						System.out.println("TongJi_NPC_UI(1)~~~~~~~~~~~~~~~~~~~~~`");
					}
				} else {
						ScreenManager.setScreen(null);
				}
			}
			break;
		// 18 closes at any time after the key lock, whatever the flag, with no result screen even
		// for action 3.
		case 18:
			ScreenManager.setScreen(null);
			break;
		}
		}
	}

	public void paint(Graphics g) {
		// scrollOffset is never positive, so scrollOffset % width lies between -(width-1) and 0
		// and two copies side by side cover the screen; with width 240 and offset -270 they land
		// at x -30 and 210.
		g.drawImage(backgroundImage, 0 + scrollOffset % Screen.width, 120, Graphics.LEFT | Graphics.TOP);
		g.drawImage(backgroundImage, Screen.width + scrollOffset % Screen.width, 120, Graphics.LEFT | Graphics.TOP);
		// Draws the left 125x305 region of the NPC image mirrored, 30 px left of slideX.
		g.drawRegion(npcImage, 0, 0, 125, 305, Sprite.TRANS_MIRROR, slideX - 30, 44, Graphics.TOP | Graphics.LEFT);
		g.drawImage(actionImages[action], 60, figureY, Graphics.LEFT | Graphics.TOP);

		if (tile != null) {
			g.drawImage(cardImages[tile.getTileId()], 30, 150, Graphics.LEFT | Graphics.TOP);
		}

		if (flashing == 1) {
			// Each burst clips a 48x48 window and shifts the strip left by 48 px per frame, so the
			// window shows one cell of skillImage; the four bursts start one cell apart, and after
			// four painted frames the flash ends.
			if (frameIndex < 4) {
				g.setClip(70, 150, 48, 48);
				g.drawImage(skillImage, 70 - 48 * (frameIndex % 4), 150, Graphics.TOP | Graphics.LEFT);
				g.setClip(70 - 30, 120 + 10, 48, 48);
				g.drawImage(skillImage, 70 - 30 - 48 * ((frameIndex + 1) % 4), 120 + 10, Graphics.TOP | Graphics.LEFT);
				g.setClip(60, 120, 48, 48);
				g.drawImage(skillImage, 60 - 48 * ((frameIndex + 2) % 4), 120, Graphics.TOP
						| Graphics.LEFT);
				g.setClip(80, 120 + 20, 48, 48);
				g.drawImage(skillImage, 80 - 48 * ((frameIndex + 3) % 4), 120 + 20, Graphics.TOP | Graphics.LEFT);
				frameIndex++;
			} else {
				frameIndex = 0;
				flashing = 0;
			}
		}
		// Advancing the animation here ties update to painting; it may switch screens after this
		// frame is drawn.
		update();

	}
	
	public void handlePointer(int x, int y) {
		if( x < Screen.width>>1 &&  y > Screen.height-50) {
			handleKey(17);
		} else {
			handleKey(18);
		}
	}

}
