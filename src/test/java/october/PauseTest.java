package october;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PauseTest {

	/** The pause button, then Continue; a key that is no game key, then Main menu */
	@Test
	public void pauseThenContinueOrLeave() {
		GameCanvasView level = Phone.newGame();
		// the pause button sits at the top centre of the screen
		Phone.tap(320, 25);
		Phone.waitFor("pause menu", () -> Phone.current() instanceof unnamed.PauseMenu);
		// Continue returns the very view that was paused, not a new level.
		Phone.press(Canvas.FIRE);
		Phone.waitFor("level again", () -> Phone.current() == level);
		assertSame(level, October.levelCur);
		int x = GameCanvasView.player.x;
		Phone.hold(Canvas.UP, 600);
		assertTrue("the level runs again", GameCanvasView.player.x > x);

		// A key that is no game key also opens the pause menu.
		Phone.otherKey();
		Phone.waitFor("pause menu", () -> Phone.current() instanceof unnamed.PauseMenu);
		// UP from the first item wraps to the last, Main menu.
		Phone.press(Canvas.UP);
		Phone.press(Canvas.FIRE);
		Phone.waitFor("main menu", () -> Phone.current() instanceof unnamed.MainMenu);
	}
}
