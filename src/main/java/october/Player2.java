package october;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The player's tank, also used for the level 3 tanks. The sheet has 8 headings in each of its two
 * rows; frames is the first frame of the row in use. The heading counts counter-clockwise from
 * 0 = right.
 */
public final class Player2 extends SpriteActor {

	/** Headings 0..8 in 45 degree steps, scaled by 1000; index 8 repeats index 0 */
	static final int[] cosTable = October.cosValues;
	static final int[] sinTable = October.sinValues;

	/** Ticks between two shots */
	private static final int FIRE_DELAY = 5;

	/** The sheet's first frame: the levels keep the tank inside the world by its size */
	Image image;

	int frames = 0;

	private int oldX, oldY;
	/**
	 * Starts at FIRE_DELAY so the first shot needs no wait.
	 */
	private int fireTicks = FIRE_DELAY;

	public Player2(Image sheet, int frameWidth, int frameHeight) {
		super(sheet, frameWidth, frameHeight);
		image = Image.createImage(sheet, 0, 0, frameWidth, frameHeight, Sprite.TRANS_NONE);
		type = 1;
		health = 100;
		setFrame2(frames + heading);
	}

	/**
	 * Turns the heading by n steps; +1 turns left.
	 */
	public final void moveSideways(int n) {
		// Adding 8 keeps the sum non-negative for Java's %: heading 0 turned by -1 gives 7, not
		// -1. n must not go below -8.
		heading = (heading + n + 8) % 8;
	}

	/**
	 * Moves n pixels along the heading; undoMove goes back to where it stood.
	 */
	public final void moveForward(int n) {
		oldX = x;
		oldY = y;
		// Heading 2 with n 5 moves 5 pixels up, since y shrinks as sin grows.
		moveTo(x + n * cosTable[heading] / 1000, y - n * sinTable[heading] / 1000);
	}

	public final void undoMove() {
		moveTo(oldX, oldY);
	}

	public final void update() {
		setFrame2(frames + heading);
		fireTicks++;
	}

	/**
	 * Shoots a bullet from the gun's tip, at most once every FIRE_DELAY ticks.
	 */
	public final void fire() {
		if (fireTicks < FIRE_DELAY)
			return;
		fireTicks = 0;
		int w = Actor.spriteImage.getWidth() / 3;
		int h = Actor.spriteImage.getHeight();
		// For a 40x40 tank and a 10x10 bullet at heading 0, the bullet starts at x+35, y+15:
		// centred on the tank, then pushed half its width forward.
		Actor.actors.addElement(new Bullet(Actor.spriteImage, w, h,
				x + (layer.getWidth() - w) / 2 + layer.getWidth() / 2 * cosTable[heading] / 1000,
				y + (layer.getHeight() - h) / 2 - layer.getHeight() / 2 * sinTable[heading] / 1000,
				heading, 0));
	}

	/**
	 * Enemy shots (mode 1) take health; at 0 the game is over.
	 */
	public final void onHit(Actor shot) {
		if (shot.mode != 1)
			return;
		health -= shot.damage;
		StatusBar.addBar(id, 100, 100, health, 10, 5);
		if (health <= 0) {
			October.levelCur.triggerGameOver();
		}
	}

	public final void setPhase(int phase) {
		setFrame2(frames + phase);
	}
}
