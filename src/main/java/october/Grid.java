package october;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * A tiled area of the world, such as the canal of level 1; empty cells (tile 0) do not collide.
 */
public final class Grid extends Sprite2 implements Collider {

	private TiledLayer tiles;

	public Grid(int columns, int rows, Image tileImage, int tileWidth, int tileHeight) {
		tiles = new TiledLayer(columns, rows, tileImage, tileWidth, tileHeight);
		// Camera sizes sprites through layer, so the tiled layer itself has to be it.
		layer = tiles;
	}

	public final void setCell(int column, int row, int tile) {
		tiles.setCell(column, row, tile);
	}

	public final void render(Graphics g) {
		// Placed anew each frame because the camera may have moved.
		place(Camera.screenX(this), Camera.screenY(this));
		tiles.paint(g);
	}

	public final TiledLayer getCollisionLayer() {
		return tiles;
	}
}
