package october;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * The loading bar: repaints about every 100 ms while a LoadingScreen loads, then shows the screen
 * that was loaded.
 */
final class ProgressCanvas extends Canvas implements Runnable {

	/**
	 * The screen is taken over whole, so the background starts at the corner.
	 */
	ProgressCanvas(LoadingScreen loader) {
		setFullScreenMode(true);
	}

	public final void run() {
		// Polls the static flag rather than waiting on the loader; the loop ends only once
		// LoadingScreen sets done.
		while (!LoadingScreen.done) {
			repaint();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}
		// With no screen loaded, the bar stays on show.
		if (LoadingScreen.display != null)
			October.setCurrent(LoadingScreen.display);
	}

	/**
	 * The bar start is cut to the steps done so far and the bar end drawn where it stops.
	 */
	protected final void paint(Graphics g) {
		// Cleared to black first, as the background image may not cover the whole screen.
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.drawImage(LoadingScreen.progressBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
		int barX = (getWidth() - LoadingScreen.progressFillStart.getWidth()) / 2;
		int barY = getHeight() * 3 / 4;
		// Each step adds stepWidth pixels, capped at the fill image's width so the end piece never
		// passes the bar; 3 steps of 20 fill 60.
		int filled = Math.min(LoadingScreen.progress * LoadingScreen.stepWidth,
				LoadingScreen.progressFillStart.getWidth());
		if (filled > 0)
			g.drawRegion(LoadingScreen.progressFillStart, 0, 0, filled,
					LoadingScreen.progressFillStart.getHeight(), Sprite.TRANS_NONE, barX, barY,
					Graphics.TOP | Graphics.LEFT);
		g.drawImage(LoadingScreen.progressFillEnd, barX + filled, barY, Graphics.TOP | Graphics.LEFT);
	}
}
