/*
 * Opens the difficulty menu from the main menu and checks that each FIRE press steps the level
 * from easy on to normal, hard and back to easy, that a new enemy shot's damage follows it (7, 10,
 * 12), and that the chosen level is read back from the store.
 */
package october;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class DifficultyTest {

	/** Easy, normal, hard cycle, are kept, and set the damage of an enemy shot */
	@Test
	public void difficultyCyclesAndSetsShotDamage() throws Exception {
		Phone.toMenu();
		Phone.press(Canvas.DOWN);
		Phone.press(Canvas.FIRE);
		Phone.waitFor("difficulty menu", () -> Phone.current() instanceof unnamed.DifficultyMenu);
		assertEquals(7, shotDamage());
		Phone.press(Canvas.FIRE);
		assertEquals(1, Difficulty.getInstance().getLevel());
		assertEquals(10, shotDamage());
		Phone.press(Canvas.FIRE);
		assertEquals(12, shotDamage());
		Phone.sleep(500);
		// freshSettings clears the settings singleton by reflection, so the next getInstance reads
		// the stored value anew.
		Difficulty saved = Phone.freshSettings();
		Phone.waitFor("hard read back", () -> saved.getLevel() == 2);
		Phone.press(Canvas.FIRE);
		assertEquals(0, Difficulty.getInstance().getLevel());
		assertEquals(7, shotDamage());
	}

	private static int shotDamage() {
		// A mode 1 shot at heading 0 on a blank image; only its damage is read.
		return new EnemyShot(Image.createImage(50, 80), 10, 10, 0, 0, 0, 1).damage;
	}
}
