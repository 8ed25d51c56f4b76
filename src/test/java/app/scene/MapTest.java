/*
 * Real screens are driven through Game: restart, show a screen, wait for it to load, then press
 * keys in the game's codes and await the class expected on top. In those codes digits are 0–9,
 * FIRE 10, the arrows 11–14 and the soft keys 17 and 18. SaveStore statics are set before a screen
 * opens and read afterwards to check gold, costumes and the save slot. Fields such as mode, state
 * and tabIndex are read by name to tell dialog variants apart.
 */
package app.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import app.screen.ExitConfirmScreen;
import app.screen.HelpScreen;
import app.screen.MainMenuScreen;
import app.screen.NoticeScreen;
import app.screen.PurchaseDialog;
import app.screen.ReturnMenuScreen;
import app.screen.SaveCompleteScreen;
import app.screen.SettingScreen;
import app.screen.TitleScreen;
import main.SaveStore;
import ui.BaseScreen;
import ui.Game;

/**
 * The map, the in-game menu, the venues and the opponent pickers.
 */
public class MapTest {

	/**
	 * The venue is set before the map is built, and the 600 ms wait lets its loading steps finish
	 * before any input.
	 */
	private VenueMapScene map(int venue) {
		Game.restart();
		VenueMapScene.selectedVenue = venue;
		VenueMapScene map = Game.show(new VenueMapScene());
		Game.sleep(600);
		return map;
	}

	@Test
	public void cursorWrapsOverUnlockedVenuesAndEntersOne() {
		map(0);
		// From venue 0, right moves to 1. Left, then 4, lands on 2, since 4 steps left and wraps
		// from 0. From 2, 6 wraps forward to 0, and 4 with FIRE then enters venue 2.
		Game.press(14);
		assertEquals(1, VenueMapScene.selectedVenue);
		Game.press(13);
		Game.press(4);
		assertEquals(2, VenueMapScene.selectedVenue);
		Game.press(6);
		assertEquals(0, VenueMapScene.selectedVenue);
		Game.press(4);
		Game.press(10);
		Game.await(ChallengeScene.class);
	}

	@Test
	public void tooLittleGoldOrAnUnfinishedLevelGivesTheNotice() {
		// With gold one short of 30000 the notice has mode 0 and closes by itself within 2.2 s. At
		// 30000, level 1 gives mode 1, and level 0 lets the entry through to OpponentScreen.
		SaveStore.unlockedVenues[3] = 1;
		SaveStore.gold = 29999;
		VenueMapScene map = map(3);
		Game.press(5);
		NoticeScreen notice = Game.await(NoticeScreen.class);
		assertEquals(0, Game.get(notice, "mode"));
		Game.sleep(2200);
		assertSame(map, Game.top());
		SaveStore.gold = 30000;
		SaveStore.level = 1;
		Game.press(5);
		assertEquals(1, Game.get(Game.await(NoticeScreen.class), "mode"));
		Game.press(2);
		SaveStore.level = 0;
		Game.press(5);
		Game.await(OpponentScreen.class);
	}

	@Test
	public void inGameMenuSavesAndOpensItsEntries() {
		VenueMapScene map = map(0);
		// A tap near the bottom-left opens the in-game menu, and FIRE on its first entry returns
		// to the map.
		Game.tap(10, 310);
		Game.await(MainMenuScreen.class);
		Game.press(10);
		assertSame(map, Game.top());

		SaveStore.gold = 4321;
		// The second entry saves. Gold is then zeroed and reloaded from slot 1 to prove that 4321
		// was written.
		Game.press(17);
		Game.press(12);
		Game.press(10);
		Game.await(SaveCompleteScreen.class);
		SaveStore.gold = 0;
		assertTrue(SaveStore.loadGame(1));
		assertEquals(4321, SaveStore.gold);
		Game.sleep(2200);
		assertSame(map, Game.top());

		Class[] entries = { SettingScreen.class, HelpScreen.class, ReturnMenuScreen.class, ExitConfirmScreen.class };
		for (int i = 0; i < entries.length; i++) {
			Game.press(17);
			// The entries after the save entry lie i + 2 down-presses from the top, and 18 backs
			// out of each straight to the map.
			for (int j = 0; j < i + 2; j++) {
				Game.press(8);
			}
			Game.press(5);
			Game.await(entries[i]);
			Game.press(18);
			assertSame(map, Game.top());
		}
		Game.press(17);
		// Nine presses stop on the last entry, showing that the cursor clamps rather than wraps; 2
		// then moves up to the return entry.
		for (int j = 0; j < 9; j++) {
			Game.press(8);
		}
		Game.press(2);
		Game.press(5);
		Game.await(ReturnMenuScreen.class);
		Game.press(5);
		Game.await(TitleScreen.class);
	}

