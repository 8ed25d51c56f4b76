/*
 * Two die faces are painted over whatever was drawn before, and this screen closes itself either
 * from the frame loop's update() or from a confirm key. update() measures time against the
 * creation time. close() pops this screen with setScreen(null) and sets Board.gameState to -3.
 */
package app.screen;

import javax.microedition.lcdui.Graphics;

import app.scene.Board;
import ui.BaseScreen;
import ui.Screen;
import ui.ScreenManager;

/**
 * Shows the two dice over the board. After a second, or on a confirm key, it closes and lets the
 * board deal the wall.
 */
public class DiceScreen extends BaseScreen {
    private final int[] dice;
    private final long startTime;

    public DiceScreen(int first, int second) {
        this.dice = new int[]{first, second};
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Removing the top screen draws back the copy saved under it, so the board shows again before
     * the state change takes effect.
     */
    public void close() {
        ScreenManager.setScreen(null);
        Board.gameState = -3;
    }

    @Override
    public void update() {
        if (System.currentTimeMillis() - this.startTime > 1000L) {
            this.close();
        }
    }

    @Override
    public void handleKey(int keyCode) {
        switch (keyCode) {
            case 5:
            case 10:
            case 17:
                this.close();
        }
    }

    @Override
    public void paint(Graphics g) {
        for (int i = 0; i < this.dice.length; ++i) {
            // On the 240 px layout the boxes start at x 70 and 130, leaving a 20 px gap; anchor 17
            // centres each number horizontally in its box.
            int x = (Screen.width >> 1) - 50 + i * 60;
            g.setColor(0xFFFFFF);
            g.fillRect(x, (Screen.height >> 1) - 20, 40, 40);
            g.setColor(0);
            g.drawRect(x, (Screen.height >> 1) - 20, 40, 40);
            g.drawString(String.valueOf(this.dice[i]), x + 20, (Screen.height >> 1) - 8, 17);
        }
    }

    @Override
    public void handlePointer(int x, int y) {
        // Only a tap in the left half within 50 px of the bottom confirms, as key 17; any other
        // tap sends 18, which handleKey ignores.
        if (x < Screen.width >> 1 && y > Screen.height - 50) {
            this.handleKey(17);
        } else {
            this.handleKey(18);
        }
    }
}
