/*
 * Lets the player pick a costume to wear from eight entries and marks which ones SaveStore.owned
 * records as bought. selectedIndex is the single cursor. handleKey moves it between 0 and 7 and,
 * on confirm, stores it in SaveStore.costume only when that entry is owned. paint uses the same
 * index to choose the list page, the highlight row and the figure drawn at the lower left. The
 * list shows entries 0–4 or 5–7, and a clipped band hides the rows of the other page. loadImages
 * fills every image and must run before paint.
 */
package app.screen;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.gfx.ImageUtil;
import main.SaveStore;
import ui.BaseScreen;
import ui.Screen;
import ui.ScreenManager;

public class ShopScreen2 extends BaseScreen {
    private Image dialogFrameImage;
    private Image titleFrameImage;
    private Image buttonImage;
    private Image okButtonImage;
    private Image selectImage;
    private Image leftArrowImage;
    private Image rightArrowImage;
    private Image moneyFrameImage;
    /**
     * Full figure per costume, indexed like itemName and drawn at (0, 160) for the selected owned
     * entry.
     */
    private Image clothingImages[];
    /**
     * Small list icon per costume, one per row.
     */
    private Image clothesImages[];
    private Image nullClothesImage;
    private Image itemFrameImage;
    private Image tableImage;
    private Image downArrowImage;
    private Image upArrowImage;
    private Image choiceImage;
    private Image barImage;
    private Image goldImages[];
    private final int price[] = {15000, 20000, 25000, 25000, 35000, 35000, 45000, 45000};
    /**
     * clothingImages, clothesImages and the owned flags are all indexed with the same 0..7 values
     * as these eight names.
     */
    private final String itemName[] = {"唐装", "旗袍", "和服", "水手服", "女仆装", "骑师装", "兔女郎", "晚礼服"};
    private int state;
    private int selectedIndex;

    public ShopScreen2() {
    }

    @Override
    public boolean loadImages() {
        int i;
        // Loaded outside the try block, so an IOException from the image files below does not skip
        // it.
        goldImages = ImageUtil.loadTileSheet("/res/image/shop/gold", 12, 12);
        try {
            titleFrameImage = Image.createImage("/res/image/backimg/title_frame.png");
            itemFrameImage = Image.createImage("/res/image/shop/item_frame.png");
            buttonImage = Image.createImage("/res/image/button/button_fh.png");
            okButtonImage = Image.createImage("/res/image/button/button_qd.png");
            selectImage = Image.createImage("/res/image/fengmian/select.png");
            dialogFrameImage = Image.createImage("/res/image/shop/dialog_frame.png");
            leftArrowImage = Image.createImage("/res/image/shop/jt_left.png");
            rightArrowImage = Image.createImage("/res/image/shop/jt_right.png");
            moneyFrameImage = Image.createImage("/res/image/card/money_frame.png");
            // File names clothing_0 to clothing_7 line up with item indexes 0..7.
            clothingImages = new Image[8];
            for (i = 0; i < 8; i++) {
                clothingImages[i] = Image.createImage("/res/image/human/clothing_" + i + ".png");
            }
            nullClothesImage = Image.createImage("/res/image/human/clothing_null.png");
            tableImage = Image.createImage("/res/image/shop/table1.png");
            clothesImages = new Image[8];
            for (i = 0; i < clothesImages.length; i++) {
                clothesImages[i] = Image.createImage("/res/image/shop/clothes_" + i + ".png");
            }
            upArrowImage = Image.createImage("/res/image/backimg/jt_up.png");
            downArrowImage = Image.createImage("/res/image/backimg/jt_down.png");
            choiceImage = Image.createImage("/res/image/backimg/choice_bar.png");
            barImage = Image.createImage("/res/image/shop/shop_bar.png");
        } catch (IOException e) {
        }
        return false;
    }

    public void drawShopBar(Graphics g) {
        g.drawImage(barImage, Screen.width - 24, 63, Graphics.HCENTER | Graphics.TOP);
        // The marker on the bar has two positions: y 63 for the first page (entries 0–4) and y 127
        // for the second (entries 5–7).
        if (selectedIndex < 5) {
            g.drawImage(choiceImage, Screen.width - 24, 63, Graphics.HCENTER | Graphics.TOP);
        } else {
            g.drawImage(choiceImage, Screen.width - 24, 127, Graphics.HCENTER | Graphics.TOP);
        }
        g.drawImage(upArrowImage, Screen.width - 24, 60, Graphics.HCENTER | Graphics.TOP);
        g.drawImage(downArrowImage, Screen.width - 24, 174, Graphics.HCENTER | Graphics.TOP);
    }

