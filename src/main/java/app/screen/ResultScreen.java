package app.screen;

import app.scene.Board;
import app.scene.GameOverScreen;
import data.RecordStore2;
import main.SaveStore;
import ui.ScreenManager;

/**
 * The opponent's hu: the same list, and the money goes from the player's gold to the opponent's
 * purse.
 */
public class ResultScreen extends GameResultScreen {

    public ResultScreen(int mode) {
        super(mode, "对手胡牌", Board.scoreResult);
        SaveStore.gold -= this.money;
        SaveStore.rewards[Board.opponentId] += this.money;
        RecordStore2.writeInt("ZJ_RMS", RecordStore2.readInt("ZJ_RMS", 0, 1) + 1, 1);
        RecordStore2.writeInt("ZJ_RMS", RecordStore2.readInt("ZJ_RMS", 0, 3) + 1, 3);
    }

    /**
     * With the gold gone the game is over; otherwise the next hand starts.
     */
    @Override
    public void handleKey(int keyCode) {
        if (SaveStore.gold <= 0) {
            ScreenManager.setScreen(new GameOverScreen());
        } else {
            ScreenManager.setScreen(new Board(Board.gameLevel, Board.opponentId));
        }
    }
}
