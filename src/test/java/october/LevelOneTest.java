/*
 * Plays level 1 from the main menu as its loader lays it out: the loading bar, the task image that
 * holds the world still, driving and turning, the canal that stops the tank, and a shot that hits
 * a target and shows its bar.
 */
package october;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class LevelOneTest {

	/** Level 1 as its loader lays it out; drive, turn, the canal, a shot that hits */
	@Test
	public void levelOnePlays() {
		Phone.toMenu();
		Phone.press(Canvas.FIRE);
		Phone.waitFor("loading bar", () -> Phone.current() instanceof ProgressCanvas);
		GameCanvasView level = Phone.levelShown(1);
		Player2 player = GameCanvasView.player;
		assertEquals(50, player.x);
		assertEquals(100, player.y);
		assertEquals(2, Enemy.instances.size());
		assertEquals(6, Enemy2.enemies.size());
		assertEquals(6, Soldier.enemies.size());
		assertEquals(7, Enemy4.enemies.size());
		// 2 + 6 + 6 + 7 gives the 21 enemies counted above; the list holds one more object.
		assertEquals(22, GameCanvasView.objects.size());
		String tanks = tanks();
		Phone.sleep(300);
		// The tank positions are unchanged after 300 ms, so nothing moves while the task image is
		// shown.
		assertEquals("the world waits behind the task image", tanks, tanks());
		// A tap at the centre of the 640x360 screen takes the task image away.
		Phone.tap(320, 180);
		Phone.waitFor("task image gone", () -> !level.overlayShown);

		Phone.hold(Canvas.UP, 1000);
		// Heading 0 points right, so a step changes x only and y stays 100.
		assertTrue("drove right", player.x > 60 && player.y == 100);
		assertTrue("the tanks patrol", !tanks.equals(tanks()));
		Phone.waitFor("an enemy shot", () -> {
			for (int i = 0; i < Actor.actors.size(); i++)
				if (((Actor) Actor.actors.elementAt(i)).mode == 1)
					return true;
			return false;
		});
		Phone.press(Canvas.LEFT);
		// LEFT turns by +1: (0 + 1 + 8) % 8 = 1; RIGHT brings it back to 0.
		assertEquals(1, player.heading);
		Phone.press(Canvas.RIGHT);
		assertEquals(0, player.heading);

		// the canal stands at x 200 and is solid at this row
		Phone.place(150, 200, 0);
		Phone.hold(Canvas.UP, 1500);
		// From x 150 the 40 pixel tank stops at 160, where its right edge reaches the canal at
		// 200.
		assertEquals(160, player.x);

		Enemy target = (Enemy) Enemy.instances.elementAt(1);
		// Heading 6 points down, so the tank stands 100 above the target and faces it.
		Phone.place(target.x, target.y - 100, 6);
		Phone.press(Canvas.FIRE);
		// A Bullet keeps the damage of 5, so one hit brings this target to 15.
		Phone.waitFor("target hit", () -> target.health == 15);
		boolean barShown = false;
		for (int i = 0; i < StatusBar.bars.size(); i++)
			barShown |= ((StatusBar) StatusBar.bars.elementAt(i)).id == target.id;
		assertTrue("its hit bar shows the damage", barShown);
	}

	/**
	 * Joins the positions of the patrolling tanks into one string, so two snapshots show whether
	 * any tank moved.
	 */
	private static String tanks() {
		StringBuffer places = new StringBuffer();
		for (int i = 0; i < Enemy2.enemies.size(); i++) {
			Enemy2 tank = (Enemy2) Enemy2.enemies.elementAt(i);
			places.append(tank.x).append(',').append(tank.y).append(' ');
		}
		return places.toString();
	}
}
