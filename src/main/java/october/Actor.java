package october;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A shot in flight. Mode 0 is the player's shot and hits the other objects, mode 1 an enemy's and
 * hits the player; enemies ignore mode 1 hits.
 */
public abstract class Actor extends SpriteActor {

	/** Shell, rocket and bullet sheets */
	static Image shotImage, enemyImage, spriteImage;

	/** Every shot in flight */
	static Vector actors = new Vector();

	/** Headings 0..8 in 45 degree steps, scaled by 1000; index 8 repeats index 0 */
	static final int[] cosTable = October.cosValues;
	static final int[] sinTable = October.sinValues;

	int mode;
	int damage = 5;
	int lifeTicks = 10;
	int stepLength = 10;
	/**
	 * 0 while the shot flies; once it hits, it counts the ticks shown since the hit.
	 */
	int waitTicks = 0;
	int ageTicks = 0;
	boolean alive = true;
	boolean spawning = true;
	int frame2 = 0;

	public Actor(Image image, int frameWidth, int frameHeight) {
		super(image, frameWidth, frameHeight);
	}

	/** One tick of flight and animation */
	public abstract void update();

	/**
	 * The layer only holds the screen place, so a step also moves the world place.
	 */
	void move(int px, int py) {
		// Pixels per tick along the heading; Bullet doubles it to 20.
		moveTo(x + px, y + py);
	}

	/**
	 * Hands this shot to the first target it touches and returns true; a mode 1 shot can only
	 * touch the player, a mode 0 shot any other object.
	 */
	final boolean seekTarget() {
		Player2 player = GameCanvasView.player;
		if (mode == 1) {
			if (player.collidesWith(this)) {
				player.onHit(this);
				return true;
			}
			return false;
		}
		for (int i = 0; i < GameCanvasView.objects.size(); i++) {
			SpriteActor target = (SpriteActor) GameCanvasView.objects.elementAt(i);
			// The player's own entry in objects is skipped, so its shots never land on itself.
			if (target != player && target.collidesWith(this)) {
				target.onHit(this);
				return true;
			}
		}
		return false;
	}

	/**
	 * Updates every shot and drops the ones that are over.
	 */
	static void updateAll() {
		// Walks backwards, so removing index i leaves the shots still to visit at lower indices
		// unshifted.
		for (int i = actors.size() - 1; i >= 0; i--) {
			Actor shot = (Actor) actors.elementAt(i);
			shot.update();
			if (!shot.alive)
				actors.removeElementAt(i);
		}
	}

	static void drawAll(Graphics g) {
		for (int i = 0; i < actors.size(); i++) {
			((Actor) actors.elementAt(i)).render(g);
		}
	}
}
