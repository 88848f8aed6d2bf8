package october;

import javax.microedition.lcdui.game.TiledLayer;

/**
 * Something sprites collide with through a tiled layer.
 */
public interface Collider {

	/**
	 * The layer is tested cell by cell; empty cells never collide.
	 */
	TiledLayer getCollisionLayer();
}
