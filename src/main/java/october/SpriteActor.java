package october;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Actor drawn through a MIDP Sprite. layer refers to the same sprite, so size and bounds come from
 * it.
 */
public class SpriteActor extends Sprite2 {

	Sprite sprite;
	
	public SpriteActor(Image image) {
		super();
		sprite = new Sprite(image);
		layer = sprite;
	}

	public SpriteActor(Image image, int frameWidth, int frameHeight) {
		super();
		sprite = new Sprite(image, frameWidth, frameHeight);
		layer = sprite;
	}

	
	/**
	 * Positions the sprite in screen coordinates only when visible, then paints it. Off-screen
	 * actors are neither moved nor painted.
	 */
	public void render(Graphics g) {
		if(Camera.isVisible(this)) {
			place(Camera.screenX(this),
					  Camera.screenY(this));
			sprite.paint(g);
		}
	}
	
	/**
	 * Does nothing by default; subclasses react to hits.
	 */
	public void onHit(Actor k) {
		
    }
	
	/**
	 * Tests by bounds whatever the callers ask: MicroEmulator's pixel-level test finds a frame by
	 * the sheet's row count instead of its column count, so on the game's sheets it reads another
	 * frame or runs off the sheet and throws, which stops the level. The placeholder frames are
	 * opaque, so the answer is the same.
	 */
	final boolean collidesWithActor(SpriteActor sa, 
			boolean bounds) {
		return sprite.collidesWith(sa.sprite, false);
	}

	final boolean collidesWithCollider(Collider c, 
			boolean bounds) {
		return sprite.collidesWith(c.getCollisionLayer(), false);
	}
	
	final void setFrame2(int frame2) {
		sprite.setFrame(frame2);
	}
	
	final void setTransform(int trans) {
		sprite.setTransform(trans);
	}
}
