/*
 * Builds hands from tile ids, runs FanChecker.detectFans and FanScorer.scoreFlags on them, and
 * turns each flag array into the names flagged 1, in array order, joined by spaces. FanChecker's
 * results also depend on the played melds and their origins in Board's static arrays. The @Before
 * method resets those arrays so each test starts with no melds.
 */
package mahjong;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import app.scene.Board;

/**
 * FanChecker's and FanScorer's flags on hands made for them.
 */
public class FanTest {

	private static Tile[] tiles(int... ids) {
		Tile[] tiles = new Tile[ids.length];
		for (int i = 0; i < ids.length; i++) {
			tiles[i] = new Tile(ids[i] / 9, ids[i] % 9);
		}
		return tiles;
	}

	/**
	 * Names come out in flag order, so each expected string lists its fans in the order of
	 * fanNames. A hand with no flags gives an empty string.
	 */
	private static String fans(int[] flags, String[] names) {
		String found = "";
		for (int i = 0; i < flags.length; i++) {
			if (flags[i] == 1) {
				found += names[i] + " ";
			}
		}
		return found.trim();
	}

	/**
	 * The second array becomes FanChecker's second tile list. Tests pass either the hand again or
	 * one or a few tiles.
	 */
	private static String checker(int[] hand, int[] melds) {
		return fans(new FanChecker(tiles(hand), tiles(melds)).detectFans(), FanChecker.fanNames);
	}

	private static String scorer(int... hand) {
		return fans(new FanScorer(tiles(hand)).scoreFlags(), FanScorer.fanNames);
	}

	@Before
	public void noMelds() {
		// Four melds of four null tiles, with one origin value each.
		Board.playedMelds = new Tile[4][4];
		Board.meldOrigin = new int[4][1];
	}

	@Test
	public void checkerFlagsConcealedPlainAndSimpleHands() {
		int[] hand = { 1, 2, 3, 4, 5, 6, 10, 11, 12, 13, 14, 15, 16, 16 };
		assertEquals("门清 平胡 断幺九", checker(hand, hand));
		// Putting a meld in slot 0 is enough to drop 门清.
		Board.playedMelds[0] = tiles(1, 2, 3, 0);
		assertEquals("平胡 断幺九", checker(hand, hand));
		// Origin 1 adds 明杠 and origin -1 adds 暗杠, even though melds 1 and 2 hold no tiles.
		Board.meldOrigin[1][0] = 1;
		Board.meldOrigin[2][0] = -1;
		assertEquals("暗杠 明杠 平胡 断幺九", checker(hand, hand));
		// Swapping 6 for 0 brings in Tile(0, 0), so 断幺九 is no longer flagged.
		int[] withAOne = { 0, 1, 2, 3, 4, 5, 10, 11, 12, 13, 14, 15, 16, 16 };
		assertEquals("暗杠 明杠 平胡", checker(withAOne, withAOne));
	}

	@Test
	public void checkerFlagsSuitsHonorsAndRepeats() {
		assertEquals("门清 混一色", checker(new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 27, 27, 27, 28, 28 }, new int[] { 0 }));
		assertEquals("门清 役牌 清一色", checker(new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 1, 1, 1, 2, 2 }, new int[] { 27, 27, 27 }));
		assertEquals("单吊 门清 平胡 断幺九 一杯口", checker(new int[] { 1, 1, 2, 2, 3, 3, 10, 11, 12, 13, 14, 15, 16, 16 }, new int[] { 1, 2 }));
		assertEquals("门清 役牌 对对胡 清一色", checker(new int[] { 0 }, new int[] { 0, 0, 0, 9, 9, 9, 18, 18, 18, 33, 33, 33 }));
		assertEquals("门清 混一色 小三元", checker(new int[] { 31, 31, 32, 32, 32, 33, 33, 33, 0, 1, 2 }, new int[] { 0 }));
	}

	@Test
	public void scorerFlagsTheFullHands() {
		// Each scorer hand has fourteen ids. The plain runs-and-pair hand further down flags
		// nothing.
		assertEquals("大三元", scorer(31, 31, 31, 32, 32, 32, 33, 33, 33, 0, 1, 2, 9, 9));
		assertEquals("小四喜 四暗刻 字一色", scorer(27, 27, 27, 28, 28, 28, 29, 29, 29, 30, 30, 31, 31, 31));
		assertEquals("字一色", scorer(27, 27, 27, 28, 28, 28, 29, 29, 30, 31, 31, 31, 33, 33));
		assertEquals("大四喜 四暗刻 字一色", scorer(27, 27, 27, 28, 28, 28, 29, 29, 29, 30, 30, 30, 31, 31));
		assertEquals("大车轮", scorer(19, 19, 20, 20, 21, 21, 22, 22, 23, 23, 24, 24, 25, 25));
		assertEquals("十三幺", scorer(0, 8, 9, 17, 18, 26, 27, 28, 29, 30, 31, 32, 33, 33));
		assertEquals("绿一色", scorer(10, 11, 12, 10, 11, 12, 14, 14, 14, 16, 16, 16, 32, 32));
		assertEquals("四暗刻 红孔雀", scorer(9, 9, 9, 13, 13, 13, 15, 15, 15, 17, 17, 17, 31, 31));
		assertEquals("百万石", scorer(8, 8, 8, 7, 7, 7, 6, 6, 6, 5, 6, 7, 4, 4));
		assertEquals("", scorer(0, 1, 2, 3, 4, 5, 9, 10, 11, 12, 13, 14, 15, 15));
		// The fourteenth tile, 13, comes last in the list, and the hand still flags 九莲宝灯.
		assertEquals("九莲宝灯", scorer(9, 9, 9, 10, 11, 12, 13, 14, 15, 16, 17, 17, 17, 13));
		assertEquals("四暗刻 四连刻", scorer(3, 3, 3, 4, 4, 4, 5, 5, 5, 6, 6, 6, 0, 0));
		assertEquals("四暗刻", scorer(6, 6, 6, 7, 7, 7, 8, 8, 8, 9, 9, 9, 10, 10));
		assertEquals("四暗刻", scorer(0, 0, 0, 9, 9, 9, 18, 18, 18, 33, 33, 33, 27, 27));
	}
}
