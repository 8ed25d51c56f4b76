/*
 * The title menu keeps a cursor index into six text entries, with four images loaded in one
 * loadImages step. handleKey moves the cursor and clamps it at both ends. Confirm keys, or a tap
 * in the bottom-left corner, go through openSelected. That method either replaces the title, for a
 * new game or continue, or pushes an overlay above it.
 */
package app.screen;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.gfx.ImageUtil;
import app.scene.CreditsScreen;
import app.scene.VenueMapScene;
import main.SaveStore;
import ui.BaseScreen;
import ui.Screen;
import ui.ScreenManager;

/**
 * Title menu. The up and down keys move through six entries, confirm opens the selected one and
 * back asks whether to quit.
 */
public class TitleScreen extends BaseScreen {
    private Image backgroundImage;
    private Image selectImage;
    private Image backButton;
    private Image confirmButton;

    /**
     * The index stays between 0 and 5. It is not reset when a pushed overlay closes, because this
     * same instance stays on the stack beneath it.
     */
    private int selectedIndex = 0;

    private final String[] entries = {"开始游戏", "继续游戏", "游戏设置", "游戏帮助", "关于游戏", "退出游戏"};

    @Override
    public boolean loadImages() {
        try {
            backgroundImage = Image.createImage("/res/image/backimg/back1.png");
            selectImage = Image.createImage("/res/image/fengmian/select.png");
            backButton = Image.createImage("/res/image/button/button_fh.png");
            confirmButton = Image.createImage("/res/image/button/button_qd.png");
        } catch (IOException e) {
        }
        // A single step marks the screen loaded; an IOException leaves the image that failed, and
        // any after it, null.
        return false;
    }

    /**
     * A new game starts over and tells the story, which ends on the map; continue loads the
     * record that the in-game menu saves.
     */
    public void openSelected() {
        // Cases 0 and 1 replace the title through setScreen, so it leaves the stack. Cases 2 to 5
        // push, keeping a copy of the title's picture, so closing the overlay shows the menu
        // again.
        switch (this.selectedIndex) {
            case 0:
                // Both resets run before CreditsScreen is built, so the new game starts from the
                // reset state.
                SaveStore.resetState();
                SaveStore.resetRewards();
                ScreenManager.setScreen(new CreditsScreen());
                break;
            case 1:
                // When loadGame(1) returns false, the title stays under NoSaveScreen instead of
                // being replaced.
                if (SaveStore.loadGame(1)) {
                    ScreenManager.setScreen(new VenueMapScene());
                } else {
                    ScreenManager.push(new NoSaveScreen());
                }
                break;
            case 2:
                ScreenManager.push(new SettingScreen());
                break;
            case 3:
                ScreenManager.push(new HelpScreen());
                break;
            case 4:
                ScreenManager.push(new AboutScreen());
                break;
            case 5:
                ScreenManager.push(new ExitConfirmScreen());
        }
    }

    @Override
    public void handleKey(int keyCode) {
        switch (keyCode) {
            case 2:
            case 11:
                // The cursor does not wrap: up on the first entry leaves it at 0, and down on the
                // last keeps it at 5.
                if (this.selectedIndex > 0) {
                    --this.selectedIndex;
                } else {
                    this.selectedIndex = 0;
                }
                break;
            case 8:
            case 12:
                if (this.selectedIndex < this.entries.length - 1) {
                    ++this.selectedIndex;
                } else {
                    this.selectedIndex = this.entries.length - 1;
                }
                break;
            // Digit 5, FIRE and the left soft key all confirm.
            case 5:
            case 10:
            case 17:
                this.openSelected();
                break;
            // The right soft key ignores the cursor and asks to quit at once.
            case 18:
                ScreenManager.push(new ExitConfirmScreen());
        }
    }

    @Override
    public void paint(Graphics graphics) {
        graphics.drawImage(backgroundImage, 0, 0, 20);
        // The entries are 28 px apart from y = 90, with the marker to the left of the selected one.
        for (int i = 0; i < this.entries.length; ++i) {
            graphics.drawString(this.entries[i], Screen.width >> 1, 90 + 28 * i, 17);
        }
        // The marker uses the entry's y and is centred 50 px left of the screen centre, at x 70 on
        // the 240 px layout.
        graphics.drawImage(selectImage, (Screen.width >> 1) - 50, 90 + 28 * this.selectedIndex, 17);
        ImageUtil.drawCornerBottomLeft(graphics, confirmButton);
        ImageUtil.drawCornerBottomRight(graphics, backButton);
    }

    @Override
    public void handlePointer(int x, int y) {
        // The same corner test as the other screens: the bottom-left 50 px strip of the left half
        // confirms, and any other tap backs out to the quit prompt.
        if (x < Screen.width >> 1 && y > Screen.height - 50) {
            this.handleKey(17);
        } else {
            this.handleKey(18);
        }
    }
}
