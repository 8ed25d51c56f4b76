/*
 * Presents a menu of six help topics over a background with a teacher figure and a dialog box.
 * handleKey keeps selectedIndex within 0 to 5. On keys 5, 10 or 17 it opens HelpScreen2 for that
 * index, and key 18 leaves. paint reads selectedIndex on every frame to place the select marker
 * and to show the matching entry of descriptions in the dialog box.
 */
package app.screen;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.gfx.ImageUtil;
import ui.BaseScreen;
import ui.Screen;
import ui.ScreenManager;

public class HelpScreen extends BaseScreen {
    private Image helpTitleImage;
    private Image backgroundImage;
    private Image backButton;
    private Image confirmButton;
    private Image titleFrame;
    private Image itemFrame;
    private Image choiceBar;
    private Image teacherImage;
    private Image helpImage;
    private Image selectImage;
    private Image dialogFrame;

    private int selectedIndex = 0;

    private final String title = "游戏帮助";
    /**
     * paint does not draw these strings. Only the array's length is used here, and it sets the
     * largest selectedIndex, which is 5.
     */
    private final String[] titles = {"游戏简介", "基础规则", "属性说明", "特技说明", "游戏说明", "操作说明"};
    /**
     * paint indexes this by selectedIndex, whose bound comes from titles, so it needs at least one
     * entry per title.
     */
    private final String[] descriptions = {"看看游戏故事", "基本规则的解释", "查看属性说明", "查看特技效果解释", "查看其他游戏信息", "查看操作方法"};

    @Override
    public boolean loadImages() {
        try {
            backgroundImage = Image.createImage("/res/image/backimg/back1.png");
            titleFrame = Image.createImage("/res/image/backimg/title_frame.png");
            itemFrame = Image.createImage("/res/image/shop/item_frame.png");
            backButton = Image.createImage("/res/image/button/button_fh.png");
            confirmButton = Image.createImage("/res/image/button/button_qd.png");
            choiceBar = Image.createImage("/res/image/card/choice_bar.png");
            teacherImage = Image.createImage("/res/image/human/jiaoshi.png");
            dialogFrame = Image.createImage("/res/image/shop/dialog_frame.png");
            helpTitleImage = Image.createImage("/res/image/fengmian/title/help.png");
            helpImage = Image.createImage("/res/image/fengmian/help.png");
            selectImage = Image.createImage("/res/image/fengmian/select.png");
        } catch (IOException e) {
        }
        return false;
    }

    @Override
    public void handleKey(int keyCode) {
        switch (keyCode) {
            case 5:
            case 10:
            case 17:
                // Passes the highlighted topic index, 0 to 5, to the detail screen.
                ScreenManager.setScreen(new HelpScreen2(this.selectedIndex));
                break;
            case 18:
                // Passing null to setScreen is how every screen here leaves. The screen it goes
                // back to is decided by ScreenManager.
                ScreenManager.setScreen(null);
                break;
            case 2:
            case 11:
                // Keys 2 and 11 move the marker up and stop at 0 instead of wrapping.
                if (this.selectedIndex > 0) {
                    --this.selectedIndex;
                } else {
                    this.selectedIndex = 0;
                }
                break;
            case 8:
            case 12:
                // Keys 8 and 12 move the marker down and stop at the last topic, index 5 with six
                // titles.
                if (this.selectedIndex < this.titles.length - 1) {
                    ++this.selectedIndex;
                } else {
                    this.selectedIndex = this.titles.length - 1;
                }
        }

    }

    @Override
    public void paint(Graphics graphics) {
        graphics.drawImage(backgroundImage, 0, 0, 20);
        graphics.drawImage(titleFrame, Screen.width >> 1, 20, 3);
        graphics.drawImage(helpTitleImage, Screen.width >> 1, 12, 17);
        // Drawn at x = -30, so the left screen edge cuts off part of the figure.
        graphics.drawImage(teacherImage, -30, 76, 20);
        graphics.drawImage(dialogFrame, 0, Screen.height - 88, 20);
        graphics.drawString(this.descriptions[this.selectedIndex], 8, Screen.height - 68, 20);
        graphics.drawImage(itemFrame, Screen.width - 180, 41, 20);
        // Marker y steps 24 px per topic from 64, so topic 3 is drawn at y = 136. Anchor 17 (TOP |
        // HCENTER) centres it 28 px right of the screen centre.
        graphics.drawImage(selectImage, (Screen.width >> 1) + 28, 64 + 24 * this.selectedIndex, 17);
        graphics.drawImage(helpImage, Screen.width - 120, 58, 20);
        ImageUtil.drawCornerBottomLeft(graphics, confirmButton);
        ImageUtil.drawCornerBottomRight(graphics, backButton);
    }

    @Override
    public void handlePointer(int x, int y) {
        // A tap in the left half within 50 px of the bottom acts as key 17 and opens the current
        // topic. Any other tap acts as key 18 and leaves, so taps never change the selection.
        if (x < Screen.width >> 1 && y > Screen.height - 50) {
            this.handleKey(17);
        } else {
            this.handleKey(18);
        }

    }
}
