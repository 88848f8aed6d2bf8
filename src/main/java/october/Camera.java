package october;

/**
 * The view onto the 1200x1400 world: it is centred on the followed sprite and kept inside the
 * world, and maps world coordinates to screen coordinates.
 */
public final class Camera {

	/** Size of the screen in its landscape layout */
	public static int viewWidth, viewHeight;

	/** Size of the level world */
	public static int worldWidth, worldHeight;

	private static Sprite2 followed;

	public static void follow(Sprite2 sprite) {
		followed = sprite;
	}

	/**
	 * Left edge of the view in the world; 0 until a sprite is followed.
	 */
	private static int left() {
		if (followed == null)
			return 0;
		int left = followed.x + followed.layer.getWidth() / 2 - viewWidth / 2;
		// Clamped to 0..worldWidth-viewWidth: with a 1200 world and a 240 view, a sprite 20 wide
		// at x 1150 gives 1040, which becomes 960.
		return Math.max(0, Math.min(left, worldWidth - viewWidth));
	}

	private static int top() {
		if (followed == null)
			return 0;
		int top = followed.y + followed.layer.getHeight() / 2 - viewHeight / 2;
		return Math.max(0, Math.min(top, worldHeight - viewHeight));
	}

	public static int screenX(Sprite2 sprite) {
		return sprite.x - left();
	}

	public static int screenY(Sprite2 sprite) {
		return sprite.y - top();
	}

	/**
	 * True when the sprite's box overlaps the view.
	 */
	public static boolean isVisible(Sprite2 sprite) {
		int left = left();
		int top = top();
		// Edges that only touch the view's border do not count as overlap.
		return sprite.x < left + viewWidth && sprite.x + sprite.layer.getWidth() > left
				&& sprite.y < top + viewHeight && sprite.y + sprite.layer.getHeight() > top;
	}
}
