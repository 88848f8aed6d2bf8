/*
 * Drives the options screen with keys: fire on the first item cycles sound 1, 2, 0, and fire on
 * the second item turns vibration off.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import october.Difficulty;
import october.Phone;

public class OptionsTest {

	/** Sound and vibration cycle, are saved and read back by the next start */
	@Test
	public void soundAndVibrationCycleAndAreKept() throws Exception {
		Phone.toMenu();
		Phone.tap(320, 33 + 2 * 51 + 25);
		Phone.waitFor("options", () -> Phone.current() instanceof SettingsMenu);
		assertEquals(1, Difficulty.getInstance().getSound());
		Phone.press(Canvas.FIRE);
		assertEquals(2, Difficulty.getInstance().getSound());
		Phone.press(Canvas.FIRE);
		assertEquals(0, Difficulty.getInstance().getSound());
		Phone.press(Canvas.DOWN);
		Phone.press(Canvas.FIRE);
		assertFalse(Difficulty.getInstance().isVibrationOn());
		// After a pause for the write, a fresh settings object must read back both new values;
		// waitFor lets that read finish later.
		Phone.sleep(500);
		Difficulty saved = Phone.freshSettings();
		Phone.waitFor("settings read back", () -> saved.getSound() == 0 && !saved.isVibrationOn());
	}
}
