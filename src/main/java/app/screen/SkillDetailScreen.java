/*
 * The screen shows one name from a fixed list of seven, picked by the index given at construction,
 * drawn over the dialog frame. Loading takes a single step, and closing pops the screen so the one
 * beneath is redrawn.
 */
package app.screen;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ui.BaseScreen;
import ui.Screen;
import ui.ScreenManager;

/**
 * Names a technique the player has none of, in the dialog frame; any key or tap closes it.
 */
public class SkillDetailScreen extends BaseScreen {
    /**
     * skill indexes this array, so it must lie between 0 and 6.
     */
    private final String[] skillNames = {"国士无双", "大三元", "清一色", "一石二鸟", "移花接木", "神来之笔", "四暗刻"};
    private final int skill;
    private Image dialogFrame;

    public SkillDetailScreen(int skill) {
        this.skill = skill;
    }

    @Override
    public boolean loadImages() {
        try {
            this.dialogFrame = Image.createImage("/res/image/shop/dialog_frame.png");
        } catch (IOException e) {
        }
        // Returning false ends loading after this one step, even when the image failed to load.
        return false;
    }

    @Override
    public void handleKey(int keyCode) {
        ScreenManager.setScreen(null);
    }

    @Override
    public void paint(Graphics g) {
        g.drawImage(this.dialogFrame, Screen.width >> 1, 182, 17);
        g.drawString(this.skillNames[this.skill], Screen.width >> 1, 200, 17);
    }

    @Override
    public void handlePointer(int x, int y) {
        ScreenManager.setScreen(null);
    }
}
