/*
 * Shows a two-tab list, with costumes on the first tab and skills on the second, and a selection
 * bar the player moves by key or tap. handleKey updates tabIndex and cursorIndex. paint reads the
 * same two fields to choose which list to draw and where the bar goes. Taps reach the state only
 * through handleKey. loadImages fills every image field and must run before paint draws them.
 * Confirming starts a Board from the level and opponent held in Board's static fields, while the
 * back action calls ScreenManager.setScreen(null).
 */
package app.screen;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.gfx.ImageUtil;
import app.scene.Board;
import ui.BaseScreen;
import ui.Screen;
import ui.ScreenManager;

public class CostumeMenuScreen extends BaseScreen {
    /**
     * Header text for the active tab, indexed by tabIndex.
     */
    private final String[] tabs = {"服 饰", "特 技"};
    private final String[] itemNames = {"唐装", "旗袍", "和服", "水手服", "公主装", "骑师装", "兔女郎", "晚礼服"};
    private final String[] skillNames = {"国士无双", "大三元", "清一色", "一石二鸟", "移花接木", "神来之笔", "四暗刻"};
    /**
     * 0 selects itemNames and 1 selects skillNames; no other value is ever assigned.
     */
    private int tabIndex;
    /**
     * Highlighted row, kept inside the active list: 0..7 on tab 0 and 0..6 on tab 1.
     */
    private int cursorIndex;
    private Image bgImage;
    private Image titleImage;
    private Image listFrameImage;
    private Image backButtonImage;
    private Image okButtonImage;
    private Image choiceImage;
    private Image teacherImage;
    private Image textFrameImage;

    public CostumeMenuScreen() {
    }

    @Override
    public boolean loadImages() {
        try {
            bgImage = Image.createImage("/res/image/backimg/back1.png");
            titleImage = Image.createImage("/res/image/card/z1.png");
            listFrameImage = Image.createImage("/res/image/card/kuang2.png");
            backButtonImage = Image.createImage("/res/image/button/button_fh.png");
            okButtonImage = Image.createImage("/res/image/button/button_qd.png");
            choiceImage = Image.createImage("/res/image/card/choice_bar.png");
            teacherImage = Image.createImage("/res/image/human/jiaoshi.png");
            // The text frame reuses the same picture as the list frame.
            textFrameImage = Image.createImage("/res/image/card/kuang2.png");
        } catch(IOException e) {
        }
        return false;
    }

    @Override
    public void handleKey(int action) {
        switch(action) {
        // Actions 2 and 11 move the cursor up one row and stop at row 0.
        case 2:
        case 11:
            if (cursorIndex > 0)
                cursorIndex--;
            else cursorIndex = 0;
            break;
        case 8:
        case 12:
            // The lower limit depends on the tab because the lists differ in length, eight
            // costumes against seven skills.
            if (tabIndex == 0) {
                if (cursorIndex < itemNames.length - 1)
                    cursorIndex++;
                else cursorIndex = itemNames.length - 1;
            } else {
                if (cursorIndex < skillNames.length - 1)
                    cursorIndex++;
                else cursorIndex = skillNames.length - 1;
            }
            break;
        case 4:
        case 13:
            // Changing tab resets the cursor, so costume row 7 never carries over into the
            // seven-row skill list.
            if (tabIndex != 0) {
                tabIndex = 0;
                cursorIndex = 0;
            }
            break;
        case 6:
        case 14:
            if (tabIndex != 1) {
                tabIndex = 1;
                cursorIndex = 0;
            }
            break;
        case 17:
            // The Board is built from Board's static gameLevel and opponentId, so neither the tab
            // nor the cursor affects what starts.
            ScreenManager.push(new Board(Board.gameLevel, Board.opponentId));
            break;
        case 18:
            ScreenManager.setScreen(null);
            break;
        }
    }

    @Override
    public void paint(Graphics g) {
        g.drawImage(bgImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.drawImage(titleImage, Screen.width >> 1, 20, Graphics.HCENTER | Graphics.VCENTER);
        g.drawString(tabs[tabIndex], Screen.width >> 1, 10, Graphics.HCENTER | Graphics.TOP);
        g.drawImage(teacherImage, 10, 76, Graphics.LEFT | Graphics.TOP);
        ImageUtil.drawFrame(g, textFrameImage, 0, Screen.height - 72, 240, 48, Graphics.LEFT | Graphics.TOP);
        ImageUtil.drawFrame(g, listFrameImage, Screen.width - 100, 45, 80, 192, Graphics.LEFT | Graphics.TOP);
        switch(tabIndex) {
        case 0:
            for (int i = 0; i < itemNames.length; i++) {
                // Rows are 22 px apart from y 54, and the bar sits 10 px above its row; cursor 3
                // puts the bar at y 110 beside text at y 120.
                g.drawString(itemNames[i], Screen.width - 84, 54 + i * 22, Graphics.LEFT | Graphics.TOP);
            }
            g.drawImage(choiceImage, Screen.width - 36, 44 + cursorIndex * 22, Graphics.LEFT | Graphics.TOP);
            break;
        case 1:
            for (int i = 0; i < skillNames.length; i++) {
                g.drawString(skillNames[i], Screen.width - 84, 54 + i * 22, Graphics.LEFT | Graphics.TOP);
            }
            g.drawImage(choiceImage, Screen.width - 36, 44 + cursorIndex * 22, Graphics.LEFT | Graphics.TOP);
            break;
        }
        ImageUtil.drawCornerBottomLeft(g, okButtonImage);
        ImageUtil.drawCornerBottomRight(g, backButtonImage);
    }

    @Override
    public void handlePointer(int x, int y) {
        // A tap in the left half within 50 px of the bottom counts as action 17, and any other tap
        // as action 18.
        if (x < Screen.width >> 1 && y > Screen.height - 50)
            handleKey(17);
        else
            handleKey(18);
    }
}
