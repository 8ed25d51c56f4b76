/*
 * Asks whether to quit and offers two choices, with selectedIndex tracking the highlighted one.
 * handleKey moves the highlight and acts on confirm, paint draws the dialog around that same
 * index, and handlePointer turns taps into confirm or back actions. Confirming the first option
 * ends the application, while the second option or the back action calls
 * ScreenManager.setScreen(null).
 */
package app.screen;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.gfx.ImageUtil;
import ui.BaseScreen;
import ui.Screen;
import ui.ScreenManager;

import main.MainMIDlet;

public class ExitConfirmScreen extends BaseScreen {
    private final String question = "是否退出？";
    private final String[] options = {"是", "否"};
    /**
     * 0 is the first option and 1 the second, held in that range by handleKey.
     */
    private int selectedIndex;
    private Image frameImage;
    private Image choiceBarImage;
    private Image backButtonImage;
    private Image okButtonImage;

    public ExitConfirmScreen() {
    }

    @Override
    public boolean loadImages() {
        try {
            frameImage = Image.createImage("/res/image/backimg/exit_frame.png");
            choiceBarImage = Image.createImage("/res/image/card/choice_bar.png");
            backButtonImage = Image.createImage("/res/image/button/button_fh.png");
            okButtonImage = Image.createImage("/res/image/button/button_qd.png");
        } catch(IOException e) {
        }
        return false;
    }

    @Override
    public void handleKey(int action) {
        switch(action) {
        // Up and down clamp rather than wrap, so moving up from 0 stays on 0 and moving down from
        // 1 stays on 1.
        case 2:
        case 11:
            if (selectedIndex > 0)
                selectedIndex--;
            else selectedIndex = 0;
            break;
        case 8:
        case 12:
            if (selectedIndex < options.length - 1)
                selectedIndex++;
            else selectedIndex = options.length - 1;
            break;
        // Actions 5, 10 and 17 all confirm whichever option is highlighted.
        case 5:
        case 10:
        case 17:
            // Ending the application goes through the MIDlet that MainMIDlet.instance refers to.
            if (selectedIndex == 0)
                MainMIDlet.instance.notifyDestroyed();
            else ScreenManager.setScreen(null);
            break;
        case 18:
            ScreenManager.setScreen(null);
            break;
        }
    }

    @Override
    public void paint(Graphics g) {
        // Everything is placed from y = height/2 - 50; on a 320 px screen the frame top is 110,
        // the question 114, the options 138 and 162, and the bar for option 1 sits at 154.
        g.drawImage(frameImage, Screen.width >> 1, (Screen.height >> 1) - 50, Graphics.HCENTER | Graphics.TOP);
        g.setColor(0);
        g.drawString(question, Screen.width >> 1, (Screen.height >> 1) - 50 + 4, Graphics.HCENTER | Graphics.TOP);
        for (int i = 0; i < options.length; i++) {
            g.drawString(options[i], Screen.width >> 1, (Screen.height >> 1) - 50 + 28 + i * 24, Graphics.HCENTER | Graphics.TOP);
        }
        g.drawImage(choiceBarImage, (Screen.width >> 1) + 16, (Screen.height >> 1) - 50 + 20 + selectedIndex * 24, Graphics.LEFT | Graphics.TOP);
        ImageUtil.drawCornerBottomLeft(g, okButtonImage);
        ImageUtil.drawCornerBottomRight(g, backButtonImage);
    }

    @Override
    public void handlePointer(int x, int y) {
        // Only a tap in the bottom-left area confirms, and with no key pressed that confirms
        // option 0; every other tap acts as back.
        if (x < Screen.width >> 1 && y > Screen.height - 50)
            handleKey(17);
        else
            handleKey(18);
    }
}
