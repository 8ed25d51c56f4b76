package app.screen;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import app.scene.Board;
import app.scene.DialogueScreen;
import app.scene.EndingScreen;
import data.RecordStore2;
import mahjong.FanChecker;
import mahjong.FanScorer;
import main.SaveStore;
import ui.BaseScreen;
import ui.Screen;
import ui.ScreenManager;

/**
 * The player's hu: lists the fans, their total and the money won from the opponent's purse.
 * FanScorer's hands are each worth 13 fans.
 */
public class GameResultScreen extends BaseScreen {
    private final int mode;
    protected final String title;
    protected final Vector fanLines = new Vector();
    protected int total;
    protected int money;
    protected boolean fullHand;

    public GameResultScreen(int mode) {
        this(mode, "胡牌", Board.resultTable);
        SaveStore.gold += this.money;
        SaveStore.rewards[Board.opponentId] -= this.money;
        RecordStore2.writeInt("ZJ_RMS", RecordStore2.readInt("ZJ_RMS", 0, 1) + 1, 1);
        RecordStore2.writeInt("ZJ_RMS", RecordStore2.readInt("ZJ_RMS", 0, 2) + 1, 2);
        if (this.total > RecordStore2.readInt("ZJ_RMS", 0, 5)) {
            RecordStore2.writeInt("ZJ_RMS", this.total, 5);
        }
        if (this.fullHand) {
            RecordStore2.writeInt("ZJ_RMS", RecordStore2.readInt("ZJ_RMS", 0, 6) + 1, 6);
        }
    }

    /**
     * Counts FanChecker's flags in fanTable and FanScorer's in Board.fanScores; the money is the
     * fan total times the opponent's stake times 100.
     */
    protected GameResultScreen(int mode, String title, int[] fanTable) {
        this.mode = mode;
        this.title = title;
        for (int i = 0; i < fanTable.length; ++i) {
            if (fanTable[i] == 1) {
                this.fanLines.addElement(FanChecker.fanNames[i] + " " + FanChecker.fanScores[i] + "番");
                this.total += FanChecker.fanScores[i];
            }
        }
        for (int i = 0; i < Board.fanScores.length; ++i) {
            if (Board.fanScores[i] == 1) {
                this.fanLines.addElement(FanScorer.fanNames[i] + " 13番");
                this.total += 13;
                this.fullHand = true;
            }
        }
        this.money = this.total * SaveStore.stakes[Board.opponentId] * 100;
    }

    /**
     * An emptied purse beats the opponent, whose words follow, or the ending after the last one;
     * otherwise the next hand starts against the same opponent.
     */
    @Override
    public void handleKey(int keyCode) {
        if (SaveStore.rewards[Board.opponentId] <= 0) {
            SaveStore.defeated[Board.opponentId] = 1;
            if (Board.opponentId == 8) {
                ScreenManager.setScreen(new EndingScreen());
            } else {
                ScreenManager.setScreen(new DialogueScreen());
            }
        } else {
            ScreenManager.setScreen(new Board(Board.gameLevel, Board.opponentId));
        }
    }

    @Override
    public void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, Screen.width, Screen.height);
        g.setColor(0xFFFFFF);
        g.drawString(this.title, Screen.width >> 1, 20, 17);
        for (int i = 0; i < this.fanLines.size(); ++i) {
            g.drawString((String) this.fanLines.elementAt(i), Screen.width >> 1, 50 + 20 * i, 17);
        }
        g.drawString("总计 " + this.total + "番", Screen.width >> 1, Screen.height - 70, 17);
        g.drawString("金钱 " + this.money, Screen.width >> 1, Screen.height - 46, 17);
    }

    @Override
    public void handlePointer(int x, int y) {
        this.handleKey(17);
    }
}
