/*
 * Shows a single no-save message in a centred frame and loads its frame image in the constructor
 * instead of in loadImages. Any key and any tap call ScreenManager.setScreen(null), so the message
 * offers no choices.
 */
package app.screen;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ui.BaseScreen;
import ui.Screen;
import ui.ScreenManager;

public class NoSaveScreen extends BaseScreen {
    private Image frameImage;

    public NoSaveScreen() {
        try {
            frameImage = Image.createImage("/res/image/backimg/exit_frame.png");
        } catch(IOException e) {
        }
    }

    @Override
    public void handleKey(int action) {
        ScreenManager.setScreen(null);
    }

    @Override
    public void paint(Graphics g) {
        g.drawImage(frameImage, Screen.width >> 1, Screen.height >> 1, Graphics.HCENTER | Graphics.VCENTER);
        g.setColor(0);
        // The text starts 10 px above the vertical centre of the frame.
        g.drawString("没有存档!", Screen.width >> 1, (Screen.height >> 1) - 10, Graphics.HCENTER | Graphics.TOP);
    }

    @Override
    public void handlePointer(int x, int y) {
        ScreenManager.setScreen(null);
    }
}
