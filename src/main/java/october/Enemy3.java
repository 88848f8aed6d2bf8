package october;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The wreck a destroyed tank, turret or soldier leaves behind; the player can run it over.
 */
public final class Enemy3 extends SpriteActor {

	/** The wrecks on the level */
	static Vector instances;

	private boolean crushed;

	private Enemy3(int x, int y) {
		super(EffectImages.staticBumbImage);
		moveTo(x, y);
	}

	/** Starts the level with no wrecks */
	static void initialize() {
		instances = new Vector();
	}

	static void onEnemyKilled(Sprite2 unit) {
		// initialize must have run for this level, since releaseResources leaves instances null.
		instances.addElement(new Enemy3(unit.x, unit.y));
	}

	/**
	 * The player runs the wreck over; it is gone on the next update.
	 */
	final void takeHit(Player2 player) {
		// Only flagged here: the levels call this while walking instances forward, and removing
		// now would skip the next wreck.
		crushed = true;
	}

	/** Drops the wrecks that were run over */
	static void update() {
		for (int i = instances.size() - 1; i >= 0; i--) {
			if (((Enemy3) instances.elementAt(i)).crushed)
				instances.removeElementAt(i);
		}
	}

	static void renderAll(Graphics g) {
		for (int i = 0; i < instances.size(); i++) {
			((Enemy3) instances.elementAt(i)).render(g);
		}
	}

	static void releaseResources() {
		instances = null;
	}
}
