/*
 * Shows a fixed about page: a black background, a centred title image in its frame, six lines of
 * contact text and a back button in the bottom-right corner. Key 18, or any tap outside the
 * bottom-left band, leaves through ScreenManager.setScreen(null).
 */
package app.screen;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.gfx.ImageUtil;
import ui.BaseScreen;
import ui.Screen;
import ui.ScreenManager;

public class AboutScreen extends BaseScreen {
    private Image backButton;
    private Image titleFrame;
    private Image aboutTitle;
    /**
     * paint draws these top to bottom, one line every 24 px from y = 60, so the sixth line sits at
     * 60 + 24*5 = 180.
     */
    private final String[] contactLines = {"示例公司独家发行", "game.example", "客服电话", "000-00000000", "客服信箱", "service@mail.example"};

    @Override
    public boolean loadImages() {
        try {
            titleFrame = Image.createImage("/res/image/backimg/title_frame.png");
            backButton = Image.createImage("/res/image/button/button_fh.png");
            aboutTitle = Image.createImage("/res/image/fengmian/title/about.png");
        } catch (IOException e) {
        }
        return false;
    }

    @Override
    public void handleKey(int keyCode) {
        switch (keyCode) {
            case 18:
                ScreenManager.setScreen(null);
                break;
        }

    }

    @Override
    public void paint(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, Screen.width, Screen.height);
        graphics.drawImage(titleFrame, Screen.width >> 1, 20, 3);
        graphics.drawImage(aboutTitle, Screen.width >> 1, 12, 17);
        graphics.setColor(0xFFFFFF);

        for (int i = 0; i < contactLines.length; ++i) {
            graphics.drawString(contactLines[i], Screen.width >> 1, 60 + 24 * i, 17);
        }

        ImageUtil.drawCornerBottomRight(graphics, backButton);
    }

    /**
     * A tap in the left half within 50 px of the bottom becomes key 17, which handleKey here does
     * not handle, so it does nothing. Every other tap becomes key 18 and closes the screen.
     */
    @Override
    public void handlePointer(int x, int y) {
        if (x < Screen.width >> 1 && y > Screen.height - 50) {
            this.handleKey(17);
        } else {
            this.handleKey(18);
        }

    }
}
