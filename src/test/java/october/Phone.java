package october;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.MenuCanvas;

/**
 * Runs the game in MicroEmulator's headless host, in this JVM, and plays it as a user would: keys
 * and taps go through the host to the screen on show.
 */
public final class Phone {

	/**
	 * An exception thrown here fails the wait at once, naming what was awaited.
	 */
	public interface Condition {
		boolean holds() throws Exception;
	}

	/** Starts the MIDlet and waits for the logo splash */
	public static void start() {
		// The system class loader lets the tests see the game's own static fields; memory stores
		// start empty, and 640 by 360 sets every tap coordinate.
		Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory",
				"--resizableDevice", "640", "360", "october.October" });
		waitFor("logo splash", () -> current() instanceof SplashCanvas);
	}

	/** Starts the game and skips the logo with a key: the main menu */
	public static MenuCanvas toMenu() {
		start();
		// FIRE skips the logo's 3 s wait.
		press(Canvas.FIRE);
		waitFor("main menu", () -> current() instanceof unnamed.MainMenu);
		return (MenuCanvas) current();
	}

	/** New game from the main menu: level 1, its task image tapped away */
	public static GameCanvasView newGame() {
		toMenu();
		press(Canvas.FIRE);
		return taskShown(1);
	}

	/** Waits for the level to show its task image; the world stands still meanwhile */
	public static GameCanvasView levelShown(int level) {
		// All three must hold; currentLevel alone may be set before the view is on show.
		waitFor("level " + level, () -> October.currentLevel == level && current() == October.levelCur
				&& October.levelCur.overlayShown);
		return October.levelCur;
	}

	/** Waits for the level to show its task image, then taps it away */
	public static GameCanvasView taskShown(int level) {
		GameCanvasView view = levelShown(level);
		// The centre of the 640 by 360 screen.
		tap(320, 180);
		waitFor("task image gone", () -> !view.overlayShown);
		return view;
	}

	/** Save in the pause menu, then Main menu and Load (the second item): the level is shown again */
	public static void saveLeaveAndLoad(int level) {
		otherKey();
		waitFor("pause menu", () -> current() instanceof unnamed.PauseMenu);
		// DOWN from Continue selects Save.
		press(Canvas.DOWN);
		press(Canvas.FIRE);
		waitFor("level again", () -> current() == October.levelCur);
		otherKey();
		waitFor("pause menu", () -> current() instanceof unnamed.PauseMenu);
		// UP wraps to Main menu.
		press(Canvas.UP);
		press(Canvas.FIRE);
		waitFor("main menu", () -> current() instanceof unnamed.MainMenu);
		// Load is the second item.
		press(Canvas.DOWN);
		press(Canvas.FIRE);
		taskShown(level);
	}

	/** The settings as a new start reads them from the store */
	public static Difficulty freshSettings() throws Exception {
		Field instance = Difficulty.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Clearing the private singleton makes getInstance build a new one and read the store, as
		// a start would; reading runs on its own thread, so callers wait for the values.
		instance.set(null, null);
		return Difficulty.getInstance();
	}

	public static Displayable current() {
		// Null until the MIDlet has set its display.
		return October.display == null ? null : October.getCurrent();
	}

	public static void waitFor(String what, Condition condition) {
		// At most 20 s, polled every 20 ms.
		long end = System.currentTimeMillis() + 20000;
		try {
			while (!condition.holds()) {
				assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
				Thread.sleep(20);
			}
		} catch (Exception e) {
			// The timeout's AssertionError is not an Exception and passes through unwrapped.
			throw new AssertionError(what, e);
		}
	}

	private static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(October.october).getDisplayAccess();
	}

	/** A key of the given game action, pressed and let go: the screen reads it once */
	public static void press(int gameAction) {
		// The key code is asked of the screen on show.
		int code = ((Canvas) current()).getKeyCode(gameAction);
		display().keyPressed(code);
		display().keyReleased(code);
		// The pause gives the game time to read the key before the next step.
		sleep(250);
	}

	public static void hold(int gameAction, int millis) {
		int code = ((Canvas) current()).getKeyCode(gameAction);
		display().keyPressed(code);
		sleep(millis);
		display().keyReleased(code);
		sleep(150);
	}

	/** A key that is no game key, such as a soft key */
	public static void otherKey() {
		display().keyPressed(-6);
		display().keyReleased(-6);
		sleep(250);
	}

	/** A finger on the screen for about two frames */
	public static void tap(int x, int y) {
		display().pointerPressed(x, y);
		sleep(250);
		display().pointerReleased(x, y);
		sleep(250);
	}

	/** Puts the player at a place of the world, facing a heading, as if it had driven there */
	public static void place(int x, int y, int heading) {
		Player2 player = GameCanvasView.player;
		player.moveTo(x, y);
		player.moveForward(0);
		player.setHeading(heading);
	}

	/**
	 * Drives next to the target and fires at it until it is destroyed; the player is kept alive
	 * meanwhile, so the enemies around cannot end the game first.
	 */
	public static void shootDown(SpriteActor target) {
		int w = target.layer.getWidth(), h = target.layer.getHeight();
		java.util.Vector spots = new java.util.Vector();
		// Rows and columns at the target's centre, top and bottom, less 20 for half the 40-pixel
		// tank; a target 100 high at y 500 gives 530, 480, 580.
		int[] across = { target.y + h / 2 - 20, target.y - 20, target.y + h - 20 };
		int[] along = { target.x + w / 2 - 20, target.x - 20, target.x + w - 20 };
		for (int i = 0; i < 3; i++) {
			// Per row and column: 60 left facing right, 20 right facing left, x 880 facing right,
			// 60 above facing down, 20 below facing up; each leaves a 20-pixel gap.
			spots.addElement(new int[] { target.x - 60, across[i], 0 });
			spots.addElement(new int[] { target.x + w + 20, across[i], 4 });
			spots.addElement(new int[] { 880, across[i], 0 });
			spots.addElement(new int[] { along[i], target.y - 60, 6 });
			spots.addElement(new int[] { along[i], target.y + h + 20, 2 });
		}
		for (int i = 0; i < spots.size() && GameCanvasView.objects.contains(target); i++) {
			int[] s = (int[]) spots.elementAt(i);
			// A right-facing place must have its front, x + 40, at or left of the target and less
			// than 200 short; from 880 a target at 1000 passes, since 920 <= 1000 < 1120.
			boolean inRange = s[2] != 0 || (s[0] + 40 <= target.x && s[0] + 240 > target.x);
			// Places off the world or overlapping another object are skipped.
			if (s[0] < 0 || s[0] > Camera.worldWidth - 40 || s[1] < 0 || s[1] > Camera.worldHeight - 40
					|| !inRange || occupied(s[0], s[1]))
				continue;
			// from here, each two shots must take something off; else the next place is tried
			for (int before = Integer.MAX_VALUE; target.health < before && GameCanvasView.objects.contains(target);) {
				before = target.health;
				for (int shot = 0; shot < 2; shot++) {
					// Re-placed and healed before every shot, so nothing that happens between
					// shots changes the aim or ends the game.
					place(s[0], s[1], s[2]);
					GameCanvasView.player.setHealth(100);
					press(Canvas.FIRE);
					sleep(400);
				}
			}
		}
		// If no place destroyed the target, this times out naming where it is.
		waitFor("target at " + target.x + "," + target.y + " destroyed",
				() -> !GameCanvasView.objects.contains(target));
	}

	/**
	 * True if any object but the player overlaps the 40 by 40 box at x, y.
	 */
	private static boolean occupied(int x, int y) {
		for (int i = 0; i < GameCanvasView.objects.size(); i++) {
			Sprite2 o = (Sprite2) GameCanvasView.objects.elementAt(i);
			if (o != GameCanvasView.player && o.x < x + 40 && o.x + o.layer.getWidth() > x
					&& o.y < y + 40 && o.y + o.layer.getHeight() > y)
				return true;
		}
		return false;
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
