/*
 * These tests call Board's rule methods directly on a Board(2, 0), without showing it. Tile ids
 * are split by tiles() into id / 9 and id % 9, so ids 0–8, 9–17 and 18–26 are three groups of nine
 * ranks. Ids 27 and up fall in a further group, where the tests expect no runs or chi.
 */
package app.scene;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import mahjong.Tile;

/**
 * Board's hand rules: a win, the split into sets, and which chi, peng and kong are offered.
 */
public class BoardRulesTest {
	private final Board board = new Board(2, 0);

	static Tile[] tiles(int... ids) {
		Tile[] tiles = new Tile[ids.length];
		for (int i = 0; i < ids.length; i++) {
			tiles[i] = new Tile(ids[i] / 9, ids[i] % 9);
		}
		return tiles;
	}

	private boolean wins(int incoming, int... hand) {
		return board.isWinningHand(tiles(incoming)[0], tiles(hand));
	}

	@Test
	public void winningHandsNeedSetsAndExactlyOnePair() {
		// Adding incoming 15 gives the runs 0–2, 3–5, 9–11 and 12–14 plus the pair 15 15; incoming
		// 16 instead leaves 15 and 16 unmatched.
		assertTrue(wins(15, 0, 1, 2, 3, 4, 5, 9, 10, 11, 12, 13, 14, 15));
		assertTrue(wins(33, 27, 27, 27, 18, 19, 20, 20, 21, 22, 31, 31, 31, 33));
		assertTrue(wins(1, 0, 0, 0, 1, 9, 9, 9, 10, 10, 10, 11, 11, 11));
		assertFalse(wins(16, 0, 1, 2, 3, 4, 5, 9, 10, 11, 12, 13, 14, 15));
		// After the runs 0–2, 3–5 and 6–8, the tiles 0 0, 9 9 and 10 10 remain: three pairs, so
		// this is no win.
		assertFalse(wins(9, 0, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 10));
		// 27 to 29 twice over would be two runs in an ordinary group, but that group refuses runs,
		// leaving three pairs.
		assertFalse(wins(29, 27, 28, 29, 27, 28, 0, 1, 2, 3, 4, 5, 6, 7));
	}

	@Test
	public void setsSplitIntoTripletsAndRunsButHonorsOnlyIntoTriplets() {
		// Each entry counts one rank: 9 of rank 0 make three triplets, and 3 each of ranks 7–9
		// make three runs. The array must come back unchanged, so canFormMelds restores every
		// count it takes.
		int[] counts = { 9, 0, 0, 0, 0, 0, 0, 3, 3, 3 };
		assertTrue(board.canFormMelds(counts, false));
		assertArrayEquals(new int[] { 9, 0, 0, 0, 0, 0, 0, 3, 3, 3 }, counts);
		assertTrue(board.canFormMelds(new int[] { 6, 1, 1, 1, 0, 0, 0, 1, 1, 1 }, false));
		// With true, the single 1, 2 and 3 could only form a run, so the check fails; 3 and 3 pass
		// as two triplets.
		assertFalse(board.canFormMelds(new int[] { 3, 1, 1, 1, 0, 0, 0, 0, 0, 0 }, true));
		assertTrue(board.canFormMelds(new int[] { 3, 3, 0, 0, 0, 0, 0, 0, 0, 0 }, true));
		// Rank 2 is missing, so the lone 1 and the 3 and 4 cannot form a run.
		assertFalse(board.canFormMelds(new int[] { 3, 1, 0, 1, 1, 0, 0, 0, 0, 0 }, false));
	}

	@Test
	public void chiCodesMarkEachPatternTheHandCanComplete() {
		// Each decimal digit marks one pattern. Hundreds means the incoming tile is lowest
		// (4-5-6), tens means it is in the middle (3-4-5), and ones means it is highest (2-3-4).
		// With 2, 3 and 5 in hand the result is 11; adding 6 makes 111.
		assertEquals(11, board.countChiOptions(tiles(4)[0], tiles(2, 3, 5, 13, 27)));
		assertEquals(111, board.countChiOptions(tiles(4)[0], tiles(2, 3, 5, 6)));
		assertEquals(100, board.countChiOptions(tiles(9)[0], tiles(10, 11, 1, 2)));
		assertEquals(1, board.countChiOptions(tiles(26)[0], tiles(24, 25)));
		assertEquals(0, board.countChiOptions(tiles(28)[0], tiles(27, 29)));
		// 12 and 14 belong to the next group of nine, so they cannot join a run with 4.
		assertEquals(0, board.countChiOptions(tiles(4)[0], tiles(12, 14)));
	}

	@Test
	public void pengNeedsTwoCopiesAndKongExactlyThree() {
		// Peng needs two copies in hand and kong exactly three; the null slot in the kong case
		// must be skipped.
		assertTrue(board.isPengAvailable(tiles(5)[0], tiles(5, 5, 1)));
		assertFalse(board.isKongAvailable(tiles(5)[0], tiles(5, 5, 1)));
		assertTrue(board.isPengAvailable(tiles(5)[0], tiles(5, 5, 5)));
		assertTrue(board.isKongAvailable(tiles(5)[0], new Tile[] { tiles(5)[0], null, tiles(5)[0], tiles(5)[0] }));
		assertFalse(board.isPengAvailable(tiles(5)[0], tiles(5, 14, 23)));
	}
}
