/*
 * Plays rounds against opponent 0 through the running game, using Game's key presses, waits and
 * reflection. Each test starts from round(), which restarts the game and waits until gameState is
 * 0 with the board on top. Hands, wall tiles and the opponent's odds are forced with Game.set and
 * nextOnTheWall, so that draws, claims, kongs, chis and hu happen when the test needs them.
 * Results are read back from Board's static fields, from SaveStore's gold and rewards, and from
 * counter slots in the ZJ_RMS store. Counters are compared with the value read before the action,
 * not with a fixed number.
 */
package app.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.screen.CharacterIntroScreen;
import app.screen.DiceScreen;
import app.screen.GameResultScreen;
import app.screen.HelpScreen;
import app.screen.IntroScreen;
import app.screen.ResultScreen;
import app.screen.ShopScreen2;
import app.screen.StatsScreen;
import app.screen.TitleScreen;
import data.RecordStore2;
import mahjong.HandGenerator;
import mahjong.Tile;
import main.SaveStore;
import ui.Game;
import ui.ScreenManager;

/**
 * A round, both kinds of hu, the stats and the costume choice.
 */
public class RoundTest {

	/**
	 * Opens the board of opponent 0 and waits through the dice and the deal, which only the dice
	 * screen starts.
	 */
	private Board round() {
		// restart goes back to the splash. Game.show then empties the screen stack, so the board
		// is the only screen on it.
		Game.restart();
		Board board = Game.show(new Board(2, 0));
		// Polls up to 300 times at 50 ms, about 15 seconds, while the dice screen sits above the
		// board and the deal runs after it closes. Both the state and the top screen have to match
		// before the loop stops.
		for (int i = 0; i < 300 && !(Board.gameState == 0 && Game.top() == board); i++) {
			Game.sleep(50);
		}
		// If the deal did not finish in time, the test fails here and reports the state it found.
		assertEquals(0, Board.gameState);
		return board;
	}

	/**
	 * Each id becomes Tile(id / 9, id % 9), so 15 gives Tile(1, 6) and 27 gives Tile(3, 0).
	 */
	private static Tile[] tiles(int... ids) {
		Tile[] tiles = new Tile[ids.length];
		for (int i = 0; i < ids.length; i++) {
			tiles[i] = new Tile(ids[i] / 9, ids[i] % 9);
		}
		return tiles;
	}

	/**
	 * Puts a tile with that id where the next tile is taken from the wall.
	 */
	private static void nextOnTheWall(Board board, int id) {
		// Writes straight into the board's wall array through reflection.
		Tile[] wall = (Tile[]) Game.get(board, "allTiles");
		// A negative deckIndex counts back from the end of the 136-tile array, so -1 writes index
		// 135. A non-negative index is used as it is.
		wall[Board.deckIndex >= 0 ? Board.deckIndex : Board.deckIndex + 136] = tiles(id)[0];
	}

	/**
	 * Puts that tile next on the wall and confirms, which draws it, or discards and lets the
	 * player claim it; either way the action menu opens.
	 */
	private static void confirmOpensTheActionMenu(Board board, int id) {
		nextOnTheWall(board, id);
		// The pauses let the board's thread act on the new wall tile before the confirm key (10,
		// FIRE) is pressed, and again before the state is checked.
		Game.sleep(200);
		Game.press(10);
		Game.sleep(200);
		// State 1 is the action menu. Callers then move through it with DOWN (12) and confirm with
		// FIRE.
		assertEquals(1, Board.gameState);
	}

	private static int counter(int slot) {
		// 0 is the fallback, so a slot that has never been written reads as 0.
		return RecordStore2.readInt("ZJ_RMS", 0, slot);
	}

	/**
	 * Makes the opponent's claim certain and its hand complete, discards, and waits for the
	 * opponent's hu animation.
	 */
	private static void opponentWinsOnTheNextDiscard(Board board) {
		Game.set(board, "ownHand", tiles(0, 1, 2, 3, 4, 5, 9, 10, 11, 12, 13, 14, 15));
		Game.set(board, "winRate", Integer.valueOf(100));
		Game.set(board, "discardCount", Integer.valueOf(30));
		// The generator is replaced so the opponent holds 0-1-2, 9-10-11, 18-19-20 and 3-4-5 plus
		// a pair of 27, which is a complete fourteen-tile hand.
		Game.set(board, "cardDeck", new HandGenerator(14) {
			public Tile[] generateHand() {
				return tiles(0, 1, 2, 9, 10, 11, 18, 19, 20, 3, 4, 5, 27, 27);
			}
		});
		Game.sleep(200);
		// Confirm discards the picked tile. The wait that follows can last up to Game.await's
		// limit of about 15 seconds.
		Game.press(10);
		Game.await(CharacterIntroScreen.class);
	}

