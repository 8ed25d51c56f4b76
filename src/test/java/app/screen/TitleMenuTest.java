/*
 * Opens the title as the only screen and checks where each menu entry, key and tap leads. This
 * covers new game, continue with no save, settings, help, the quit prompt and the about page.
 */
package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import app.scene.CreditsScreen;
import app.scene.VenueMapScene;
import main.SaveStore;
import ui.Game;

/**
 * The title menu and the about page.
 */
public class TitleMenuTest {

	private TitleScreen title() {
		Game.restart();
		return Game.show(new TitleScreen());
	}

	@Test
	public void newGameTellsTheStoryThenShowsTheMapWithFreshGold() {
		title();
		// Gold and the purse are set to odd values first, so the asserts show that a new game
		// resets them to 20000 and 18000.
		SaveStore.gold = 5;
		SaveStore.rewards[0] = 1;
		Game.press(10);
		Game.await(CreditsScreen.class);
		assertEquals(20000, SaveStore.gold);
		assertEquals(18000, SaveStore.rewards[0]);
		Game.await(VenueMapScene.class);
	}

	@Test
	public void continueWithoutSaveSaysSoAndGoesBack() throws Exception {
		try {
			// The save store is deleted, and a missing store is ignored, so continue finds no
			// save.
			RecordStore.deleteRecordStore("MOVEBER_MaJiang");
		} catch (Exception e) {
		}
		TitleScreen title = title();
		Game.press(8);
		Game.press(5);
		Game.await(NoSaveScreen.class);
		Game.press(2);
		assertSame(title, Game.top());
	}

	@Test
	public void entriesOpenTheirScreensAndBackAsksToQuit() {
		TitleScreen title = title();
		Game.press(12);
		Game.press(12);
		Game.press(17);
		Game.await(SettingScreen.class);
		Game.press(18);
		Game.await(TitleScreen.class);
		Game.press(12);
		// A tap at (10, 310), near the bottom left of the 240 × 320 screen, opens help.
		Game.tap(10, 310);
		Game.await(HelpScreen.class);
		Game.press(18);
		Game.press(12);
		Game.press(12);
		Game.press(12);
		Game.press(17);
		Game.await(ExitConfirmScreen.class);
		Game.press(18);
		// A tap at (200, 10), near the top right, also brings up the quit prompt.
		Game.tap(200, 10);
		Game.await(ExitConfirmScreen.class);
		Game.press(12);
		Game.press(10);
		assertSame(title, Game.top());
		// Depth 1 shows the prompt was removed, not left under the title.
		assertEquals(1, Game.depth());
	}

	@Test
	public void aboutOpensFromTheTitleAndBackReturns() {
		TitleScreen title = title();
		for (int i = 0; i < 6; i++) {
			Game.press(8);
		}
		Game.press(11);
		Game.press(5);
		Game.await(AboutScreen.class);
		// The left soft key keeps the about page open; the right soft key returns to the title.
		Game.press(17);
		Game.await(AboutScreen.class);
		Game.press(18);
		assertSame(title, Game.top());
	}
}
