package unnamed;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import october.Phone;

public class MenuTest {

	/** Up and down move the selection and wrap; fire or a tap chooses */
	@Test
	public void keysMoveTheSelectionAndChoose() {
		MenuCanvas menu = Phone.toMenu();
		assertSelected(menu, 0);
		Phone.press(Canvas.UP);
		// UP from the first item wraps to the sixth, index 5.
		assertSelected(menu, 5);
		Phone.press(Canvas.DOWN);
		assertSelected(menu, 0);
		Phone.press(Canvas.DOWN);
		assertSelected(menu, 1);
		// Item index 1 opens the difficulty menu.
		Phone.press(Canvas.FIRE);
		Phone.waitFor("difficulty menu", () -> Phone.current() instanceof DifficultyMenu);
		// its second item leads back to the main menu
		Phone.tap(320, 200);
		Phone.waitFor("main menu", () -> Phone.current() instanceof MainMenu);
		// the third item of six, 51 pixels each from y 33, is the options
		Phone.tap(320, 33 + 2 * 51 + 25);
		Phone.waitFor("options", () -> Phone.current() instanceof SettingsMenu);
	}

	private static void assertSelected(MenuCanvas menu, int index) {
		for (int i = 0; i < menu.items.size(); i++) {
			// Exactly one item is selected at a time.
			assertTrue("item " + i, ((MenuItem) menu.items.elementAt(i)).selected == (i == index));
		}
	}
}
