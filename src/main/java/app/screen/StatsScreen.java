/*
 * Displays a six-row record table. Each label is on the left, and on the right is the value at
 * indices 1 to 6 of the ZJ_RMS store, followed by SaveStore.gold and a back button. Values are
 * read again on every paint, so counts changed elsewhere, such as by IntroScreen, appear without
 * reloading. Only key 18, or any tap outside the bottom-left band, does anything: it leaves
 * through ScreenManager.setScreen(null).
 */
package app.screen;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.gfx.ImageUtil;
import data.RecordStore2;
import ui.BaseScreen;
import ui.Screen;
import ui.ScreenManager;
import main.SaveStore;

public class StatsScreen extends BaseScreen {
    private Image backButton;
    private Image confirmButton;
    private Image leftArrow;
    private Image rightArrow;
    private Image titleFrame;
    private Image selectImage;
    private Image dialogFrame;
    private Image tableImage;
    private Image moneyFrame;
    private Image itemFrame;
    private Image[] rankImages;
    private int cursorIndex = 0;
    private int pageIndex = 0;
    /**
     * Row i shows labels[i] at y = 50 + 24*i next to ZJ_RMS index i + 1. For example, row 4 is
     * drawn at y = 146 and reads index 5.
     */
    private final String[] labels = new String[]{"总局数", "胜出", "失败", "流局", "最高番数", "满番局数"};

    @Override
    public boolean loadImages() {
        try {
            this.titleFrame = Image.createImage("/res/image/backimg/title_frame.png");
            this.itemFrame = Image.createImage("/res/image/shop/item_frame.png");
            this.backButton = Image.createImage("/res/image/button/button_fh.png");
            this.confirmButton = Image.createImage("/res/image/button/button_qd.png");
            this.selectImage = Image.createImage("/res/image/fengmian/select.png");
            this.dialogFrame = Image.createImage("/res/image/shop/dialog_frame.png");
            this.leftArrow = Image.createImage("/res/image/shop/jt_left.png");
            this.rightArrow = Image.createImage("/res/image/shop/jt_right.png");
            this.moneyFrame = Image.createImage("/res/image/card/money_frame.png");
            this.tableImage = Image.createImage("/res/image/shop/table1.png");
        } catch (IOException e) {
        }
        return false;
    }

    @Override
    public void handleKey(int keyCode) {
        switch (keyCode) {
            case 18:
                ScreenManager.setScreen(null);
        }

    }

    @Override
    public void paint(Graphics g) {
        // The frame's left edge is 180 px from the right screen edge. Labels start 12 px inside
        // it, and values are drawn 48 px from the right edge.
        g.drawImage(itemFrame, Screen.width - 180, 40, 20);

        for (int i = 0; i < labels.length; ++i) {
            g.drawString(labels[i], Screen.width - 168, 50 + 24 * i, 20);
        }

        // The bound of 6 and the index in each case are fixed, so a new label also needs a new
        // case here, or its row shows no value.
        for (int i = 0; i < 6; ++i) {
            switch (i) {
                case 0:
                    g.drawString(String.valueOf(RecordStore2.readInt("ZJ_RMS", 0, 1)), Screen.width - 48, 50 + 24 * i, 20);
                    break;
                case 1:
                    g.drawString(String.valueOf(RecordStore2.readInt("ZJ_RMS", 0, 2)), Screen.width - 48, 50 + 24 * i, 20);
                    break;
                case 2:
                    g.drawString(String.valueOf(RecordStore2.readInt("ZJ_RMS", 0, 3)), Screen.width - 48, 50 + 24 * i, 20);
                    break;
                case 3:
                    g.drawString(String.valueOf(RecordStore2.readInt("ZJ_RMS", 0, 4)), Screen.width - 48, 50 + 24 * i, 20);
                    break;
                case 4:
                    g.drawString(String.valueOf(RecordStore2.readInt("ZJ_RMS", 0, 5)), Screen.width - 48, 50 + 24 * i, 20);
                    break;
                case 5:
                    g.drawString(String.valueOf(RecordStore2.readInt("ZJ_RMS", 0, 6)), Screen.width - 48, 50 + 24 * i, 20);
            }
        }

        // Gold is drawn 120 px above the bottom, left-aligned with the labels.
        g.drawString("金钱 "+String.valueOf(SaveStore.gold), Screen.width - 168, Screen.height - 120, 20);
        // The back button is placed from the point (Screen.width - 12, Screen.height - 100), not
        // from the screen corner used by the other screens.
        ImageUtil.drawImageBottomRight(g, backButton, Screen.width - 12, Screen.height - 87 - 13);
    }

    @Override
    public void handlePointer(int x, int y) {
        // Taps in the bottom-left band become key 17, which handleKey ignores here. Every other
        // tap becomes key 18 and leaves.
        if (x < Screen.width >> 1 && y > Screen.height - 50) {
            this.handleKey(17);
        } else {
            this.handleKey(18);
        }

    }
}
