/*
 * Checks rules of level 1 on one game shared by every test, so state carries over between them.
 * The tests cover the camera's clamping, the tank stopped by the world's edge and by a target,
 * which shots hurt whom, map markers, a soldier run over while the game is paused, and rounding.
 */
package october;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.MapOverlay;
import unnamed.Marker;

/** The rules level 1 rests on, on a level 1 that is being played */
public class LevelRulesTest {

	@BeforeClass
	public static void playLevelOne() {
		Phone.newGame();
	}

	@Test
	public void theViewStaysInsideTheWorld() {
		Player2 player = GameCanvasView.player;
		Phone.place(0, 0, 0);
		assertEquals(0, Camera.screenX(player));
		assertEquals(0, Camera.screenY(player));
		Phone.place(500, 700, 0);
		// The 640x360 view centres the 40x40 tank: left = 500 + 20 - 320 = 200 and top = 700 + 20
		// - 180 = 540, giving screen 300 and 160.
		assertEquals(300, Camera.screenX(player));
		assertEquals(160, Camera.screenY(player));
		Phone.place(880, 1320, 0);
		// Here left would be 580 and top 1160; they are clamped to 1200 - 640 = 560 and 1400 - 360
		// = 1040.
		assertEquals(880 - (1200 - 640), Camera.screenX(player));
		assertEquals(1320 - (1400 - 360), Camera.screenY(player));
		Enemy farTarget = (Enemy) Enemy.instances.elementAt(0);
		assertFalse(Camera.isVisible(farTarget));
	}

	@Test
	public void theTankDrivesUpToTheWorldsRightEdge() {
		Phone.place(1130, 760, 0);
		GameCanvasView.player.setHealth(100);
		Phone.hold(Canvas.UP, 2500);
		// Driving right from 1130, the tank stops at 1160, so all its 40 pixels stay inside the
		// 1200 wide world.
		assertEquals(1200 - 40, GameCanvasView.player.x);
	}

	@Test
	public void aTargetStopsTheTankWhateverItsHeading() {
		Enemy target = (Enemy) Enemy.instances.lastElement();
		// Heading 4 points left; the tank starts 44 pixels right of the target's left edge.
		Phone.place(target.x + 44, target.y, 4);
		GameCanvasView.player.setHealth(100);
		Phone.hold(Canvas.UP, 1000);
		// Within 2 pixels, it stops at target.x + 40, and backing away with DOWN shows it is not
		// stuck.
		assertEquals(target.x + 40, GameCanvasView.player.x, 2);
		Phone.hold(Canvas.DOWN, 1000);
		assertTrue(GameCanvasView.player.x > target.x + 50);
	}

	@Test
	public void enemyShotsHitThePlayerAndPlayerShotsTheEnemies() {
		Enemy2 tank = (Enemy2) Enemy2.enemies.elementAt(0);
		Phone.place(tank.x - 200, tank.y, 0);
		Player2 player = GameCanvasView.player;
		player.setHealth(100);
		int wrecks = Enemy3.instances.size();

		// an enemy shot flies through the tank unharmed and hits the player
		Actor.actors.addElement(new EnemyShot(Actor.shotImage, 10, 10, tank.x - 10, tank.y + 15, 0, 1));
		Actor.actors.addElement(new EnemyShot(Actor.shotImage, 10, 10, player.x - 10, player.y + 15, 0, 1));
		Phone.waitFor("player hit", () -> player.health < 100);
		assertEquals(5, tank.health);

		// the player's shot destroys it and leaves a wreck
		Actor.actors.addElement(new Bullet(Actor.spriteImage, 6, 6, tank.x - 10, tank.y + 15, 0, 0));
		Phone.waitFor("tank destroyed", () -> !Enemy2.enemies.contains(tank));
		assertFalse(GameCanvasView.objects.contains(tank));
		assertEquals(wrecks + 1, Enemy3.instances.size());
	}

	@Test
	public void aDestroyedTargetLeavesTheMap() throws Exception {
		Enemy target = (Enemy) Enemy.instances.elementAt(0);
		assertTrue(marked(target));
		Phone.shootDown(target);
		// One of the level's two targets is left, and the player keeps its own marker.
		assertFalse(marked(target));
		assertEquals(1, Enemy.instances.size());
		assertTrue(marked(GameCanvasView.player));
	}

	@Test
	public void aSoldierRunOverFiresNoMore() throws Exception {
		// With the level paused, Soldier.updateAll runs only when the test calls it, so one update
		// can be checked alone.
		Phone.otherKey();
		Phone.waitFor("pause menu", () -> Phone.current() instanceof unnamed.PauseMenu);
		Soldier soldier = (Soldier) Soldier.enemies.elementAt(0);
		Phone.place(soldier.x, soldier.y, 0);
		soldier.moveTo(soldier.x, soldier.y);
		// its gun is ready
		Field cooldown = Soldier.class.getDeclaredField("fireCooldown");
		cooldown.setAccessible(true);
		// Cooldown 10 makes the soldier ready to fire on this update, under the player that runs
		// it over.
		cooldown.setInt(soldier, 10);
		Soldier.updateAll();
		assertFalse(Soldier.enemies.contains(soldier));
		for (int i = 0; i < Actor.actors.size(); i++) {
			Actor shot = (Actor) Actor.actors.elementAt(i);
			// No mode 1 shot lies within the soldier's 16x16 box.
			assertFalse("a shot from the dead soldier", shot.mode == 1 && shot.x >= soldier.x && shot.y >= soldier.y
					&& shot.x <= soldier.x + 16 && shot.y <= soldier.y + 16);
		}
		// Continue, the first item, goes back to the level.
		Phone.press(Canvas.FIRE);
		Phone.waitFor("level again", () -> Phone.current() == October.levelCur);
	}

	@Test
	public void fixedPointRoundsHalfAwayFromZero() {
		// The two inputs differ only in their fraction; by the test's name, the second is the
		// halfway case and rounds away from zero.
		assertEquals(-1, FixedPoint.toInt(-5120));
		assertEquals(-2, FixedPoint.toInt(-6144));
	}

	/**
	 * True when MapOverlay's private marker list, read by reflection, holds a marker for this
	 * sprite.
	 */
	private static boolean marked(Sprite2 cell) throws Exception {
		Field overlays = MapOverlay.class.getDeclaredField("overlays");
		overlays.setAccessible(true);
		Vector markers = (Vector) overlays.get(MapOverlay.getInstance());
		for (int i = 0; i < markers.size(); i++) {
			if (((Marker) markers.elementAt(i)).getCell() == cell)
				return true;
		}
		return false;
	}
}