	@Test
	public void aRoundDealsThenDrawsAndDiscardsAndItsBarOpensScreens() {
		Board board = round();
		// Two dice give totals from 2 to 12.
		assertTrue(board.diceTotal >= 2 && board.diceTotal <= 12);
		// After the deal turnCount is 27, and the first confirm, a discard, raises it to 28.
		assertEquals(27, Board.turnCount);
		assertNotNull(Game.get(board, "pickedTile"));
		Game.press(10);
		assertNull(Game.get(board, "pickedTile"));
		assertEquals(28, Board.turnCount);
		Game.sleep(100);
		// The right soft key (18) leaves the board in state 0.
		Game.press(18);
		assertEquals(0, Board.gameState);
		// After key 5 the player holds a picked tile again.
		Game.press(5);
		assertNotNull(Game.get(board, "pickedTile"));
		Game.sleep(100);
		Game.press(18);

		// Key 8 opens the bar, in state 7. RIGHT (14) moves along its entries, FIRE or key 5 opens
		// the chosen one, and the right soft key brings the board back on top.
		Game.press(8);
		assertEquals(7, Board.gameState);
		Game.press(14);
		Game.press(10);
		Game.await(StatsScreen.class);
		Game.press(18);
		assertSame(board, Game.top());
		Game.press(14);
		Game.press(14);
		Game.press(5);
		Game.await(HelpScreen.class);
		Game.press(18);
		Game.press(14);
		Game.press(14);
		Game.press(10);
		Game.await(VenueMapScene.class);
	}

	@Test
	public void theDiceCloseOnConfirmOrAfterASecondAndLetTheWallBeDealt() {
		Game.restart();
		TitleScreen below = Game.show(new TitleScreen());
		// Setting -1 before pushing the dice lets the test see the change to -3 when they close.
		Board.gameState = -1;
		ScreenManager.push(new DiceScreen(3, 4));
		Game.await(DiceScreen.class);
		Game.press(5);
		assertSame(below, Game.top());
		assertEquals(-3, Board.gameState);
		Board.gameState = -1;
		ScreenManager.push(new DiceScreen(1, 6));
		Game.await(DiceScreen.class);
		// The right soft key does not close the dice. The state stays -1 until the timer closes
		// them.
		Game.press(18);
		assertEquals(-1, Board.gameState);
		// The 1300 ms sleep covers the one-second close with some margin.
		Game.sleep(1300);
		assertSame(below, Game.top());
		assertEquals(-3, Board.gameState);
	}

	@Test
	public void tooManyDrawsEndInADrawnGameAndTheSameOpponentsNextHand() {
		Board board = round();
		int games = counter(1);
		int drawn = counter(4);
		// Setting turnCount to 64 ends the round drawn. The games and drawn counters both rise by
		// one.
		Board.turnCount = 64;
		Game.await(IntroScreen.class);
		assertEquals(games + 1, counter(1));
		assertEquals(drawn + 1, counter(4));
		Board next = Game.await(Board.class);
		assertNotSame(board, next);
		assertEquals(0, Board.opponentId);
		assertEquals(2, Board.gameLevel);
	}

	@Test
	public void thePlayersHuIsScoredAndPaidFromThePurse() {
		Board board = round();
		// The hu moves 2400, which is a total of 2 at 1200 each: 20000 + 2400 = 22400 gold, and
		// 18000 - 2400 = 15600 left in the purse.
		SaveStore.gold = 20000;
		SaveStore.rewards[0] = 18000;
		int won = counter(2);
		// The player holds runs 0-1-2, 3-4-5, 9-10-11 and 12-13-14 plus a single 15, so drawing 15
		// completes the hand with a pair.
		Game.set(board, "ownHand", tiles(0, 1, 2, 3, 4, 5, 9, 10, 11, 12, 13, 14, 15));
		Game.set(board, "pickedTile", null);
		confirmOpensTheActionMenu(board, 15);
		// Three DOWN presses reach the entry that FIRE then confirms as hu.
		Game.press(12);
		Game.press(12);
		Game.press(12);
		Game.press(10);
		Game.await(CharacterIntroScreen.class);
		GameResultScreen result = Game.await(GameResultScreen.class);
		assertEquals(2, Game.get(result, "total"));
		assertEquals(22400, SaveStore.gold);
		assertEquals(15600, SaveStore.rewards[0]);
		assertEquals(won + 1, counter(2));
		Game.press(10);
		Game.await(Board.class);
		// The purse still holds 15600 after the next hand starts, so the payment stays in rewards.
		assertEquals(15600, SaveStore.rewards[0]);
	}

