/*
 * Saves from the map's menu and overwrites gold and defeated in memory. It then restarts and
 * continues from the title to check that the saved values come back.
 */
package app.screen;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.scene.VenueMapScene;
import main.SaveStore;
import ui.Game;

/**
 * Save, start again and continue.
 */
public class SaveContinueTest {

	@Test
	public void aSavedGameContinuesAfterTheGameStartsAgain() {
		Game.restart();
		SaveStore.gold = 31000;
		SaveStore.defeated[0] = 1;
		Game.show(new VenueMapScene());
		Game.sleep(600);
		Game.press(17);
		Game.await(MainMenuScreen.class);
		Game.press(8);
		Game.press(5);
		Game.await(SaveCompleteScreen.class);

		SaveStore.gold = 1;
		SaveStore.defeated[0] = 0;
		Game.restart();
		// The right soft key skips the logos. The sleep and the left soft key then answer the
		// sound prompt, which ignores keys at first.
		Game.press(18);
		Game.sleep(1000);
		Game.press(17);
		Game.await(TitleScreen.class);
		Game.press(8);
		Game.press(5);
		Game.await(VenueMapScene.class);
		assertEquals(31000, SaveStore.gold);
		assertEquals(1, SaveStore.defeated[0]);
	}
}