	@Test
	public void venueZeroShowsTheAttributesAndGoesBackToTheMap() {
		map(0);
		Game.press(10);
		ShopScreen2 attributes = Game.await(ShopScreen2.class);
		// Right moves the attributes tab to 1, and the right soft key leaves for the map.
		Game.press(14);
		assertEquals(1, Game.get(attributes, "tabIndex"));
		Game.press(18);
		Game.await(VenueMapScene.class);
	}

	@Test
	public void shopSellsAnUnownedCostume() {
		// Gold ending at exactly 0 shows that costume 1 cost 20000. The dialog opens in state 1,
		// and FIRE buys.
		SaveStore.gold = 20000;
		SaveStore.owned[1] = 0;
		map(1);
		Game.press(10);
		Game.await(ShopScreen.class);
		Game.press(12);
		Game.press(10);
		assertEquals(1, Game.get(Game.await(PurchaseDialog.class), "state"));
		Game.press(10);
		Game.await(ShopScreen.class);
		assertEquals(0, SaveStore.gold);
		assertEquals(1, SaveStore.owned[1]);
		Game.press(18);
		Game.await(VenueMapScene.class);
	}

	@Test
	public void shopRefusesShortGoldAndOwnedCostumesAndNoBuysNothing() {
		// Costume 2 costs more than 24999, so the dialog opens in state 0. The owned costume 1
		// opens it in state 2. With enough gold, 8 moves to the second choice and FIRE declines,
		// leaving gold and ownership untouched.
		SaveStore.owned[1] = 1;
		SaveStore.owned[2] = 0;
		SaveStore.gold = 24999;
		Game.restart();
		Game.show(new ShopScreen());
		Game.press(8);
		Game.press(8);
		Game.press(5);
		assertEquals(0, Game.get(Game.await(PurchaseDialog.class), "state"));
		Game.press(5);
		Game.await(ShopScreen.class);
		SaveStore.gold = 30000;
		Game.press(11);
		Game.press(5);
		assertEquals(2, Game.get(Game.await(PurchaseDialog.class), "state"));
		Game.press(5);
		Game.press(12);
		Game.press(5);
		Game.await(PurchaseDialog.class);
		Game.press(8);
		Game.press(10);
		Game.await(ShopScreen.class);
		assertEquals(30000, SaveStore.gold);
		assertEquals(0, SaveStore.owned[2]);
	}

	@Test
	public void pickersStartTheRoundOfTheChosenOpponentAndBackReturnsToTheMap() throws Exception {
		Class[] pickers = { ChallengeScene.class, OpponentScreen.class, ChallengerScene.class, GreeterScene.class, RivalSelectScene.class };
		// Each row gives the Board level, then the opponent for a left-soft pick without moving
		// and for a 5 pick after right. For example, OpponentScreen starts level 3 against
		// opponent 2 or 3, and RivalSelectScene gives 8 either way.
		int[][] expected = { { 2, 0, 1 }, { 3, 2, 3 }, { 4, 4, 5 }, { 5, 6, 7 }, { 6, 8, 8 } };
		for (int i = 0; i < pickers.length; i++) {
			for (int second = 0; second < 2; second++) {
				Game.restart();
				Game.show((BaseScreen) pickers[i].newInstance());
				Game.sleep(600);
				if (second == 1) {
					Game.press(14);
				}
				Game.press(second == 1 ? 5 : 17);
				Game.await(Board.class);
				assertEquals(expected[i][0], Board.gameLevel);
				assertEquals(expected[i][1 + second], Board.opponentId);
			}
		}
		for (int i = 0; i < pickers.length; i++) {
			Game.restart();
			Game.show((BaseScreen) pickers[i].newInstance());
			Game.sleep(600);
			// A tap at the top right takes every picker back to the map.
			Game.tap(200, 10);
			Game.await(VenueMapScene.class);
		}
	}

	private static Image solid(int color) {
		Image image = Image.createImage(60, 90);
		Graphics g = image.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 60, 90);
		return image;
	}

	@Test
	public void everyPickerLightsTheSelectedOpponentWhileIdle() throws Exception {
		Class[] pickers = { ChallengeScene.class, OpponentScreen.class, ChallengerScene.class, GreeterScene.class, RivalSelectScene.class };
		Game.restart();
		for (int i = 0; i < pickers.length; i++) {
			BaseScreen picker = (BaseScreen) pickers[i].newInstance();
			// The picker loads synchronously by calling loadImages until it reports done, without
			// the frame loop.
			while (picker.loadImages()) {
			}
			// Red stands for the first opponent and blue for the second. The pixel at 80,110 must
			// be red, so each picker lights its initially selected first opponent there before any
			// input.
			Game.set(picker, "npcOnImages", new Image[] { solid(0xFF0000), solid(0x0000FF) });
			Image shot = Image.createImage(240, 320);
			picker.paint(shot.getGraphics());
			int[] lit = new int[1];
			shot.getRGB(lit, 0, 1, 80, 110, 1, 1);
			assertEquals(pickers[i].getName(), 0xFF0000, lit[0] & 0xFFFFFF);
		}
	}
}
