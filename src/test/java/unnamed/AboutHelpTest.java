package unnamed;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import october.Phone;

public class AboutHelpTest {

	/** Help and about show their image; a key or a tap goes back to the menu */
	@Test
	public void helpAndAboutGoBackToTheMenu() {
		MenuCanvas menu = Phone.toMenu();
		// The fourth of six items, help, tapped at mid-height: y 211.
		Phone.tap(320, 33 + 3 * 51 + 25);
		Phone.waitFor("help", () -> Phone.current() instanceof SplashCanvas);
		Phone.press(Canvas.FIRE);
		Phone.waitFor("menu again", () -> Phone.current() == menu);
		// Help is still selected on return, so DOWN selects about.
		Phone.press(Canvas.DOWN);
		Phone.press(Canvas.FIRE);
		Phone.waitFor("about", () -> Phone.current() instanceof SplashCanvas);
		// A tap anywhere returns.
		Phone.tap(100, 100);
		Phone.waitFor("menu again", () -> Phone.current() == menu);
	}
}
