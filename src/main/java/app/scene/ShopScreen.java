/*
 * Runs a shop where the player picks an outfit from a list and tries to buy it with
 * SaveStore.gold. loadImages fills the images over several calls. paint draws the shop owner with
 * blinking eyes, the list with prices, the cursor and the description. handleKey moves the cursor
 * or pushes a PurchaseDialog whose first argument reflects the gold and ownership check. The mode
 * field chooses between the outfit list and a table list. This class only reads mode and never
 * assigns it, so it keeps its default 0 and paint shows the outfit list.
 */
package app.scene;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ui.BaseScreen;
import ui.Screen;
import ui.ScreenManager;
import app.gfx.ImageUtil;
import app.gfx.TextRenderer;
import app.screen.PurchaseDialog;
import main.SaveStore;

public class ShopScreen extends BaseScreen {
	/**
	 * 0 selects the outfits and table image 0. Any other value makes the down key use the length
	 * of tableNames and turns confirm into a no-op.
	 */
	private int mode;
	private Image background;
	private Image titleFrame;
	private Image dialogFrame;
	private Image returnButton;
	private Image confirmButton;
	private Image choiceBar;
	private Image leftArrow;
	private Image rightArrow;
	private Image moneyFrame;
	private Image itemFrame;
	/**
	 * In outfit mode this index is shared by prices, descriptions, clothesImages, the cursor
	 * position and SaveStore.owned.
	 */
	private int selectedIndex;
	private TextRenderer textRenderer;
	private Image ownerPortrait;
	private Image[] blinkImages;
	private Image[] clothesImages;
	private final String[] clothesNames;
	private final String[] descriptions;
	private final int[] prices;
	private int frameCounter;
	private final String[] tableNames;
	private final int[] tablePrices;
	private Image[] tableImages;

	public ShopScreen() {
		super(5);
		this.clothesNames = new String[] { "唐装", "旗袍", "和服", "水手服", "女仆装", "骑师装", "兔女郎", "晚礼服" };
		this.prices = new int[] { 15000, 20000, 25000, 25000, 35000, 35000, 45000, 45000 };
		this.tableNames = new String[] { "国士无双", "大三元", "清一色", "一石二鸟", "移花接木", "神来之笔", "四暗刻" };
		this.tablePrices = new int[] { 40000, 40000, 25000, 30000, 25000, 30000, 40000 };
		this.descriptions = new String[] { "很中式的服装，让你获得更多收益。", "很漂亮的款式，剪裁也不错哦。", "东洋的经典款式，很居家的感觉呢。", "穿上后会显得很可爱和年轻哦。", "展现出主人的雍容华贵的身份。", "简单干练的服装，展现精干的一面。", "性感可爱的兔女郎装。", "优雅中不失性感，妩媚中又略带清纯。" };
	}

	// Loads one batch of images per call; returns true while more batches remain.
	@Override
	public boolean loadImages() {
		try {
			// Each null check guards one batch, so a call loads only the first unloaded batch. Six
			// calls load everything, and the seventh returns false.
			if (this.background == null) {
				this.background = Image.createImage("/res/image/backimg/back1.png");
				return true;
			}
			if (this.titleFrame == null) {
				this.titleFrame = Image.createImage("/res/image/backimg/title_frame.png");
				this.itemFrame = Image.createImage("/res/image/shop/item_frame.png");
				this.returnButton = Image.createImage("/res/image/button/button_fh.png");
				this.confirmButton = Image.createImage("/res/image/button/button_qd.png");
				this.choiceBar = Image.createImage("/res/image/card/choice_bar.png");
				return true;
			}
			if (this.ownerPortrait == null) {
				this.ownerPortrait = Image.createImage("/res/image/human/laobanniang.png");
				this.dialogFrame = Image.createImage("/res/image/shop/dialog_frame.png");
				this.leftArrow = Image.createImage("/res/image/shop/jt_left.png");
				this.rightArrow = Image.createImage("/res/image/shop/jt_right.png");
				this.moneyFrame = Image.createImage("/res/image/card/money_frame.png");
				return true;
			}
			if (this.tableImages == null) {
				this.tableImages = new Image[2];
				for (int i = 0; i < 2; ++i) {
					this.tableImages[i] = Image.createImage("/res/image/shop/table" + (i + 1) + ".png");
				}
				return true;
			}
			if (this.blinkImages == null) {
				this.blinkImages = new Image[2];
				for (int i = 0; i < 2; ++i) {
					this.blinkImages[i] = Image.createImage("/res/image/zhayan/z" + i + ".png");
				}
				return true;
			}

			if (this.clothesImages == null) {
				this.clothesImages = new Image[8];
				for (int j = 0; j < this.clothesImages.length; ++j) {
					this.clothesImages[j] = Image.createImage("/res/image/shop/clothes_" + j + ".png");
				}
				return true;
			}
		}
		catch (IOException ioe) {
			// A failed load ends loading with false. Images assigned before the throw keep their
			// values.
			return false;
		}
		return false;
	}

	/**
	 * Creates a new TextRenderer on each call, which is once per paint. In outfit mode it draws
	 * the selected description in a box 260 wide and 60 high, 80 pixels above the bottom. In any
	 * other mode it draws nothing.
	 */
	public void drawDescription(Graphics g) {
		this.textRenderer = new TextRenderer();
		if (this.mode == 0) {
			this.textRenderer.draw(g, 10, Screen.height - 80, 260, 60, this.descriptions[this.selectedIndex]);
		}
	}

