/*
 * Drives the title's settings and help entries. It checks the music setting by saving a known
 * value and reloading it after each screen closes, and checks the help pager's page index as keys
 * move it.
 */
package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.gfx.TextRenderer;
import main.SaveStore;
import ui.Game;

/**
 * The music setting and the help topics.
 */
public class SettingsHelpTest {

	@Test
	public void settingsSwitchTheMusicOffAndSaveItWhileBackSavesNothing() {
		Game.restart();
		TitleScreen title = Game.show(new TitleScreen());
		SaveStore.musicEnabled = true;
		// Saving music on first means the later load shows whether the settings screen wrote it
		// off.
		SaveStore.saveSettings();
		Game.press(8);
		Game.press(8);
		Game.press(5);
		SettingScreen settings = Game.await(SettingScreen.class);
		assertEquals(0, Game.get(settings, "selectedIndex"));
		// Key 8 then FIRE turns the music off and saves, and the title comes back on top.
		Game.press(8);
		Game.press(10);
		assertSame(title, Game.top());
		SaveStore.loadSettings();
		assertFalse(SaveStore.musicEnabled);

		Game.press(17);
		Game.await(SettingScreen.class);
		// Key 2 and the right soft key leave without saving, so the loaded setting stays off.
		Game.press(2);
		Game.press(18);
		assertSame(title, Game.top());
		SaveStore.loadSettings();
		assertFalse(SaveStore.musicEnabled);
	}

	@Test
	public void helpOpensTheChosenTopicAndPagesThroughIt() {
		Game.restart();
		TitleScreen title = Game.show(new TitleScreen());
		Game.press(8);
		Game.press(8);
		Game.press(8);
		Game.press(5);
		Game.await(HelpScreen.class);
		Game.press(12);
		Game.press(12);
		Game.press(12);
		Game.press(8);
		Game.press(17);
		HelpScreen2 topic = Game.await(HelpScreen2.class);
		Game.sleep(200);
		// The cursor moves before this lead to topic index 4.
		assertEquals(4, Game.get(topic, "helpIndex"));
		TextRenderer pager = (TextRenderer) Game.get(topic, "pager");
		// More than two pages are needed so that paging forward, paging back and stopping at the
		// end can each be seen.
		assertTrue(pager.pageCount > 2);
		Game.press(8);
		assertEquals(1, pager.currentPage);
		Game.press(11);
		Game.press(2);
		assertEquals(0, pager.currentPage);
		// Pressing DOWN two more times than there are pages still stops at page pageCount - 1,
		// with no wrap to the start.
		for (int i = 0; i < pager.pageCount + 2; i++) {
			Game.press(12);
		}
		assertEquals(pager.pageCount - 1, pager.currentPage);
		Game.press(18);
		assertSame(title, Game.top());
	}
}
