package october;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An explosion or a blood stain at a place in the world, shown for a number of ticks.
 */
public final class EffectImages extends SpriteActor {

	/** Explosion sheet, 3x5 frames */
	static Image bumbImage;
	static Image[] bloodImages = new Image[4];
	/** The wreck left where a unit was destroyed */
	static Image staticBumbImage;

	/** Kind of the explosion effect; 0 is a blood stain */
	static int effectType = 1;

	private static Vector effects = new Vector();

	private boolean animated;
	private int kind;
	private int ticks;

	public EffectImages(Image image, int frameWidth, int frameHeight, int x, int y,
			boolean animated, int kind, int ticks) {
		super(image, frameWidth, frameHeight);
		setPosition(x, y);
		this.animated = animated;
		this.kind = kind;
		this.ticks = ticks;
	}

	/** Shows the effect; an explosion is heard too */
	static void add(EffectImages effect) {
		effects.addElement(effect);
		// Only kind effectType is heard; a blood stain of kind 0 is silent while effectType is 1.
		if (effect.kind == effectType)
			SoundManager.getInstance().playBumb();
	}

	/**
	 * Steps the animated effects and drops those whose time is over.
	 */
	static void update() {
		// Backwards, so removing index i does not shift the effects not yet visited.
		for (int i = effects.size() - 1; i >= 0; i--) {
			EffectImages effect = (EffectImages) effects.elementAt(i);
			// Counts down first: with ticks 10 the effect survives ten updates and is dropped on
			// the eleventh.
			if (--effect.ticks < 0) {
				effects.removeElementAt(i);
			} else if (effect.animated) {
				effect.sprite.nextFrame();
			}
		}
	}

	static void draw(Graphics g) {
		for (int i = 0; i < effects.size(); i++) {
			((EffectImages) effects.elementAt(i)).render(g);
		}
	}

	static void release() {
		effects.removeAllElements();
	}
}
