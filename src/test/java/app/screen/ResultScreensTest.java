/*
 * Builds a finished hand against a chosen opponent by setting single fan flags in Board's static
 * tables. It then shows GameResultScreen for the player's hu or ResultScreen for the opponent's
 * hu, and checks the gold, the opponent's purse, the ZJ_RMS counters and the screen that follows.
 */
package app.screen;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.scene.Board;
import app.scene.DialogueScreen;
import app.scene.EndingScreen;
import app.scene.VenueMapScene;
import data.RecordStore2;
import main.SaveStore;
import ui.Game;

/**
 * The money and the branches of both result screens.
 */
public class ResultScreensTest {

	/**
	 * A fan index of -1 leaves that table all zeros. fanScores has 17 entries and the two checker
	 * tables have 16 each.
	 */
	private static void hand(int player, int checkerFan, int scorerFan) {
		Game.restart();
		Game.show(new Board(2, player));
		Board.resultTable = new int[16];
		Board.scoreResult = new int[16];
		Board.fanScores = new int[17];
		if (checkerFan >= 0) {
			Board.resultTable[checkerFan] = 1;
			Board.scoreResult[checkerFan] = 1;
		}
		if (scorerFan >= 0) {
			Board.fanScores[scorerFan] = 1;
		}
	}

	@Test
	public void fullHandsAreWorthThirteenAndRaiseTheirCountersWhileTheHighestTotalStays() {
		// Against opponent 3 these two flags give a total of 19. The player wins 19 × 22 × 100 =
		// 41800 gold, and the purse loses 19 × 2200.
		hand(3, 12, 5);
		SaveStore.gold = 0;
		SaveStore.rewards[3] = 26000;
		int full = RecordStore2.readInt("ZJ_RMS", 0, 6);
		Game.show(new GameResultScreen(1));
		assertEquals(19 * 22 * 100, SaveStore.gold);
		assertEquals(26000 - 19 * 2200, SaveStore.rewards[3]);
		assertEquals(19, RecordStore2.readInt("ZJ_RMS", 0, 5));
		assertEquals(full + 1, RecordStore2.readInt("ZJ_RMS", 0, 6));
		// This second hand totals less, so slot 5 keeps 19 and slot 6 does not rise.
		hand(3, 3, -1);
		Game.show(new GameResultScreen(1));
		assertEquals(19, RecordStore2.readInt("ZJ_RMS", 0, 5));
		assertEquals(full + 1, RecordStore2.readInt("ZJ_RMS", 0, 6));
	}

	@Test
	public void anEmptiedPurseBeatsTheOpponentWhoseWordsLeadToTheMap() {
		// Opponent 0's purse of 1200 empties on this hand, so opponent 0 is marked defeated. Going
		// on to the map unlocks venue 3 and refills the purse to 18000.
		hand(0, 3, -1);
		SaveStore.rewards[0] = 1200;
		SaveStore.defeated[0] = 0;
		SaveStore.defeated[1] = 1;
		SaveStore.unlockedVenues[3] = 0;
		Game.show(new GameResultScreen(1));
		Game.tap(10, 10);
		Game.await(DialogueScreen.class);
		assertEquals(1, SaveStore.defeated[0]);
		Game.sleep(600);
		Game.press(5);
		Game.await(VenueMapScene.class);
		assertEquals(1, SaveStore.unlockedVenues[3]);
		assertEquals(18000, SaveStore.rewards[0]);
	}

	@Test
	public void beatingTheLastOpponentShowsTheEnding() {
		// With 100 left, opponent 8's purse empties on this hand and opponent 8 is marked
		// defeated.
		hand(8, 3, -1);
		SaveStore.rewards[8] = 100;
		Game.show(new GameResultScreen(1));
		Game.press(18);
		Game.await(EndingScreen.class);
		assertEquals(1, SaveStore.defeated[8]);
	}

	@Test
	public void theOpponentsHuTakesTheGoldAndTheNextHandFollowsWhileGoldIsLeft() {
		// Fan 11 totals 3 here, so 3 × 2000 moves from the gold to opponent 2's purse.
		hand(2, 11, -1);
		SaveStore.gold = 20000;
		SaveStore.rewards[2] = 24000;
		Game.show(new ResultScreen(1));
		assertEquals(20000 - 3 * 2000, SaveStore.gold);
		assertEquals(24000 + 3 * 2000, SaveStore.rewards[2]);
		Game.press(10);
		Game.await(Board.class);
		assertEquals(2, Board.opponentId);
	}
}
