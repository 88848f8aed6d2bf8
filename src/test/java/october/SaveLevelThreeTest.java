package october;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SaveLevelThreeTest {

	/** Job 11 on level 3, whose tanks are not saved: Load brings the level back and keeps the save */
	@Test
	public void aLevelThreeSaveLoadsAndStays() {
		Phone.toMenu();
		// as the victory image does after level 2
		October.viewLevel(3, -1);
		Phone.taskShown(3);

		Phone.otherKey();
		Phone.waitFor("pause menu", () -> Phone.current() instanceof unnamed.PauseMenu);
		Phone.press(Canvas.DOWN);
		Phone.press(Canvas.FIRE);
		Phone.waitFor("level again", () -> Phone.current() == October.levelCur);
		Phone.otherKey();
		Phone.waitFor("pause menu", () -> Phone.current() instanceof unnamed.PauseMenu);
		Phone.press(Canvas.UP);
		Phone.press(Canvas.FIRE);
		Phone.waitFor("main menu", () -> Phone.current() instanceof unnamed.MainMenu);
		Phone.press(Canvas.DOWN);
		Phone.press(Canvas.FIRE);
		Phone.taskShown(3);
		assertEquals(3, Enemy.instances.size());
		assertEquals(3, Difficulty.getInstance().getSecondary());
	}
}
