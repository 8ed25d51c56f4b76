/*
 * Follows the start of the game from the splash logos to the sound prompt and on to the title. It
 * checks when keys, taps and time move the logos on, that the prompt ignores keys at first, and
 * that the yes or no answer is saved to the settings.
 */
package mahjong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.screen.TitleScreen;
import main.MenuScreen;
import main.SaveStore;
import ui.Game;

/**
 * The three logos, then the sound prompt, whose answer is saved.
 */
public class StartTest {

	@Test
	public void logosAdvanceByTimeThenYesTurnsSoundOn() {
		// restart returns the splash. After 2.5 seconds time alone has moved it to its second
		// logo, index 1.
		SplashScreen splash = Game.restart();
		Game.sleep(2500);
		assertSame(splash, Game.top());
		assertEquals((byte) 1, Game.get(splash, "index"));
		Game.await(SoundPromptScreen.class);
		// The prompt ignores keys at first, so the test waits before answering yes with the left
		// soft key.
		Game.sleep(1000);
		Game.press(17);
		Game.await(TitleScreen.class);
		SaveStore.musicEnabled = false;
		SaveStore.loadSettings();
		assertTrue(SaveStore.musicEnabled);
		assertTrue(MenuScreen.isSwitchStage);
	}

	@Test
	public void leftSoftKeyAndTapAdvanceOneLogoAndRightSoftKeySkipsAll() {
		Game.restart();
		// The left soft key and a tap each move the splash on by one logo, from index 0 to 2.
		Game.press(17);
		Game.tap(200, 10);
		SplashScreen splash = Game.await(SplashScreen.class);
		assertEquals((byte) 2, Game.get(splash, "index"));
		Game.press(17);
		Game.await(SoundPromptScreen.class);

		Game.restart();
		// The right soft key jumps past every logo straight to the prompt.
		Game.press(18);
		Game.await(SoundPromptScreen.class);
	}

	@Test
	public void promptIgnoresKeysAtFirstAndNoTurnsSoundOff() {
		Game.restart();
		Game.press(18);
		SoundPromptScreen prompt = Game.await(SoundPromptScreen.class);
		Game.press(18);
		assertSame(prompt, Game.top());
		Game.sleep(1000);
		// After the wait, a tap at (200, 300) near the bottom right answers no.
		Game.tap(200, 300);
		Game.await(TitleScreen.class);
		SaveStore.musicEnabled = true;
		SaveStore.loadSettings();
		assertFalse(SaveStore.musicEnabled);
	}
}
