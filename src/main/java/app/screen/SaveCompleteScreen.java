/*
 * Shows a save-finished message with a back button. It calls ScreenManager.setScreen(null) on
 * actions 5, 10, 17 or 18, on any tap, or once the time limit has passed.
 */
package app.screen;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.gfx.ImageUtil;
import ui.BaseScreen;
import ui.Screen;
import ui.ScreenManager;

public class SaveCompleteScreen extends BaseScreen {
    private final String message = "保存完毕!";
    /**
     * Set in the constructor, so the delay counts from creation, not from loadImages or the first
     * paint.
     */
    private long startTime;
    private Image frameImage;
    private Image buttonImage;

    public SaveCompleteScreen() {
        startTime = System.currentTimeMillis();
    }

    @Override
    public boolean loadImages() {
        try {
            frameImage = Image.createImage("/res/image/backimg/title_frame.png");
            buttonImage = Image.createImage("/res/image/button/button_fh.png");
        } catch(IOException e) {}
        return false;
    }

    @Override
    public void handleKey(int action) {
        switch (action) {
        case 5:
        case 10:
        case 17:
            ScreenManager.setScreen(null);
            break;
        case 18:
            ScreenManager.setScreen(null);
        }
    }

    @Override
    public void paint(Graphics g) {
        g.drawImage(frameImage, Screen.width >> 1, 124, Graphics.HCENTER | Graphics.TOP);
        g.drawString(message, Screen.width >> 1, 126, Graphics.HCENTER | Graphics.TOP);
        ImageUtil.drawCornerBottomRight(g, buttonImage);
        // closes by itself two seconds after it was opened
        if (System.currentTimeMillis() - startTime > 2000) {
            // Reached only from paint, so the screen stays until a repaint happens after the 2000
            // ms mark.
            ScreenManager.setScreen(null);
        }
    }

    @Override
    public void handlePointer(int x, int y) {
        // Both branches end in setScreen(null), so the tap position makes no difference here.
        if (x < Screen.width >> 1 && y > Screen.height - 50)
            handleKey(17);
        else
            handleKey(18);
    }
}
