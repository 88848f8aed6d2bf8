package october;

import java.util.Vector;

/**
 * A rectangular region of a level; enemies keep to the region given as their parent, and layer is
 * the enclosing region. The index ties a region to its entry in a saved game.
 */
public final class Animator {

	/** Regions of the current level */
	public static Vector items;

	public int x, y, width, height, index;

	public Animator layer;

	public Animator(int x, int y, int width, int height, Animator layer) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.layer = layer;
	}

	public final int getId() {
		return index;
	}

	/**
	 * The region of the current level with this index, or null.
	 */
	public static Animator byIndex(int index) {
		// items is null after reset, so call this only once a level has filled it.
		for (int i = 0; i < items.size(); i++) {
			Animator item = (Animator) items.elementAt(i);
			// The first match wins if two regions share an index.
			if (item.index == index)
				return item;
		}
		return null;
	}

	public static void reset() {
		items = null;
	}
}
