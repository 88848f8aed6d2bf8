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
	
	final boolean collidesWithActor(SpriteActor sa, 
			boolean bounds) {
		return sprite.collidesWith(sa.sprite, bounds);
	}

	final boolean collidesWithCollider(Collider c, 
			boolean bounds) {
		return sprite.collidesWith(c.getCollisionLayer(), bounds);
	}
	
	final void setFrame2(int frame2) {
		sprite.setFrame(frame2);
	}
	
	final void setTransform(int trans) {
		sprite.setTransform(trans);
	}
}
