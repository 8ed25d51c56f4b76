package app.screen;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import main.MainMIDlet;
import ui.Game;

/**
 * Exit from the title. It has a JVM of its own, since the host goes on without the game.
 */
public class ExitTest {

	@Test
	public void exitFromTheTitleEndsTheMidlet() {
		Game.restart();
		TitleScreen title = Game.show(new TitleScreen());
		Game.press(18);
		Game.await(ExitConfirmScreen.class);
		Game.press(8);
		Game.press(5);
		assertSame(title, Game.top());
		Game.press(18);
		Game.await(ExitConfirmScreen.class);
		Game.press(5);
		assertTrue((Boolean) Game.get(MainMIDlet.instance, "destroyed"));
	}
}