	@Test
	public void aConcealedKongTakesTheCopiesOfTheHeldTileNotOfTheLastWallTile() {
		Board board = round();
		// Three 5s are held and the wall's next tile is another 5. drawnTile is set to 9, which is
		// not part of the kong, so the asserts catch a kong built from it.
		Game.set(board, "ownHand", tiles(5, 5, 5, 9, 10, 11, 12, 13, 14, 18, 19, 20, 22));
		Game.set(board, "drawnTile", tiles(9)[0]);
		Game.set(board, "pickedTile", null);
		confirmOpensTheActionMenu(board, 5);
		Game.press(12);
		Game.press(12);
		Game.press(10);
		Game.sleep(200);
		Game.press(10);
		for (int slot = 0; slot < 4; slot++) {
			// Every slot of meld 0 must be 5.
			assertEquals(5, Board.playedMelds[0][slot].getTileId());
		}
		// Origin -1 marks the meld as concealed; FanTest shows -1 flagging 暗杠.
		assertEquals(-1, Board.meldOrigin[0][0]);
	}

	@Test
	public void aChiAfterOneOfTheThirdPatternOffersTheFirstPatternAgain() {
		Board board = round();
		// The held 2, 3 and 5 make the discarded 4 fit as 2-3-4 or 3-4-5. The asserts expect
		// 2-3-4.
		Game.set(board, "ownHand", tiles(2, 3, 5, 9, 9, 13, 15, 18, 20, 22, 24, 27, 28));
		Game.set(board, "pickedTile", tiles(30)[0]);
		// Cursor 13 is the fourteenth slot, after the thirteen held tiles, where the picked tile
		// 30 sits.
		Game.set(board, "handCursor", Integer.valueOf(13));
		Game.set(board, "hintLevel", Integer.valueOf(2));
		confirmOpensTheActionMenu(board, 4);
		Game.press(10);
		Game.sleep(200);
		Game.press(10);
		assertEquals(2, Board.playedMelds[0][0].getTileId());
		assertEquals(3, Board.playedMelds[0][1].getTileId());
		assertEquals(4, Board.playedMelds[0][2].getTileId());
	}

	@Test
	public void theOpponentsHuIsPaidFromTheGoldAndNoGoldEndsTheGame() {
		Board board = round();
		// 2400 is exactly what this hu takes: gold drops to 0, and the purse grows from 18000 to
		// 20400.
		SaveStore.gold = 2400;
		SaveStore.rewards[0] = 18000;
		int lost = counter(3);
		opponentWinsOnTheNextDiscard(board);
		Game.await(ResultScreen.class);
		assertEquals(0, SaveStore.gold);
		assertEquals(20400, SaveStore.rewards[0]);
		assertEquals(lost + 1, counter(3));
		Game.press(10);
		// With no gold left, the result leads to GameOverScreen, not to the next hand.
		Game.await(GameOverScreen.class);
		Game.sleep(600);
		Game.press(10);
		Game.await(TitleScreen.class);
		// Going back to the title sets gold to 20000, the same amount a new game starts with in
		// TitleMenuTest.
		assertEquals(20000, SaveStore.gold);
	}

	@Test
	public void theOpponentsHuOnTheLastDrawOfTheWallIsScoredNotDrawn() {
		Board board = round();
		SaveStore.gold = 20000;
		int drawn = counter(4);
		// At 63 the opponent's win lands on the last draw. At 64 the round would end drawn, as in
		// the drawn-game test.
		Board.turnCount = 63;
		opponentWinsOnTheNextDiscard(board);
		Game.await(ResultScreen.class);
		// The drawn counter must stay the same both at the result and after the next hand starts.
		assertEquals(drawn, counter(4));
		Game.press(10);
		Game.await(Board.class);
		assertEquals(drawn, counter(4));
	}

	@Test
	public void theCostumeBarChoosesOnlyAnOwnedCostume() {
		Board board = round();
		// Costume 1 is not owned and costume 2 is, with costume 0 worn at the start.
		SaveStore.owned[1] = 0;
		SaveStore.owned[2] = 1;
		SaveStore.costume = 0;
		Game.press(8);
		Game.press(14);
		Game.press(14);
		Game.press(10);
		ShopScreen2 costumes = Game.await(ShopScreen2.class);
		// Choosing an unowned costume leaves the shop on top. DOWN and the left soft key then
		// choose costume 2 and close the shop.
		Game.press(8);
		Game.press(5);
		assertSame(costumes, Game.top());
		Game.press(12);
		Game.press(17);
		assertSame(board, Game.top());
		assertEquals(2, SaveStore.costume);
	}
}