    @Override
    public void handleKey(int action) {
        switch (action) {
            case 2:
            case 11:
                if (selectedIndex > 0) {
                    selectedIndex--;
                } else {
                    selectedIndex = 0;
                }
                break;
            case 8:
            case 12:
                if (selectedIndex < itemName.length - 1) {
                    selectedIndex++;
                } else {
                    selectedIndex = itemName.length - 1;
                }
                break;
            case 5:
            case 10:
            case 17:
                // Confirming an entry whose flag is 0 does nothing and leaves this screen in
                // place; for any nonzero flag the index is stored and setScreen(null) is called.
                if (SaveStore.owned[selectedIndex] != 0) {
                    // The chosen costume index is stored in SaveStore.costume.
                    SaveStore.costume = selectedIndex;
                    ScreenManager.setScreen(null);
                }
                break;
            case 18:
                ScreenManager.setScreen(null);
                break;
        }
    }

    @Override
    public void paint(Graphics g) {
        int i;
        g.drawImage(titleFrameImage, (Screen.width >> 1) + 32, 20, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(tableImage, (Screen.width >> 1) + 32, 12, Graphics.HCENTER | Graphics.TOP);
        g.drawImage(leftArrowImage, (Screen.width >> 1) - 36 + 32, 15, Graphics.HCENTER | Graphics.TOP);
        g.drawImage(rightArrowImage, (Screen.width >> 1) + 36 + 32, 15, Graphics.HCENTER | Graphics.TOP);

        g.drawImage(itemFrameImage, Screen.width - 180, 40, Graphics.LEFT | Graphics.TOP);
        // The highlight row is the position within the current page, so entry 6 is row 1 and its
        // highlight sits at y 66 + 24 = 90.
        if (selectedIndex < 5) {
            g.drawImage(selectImage, Screen.width - 184, 66 + selectedIndex * 24, Graphics.LEFT | Graphics.TOP);
        } else {
            g.drawImage(selectImage, Screen.width - 184, 66 + (selectedIndex - 5) * 24, Graphics.LEFT | Graphics.TOP);
        }
        // The clip limits drawing to y 60–180. On page one, entry 5 would land at y 182 and is cut
        // off. On page two, entries 0–4 get negative offsets (entry 0 at 62 − 120 = −58) and are
        // hidden as well.
        g.setClip(0, 60, Screen.width, 120);
        drawShopBar(g);
        // five rows fit the list; from the sixth item on the list shows its second page
        for (i = 0; i < itemName.length; i++) {
            if (selectedIndex < 5) {
                g.drawImage(clothesImages[i], Screen.width - 168, 64 + i * 24, Graphics.LEFT | Graphics.TOP);
                g.drawString(itemName[i], Screen.width - 140, 62 + i * 24, Graphics.LEFT | Graphics.TOP);
                if (SaveStore.owned[i] == 0) {
                    g.drawString("无", Screen.width - 40, 62 + i * 24, Graphics.RIGHT | Graphics.TOP);
                } else {
                    g.drawString("已购买", Screen.width - 36, 62 + i * 24, Graphics.RIGHT | Graphics.TOP);
                    if (i == selectedIndex) {
                        // This draw is still inside the clip, so only the top 20 px of the figure
                        // (y 160–180) appear here.
                        g.drawImage(clothingImages[i], 0, 160, Graphics.LEFT | Graphics.TOP);
                    }
                }
            } else {
                g.drawImage(clothesImages[i], Screen.width - 168, 64 + (i - 5) * 24, Graphics.LEFT | Graphics.TOP);
                g.drawString(itemName[i], Screen.width - 140, 62 + (i - 5) * 24, Graphics.LEFT | Graphics.TOP);
                if (SaveStore.owned[i] == 0) {
                    g.drawString("无", Screen.width - 40, 62 + (i - 5) * 24, Graphics.RIGHT | Graphics.TOP);
                } else {
                    g.drawString("已购买", Screen.width - 36, 62 + (i - 5) * 24, Graphics.RIGHT | Graphics.TOP);
                    if (i == selectedIndex) {
                        g.drawImage(clothingImages[i], 0, 160, Graphics.LEFT | Graphics.TOP);
                    }
                }
            }
        }
        // The clip has to be restored before the buttons, which lie outside the list band.
        g.setClip(0, 0, Screen.width, Screen.height);
        ImageUtil.drawImageTopLeft(g, okButtonImage, Screen.width - 170, Screen.height - 120);
        ImageUtil.drawImageBottomRight(g, buttonImage, Screen.width - 12, Screen.height - 100);
        // Redraws the selected figure with the full clip, here only when its owned flag equals 1.
        for (i = 0; i < itemName.length; i++) {
            if (i == selectedIndex) {
                if (SaveStore.owned[i] == 1) {
                    g.drawImage(clothingImages[i], 0, 160, Graphics.LEFT | Graphics.TOP);
                }
            }
        }
    }

    @Override
    public void handlePointer(int x, int y) {
        // A tap in the left half above the bottom 60 px confirms, and a tap anywhere else acts as
        // back.
        if (x < Screen.width >> 1 && y < Screen.height - 60)
            handleKey(17);
        else
            handleKey(18);
    }
}