	public void handleKey(int keyCode) {
		switch (keyCode) {
		case 2:
		case 11: {
			// Up keys stop at index 0 and do not wrap around.
			if (this.selectedIndex > 0) {
				--this.selectedIndex;
				break;
			}
			this.selectedIndex = 0;
			
			break;
		}
		case 8:
		case 12: {
			// Down keys stop at the last index of the active list: 7 for the 8 outfits, or 6 for
			// the 7 tables.
			if (this.mode == 0) {
				if (this.selectedIndex < this.clothesNames.length - 1) {
					++this.selectedIndex;
				}
				else {
					this.selectedIndex = this.clothesNames.length - 1;
				}
				break;
			}
			if (this.selectedIndex < this.tableNames.length - 1) {
				++this.selectedIndex;
			}
			else {
				this.selectedIndex = this.tableNames.length - 1;
			}
			break;
		}
		case 5:
		case 10:
		case 17: {
			if (this.mode == 0) {
				// Type 0 is pushed when gold is below the price, type 1 for an item not yet owned,
				// and type 2 when owned holds 1. For example, with 20000 gold at index 1 (price
				// 20000), the check passes.
				if (SaveStore.gold >= this.prices[this.selectedIndex]) {
					if (SaveStore.owned[this.selectedIndex] != 1) {
						ScreenManager.push(new PurchaseDialog(1, this.prices[this.selectedIndex], 0, this.selectedIndex));
					}
					else if (SaveStore.owned[this.selectedIndex] == 1) {
						ScreenManager.push(new PurchaseDialog(2, this.prices[this.selectedIndex], 0, this.selectedIndex));
					}
				}
				else {
					ScreenManager.push(new PurchaseDialog(0, this.prices[this.selectedIndex], 0, this.selectedIndex));
				}
			}
			// In any mode other than 0, confirm does nothing.
			break;
		}
		case 18: {
			ScreenManager.setScreen(new VenueMapScene());
			break;
		}
		}
	}

	public void paint(Graphics g) {
		g.drawImage(this.background, 0, 0, 20);
		// Anchor 3 centres the money frame on (38, 20). The gold amount is drawn top-left at (20,
		// 10) over it.
		g.drawImage(this.moneyFrame, 38, 20, 3);
		g.drawString(String.valueOf(SaveStore.gold), 20, 10, 20);
		g.drawImage(this.titleFrame, (Screen.width >> 1) + 24, 20, 3);
		// The table image is chosen by mode, and only two are loaded, so mode must be 0 or 1 here.
		g.drawImage(this.tableImages[this.mode], (Screen.width >> 1) + 24, 12, 17);
		g.drawImage(this.leftArrow, (Screen.width >> 1) - 36 + 24, 15, 17);
		g.drawImage(this.rightArrow, (Screen.width >> 1) + 36 + 24, 15, 17);
		g.drawImage(this.ownerPortrait, -30, 76, 20);
		// The owner blinks in the first 9 frames of every 60. Frames where frameCounter % 6 is 0–2
		// show image 0, 3–4 show image 1, and 5 shows neither.
		if (this.frameCounter % 60 <= 8) {
			if (this.frameCounter % 6 < 3) {
				g.drawImage(this.blinkImages[0], -6, 124, 20);
			}
			else if (this.frameCounter % 6 < 5) {
				g.drawImage(this.blinkImages[1], -6, 124, 20);
			}
		}
		// The counter only grows, so after about 2^31 frames it overflows to negative. The %
		// results then go negative and the blink timing shifts.
		++this.frameCounter;
		g.drawImage(this.dialogFrame, 0, Screen.height - 88, 20);
		g.drawImage(this.itemFrame, Screen.width - 180, 41, 20);
		switch (this.mode) {
		case 0: {
			for (int i = 0; i < this.clothesNames.length; ++i) {
				// Rows are 22 pixels apart. The icon sits at 52 + i * 22 and the name at 50 + i *
				// 22. The price uses anchor 24 (top-right), so it is right-aligned 25 pixels from
				// the right edge.
				g.drawImage(this.clothesImages[i], Screen.width - 168, 52 + i * 22, 20);
				g.drawString(this.clothesNames[i], Screen.width - 148, 50 + i * 22, 20);
				g.drawString(String.valueOf(this.prices[i]), Screen.width - 25, 50 + i * 22, 24);
			}
			// The bar sits 10 pixels above its row's text. For index 3 the bar is at y 106 and the
			// text at y 116.
			g.drawImage(this.choiceBar, Screen.width - 46, 40 + this.selectedIndex * 22, 20);
			break;
		}
		}
		this.drawDescription(g);
		// Restores the full-screen clip so the corner buttons are drawn whole, whatever clip the
		// text drawing left.
		g.setClip(0, 0, Screen.width, Screen.height);
		ImageUtil.drawCornerBottomLeft(g, this.confirmButton);
		ImageUtil.drawCornerBottomRight(g, this.returnButton);
	}

	public void handlePointer(int x, int y) {
		// Bottom-left taps act as key 17 and try to buy the selected outfit. Every other tap,
		// including taps on the list, acts as key 18 and leaves the shop.
		if (x < Screen.width >> 1 && y > Screen.height - 50) {
			this.handleKey(17);
		}
		else {
			this.handleKey(18);
		}
	}
}
