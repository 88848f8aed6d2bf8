package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import october.October;

/**
 * Shows a full-screen image and returns to the menu on any key or pointer
 * press.
 */
public final class SplashCanvas extends Canvas {

	/** Image shown onscreen */
	private Image splashImage;

	/** Original screen */
	private MenuCanvas returnScreen;

	/** Create new splash canvas */
	public SplashCanvas(Image image, MenuCanvas screen) {

		splashImage = image;
		returnScreen = screen;

		// Full-screen mode lets the image cover the whole display.
		setFullScreenMode(true);

	}

	/** Show image */
	protected final void paint(Graphics g) {
		g.setColor(0x00000000);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0);
		
		// On screen sizes that are not supported, the image is drawn rotated 90 degrees to match
		// the rotated game layout.
		if (October.testForSupported(getWidth(), getHeight())) {
			g.drawImage(splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		} else {
			g.drawRegion(splashImage, 0, 0, splashImage.getWidth(), splashImage.getHeight(), Sprite.TRANS_ROT90, 0, 0, 0);
		}
	}

	/** Return to previous screen */
	protected final void keyPressed(int keyCode) {

		// resume runs before the menu is shown again, on both key and pointer input.
		returnScreen.resume();
		October.setCurrent(returnScreen);

	}

	/** Return on click */
	protected final void pointerPressed(int x, int y) {

		returnScreen.resume();
		October.setCurrent(returnScreen);

	}

}
