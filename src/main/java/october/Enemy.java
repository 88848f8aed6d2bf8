package october;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.MapOverlay;

/**
 * A target of the level, marked red on the map. Destroying the last one
 * finishes the level.
 */
public final class Enemy extends SpriteActor {

	/** The targets still standing */
	public static Vector instances;

	private int fullHealth;
	private int speed;

	/**
	 * Kind 1 cuts its frames from a sheet and shows sheetFrame of it; kind 0 shows the whole image.
	 */
	public Enemy(Image image, int frameWidth, int frameHeight, int kind, int sheetFrame, int health) {
		super(image, frameWidth, frameHeight);
		type = 4;
		this.health = health;
		fullHealth = health;
		if (kind == 1)
			setFrame2(sheetFrame);
	}

	public final void setSpeed(int speed) {
		this.speed = speed;
	}

	public static void drawAll(Graphics g) {
		for (int i = 0; i < instances.size(); i++) {
			((Enemy) instances.elementAt(i)).render(g);
		}
	}

	public static void clearAll() {
		// Tolerates a level that never created the list.
		if (instances != null)
			instances.removeAllElements();
		instances = null;
	}

	/**
	 * Like the other enemies: enemy shots and hits while off screen do nothing.
	 */
	public final void onHit(Actor shot) {
		if (shot.mode == 1 || !Camera.isVisible(this))
			return;
		health -= shot.damage;
		StatusBar.addBar(id, 100, fullHealth, health, 10, 5);
		if (health <= 0) {
			// Removed from every list, so seekTarget no longer finds it and a second hit cannot
			// finish the level again.
			instances.removeElement(this);
			GameCanvasView.objects.removeElement(this);
			MapOverlay.getInstance().removeOverlay(this);
			// A 3x5 sheet: a 150x250 image gives 50x50 frames. Kind effectType also plays the
			// explosion sound, and it lasts 10 ticks.
			EffectImages.add(new EffectImages(EffectImages.bumbImage,
					EffectImages.bumbImage.getWidth() / 3,
					EffectImages.bumbImage.getHeight() / 5, x, y, true,
					EffectImages.effectType, 10));
			if (instances.size() == 0)
				October.levelCur.triggerLevelFinished();
		}
	}
}
