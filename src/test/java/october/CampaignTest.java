package october;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

/**
 * Plays levels 1 to 5 in one run; each level is won by destroying every Enemy instance.
 */
public class CampaignTest {

	/**
	 * Destroying the last target shows the victory image and starts the next level;
	 * each level has its own layout; after level 5, the main menu.
	 */
	@Test
	public void allFiveLevelsAreWonInTurn() throws Exception {
		Phone.newGame();
		winLevel();
		Phone.waitFor("victory", () -> Phone.current() instanceof SplashCanvas);
		// Set for victory, so the image moves on by itself; game over leaves it unset.
		assertTrue(SplashCanvas.autoAdvance);
		// the progress store holds the next level
		RecordStore progress = RecordStore.openRecordStore("com.goodnews.october.progress", false);
		// The level is stored as text digits, so "2" after winning level 1.
		assertEquals("2", new String(progress.getRecord(1)));
		progress.closeRecordStore();

		Phone.taskShown(2);
		assertTrue(October.levelCur instanceof LevelCanvasView);
		assertEquals(444, LevelCanvasView.levelGrid.x);
		assertEquals(530, LevelCanvasView.levelGrid.y);
		assertEquals(11, Enemy.instances.size());
		// the tank in the bottom-left region patrols it
		Enemy2 patrol = (Enemy2) Enemy2.enemies.elementAt(6);
		// Index 6 and the start point 56,910 follow level 2's layout and move with it.
		Phone.waitFor("the bottom-left tank moves", () -> patrol.x != 56 || patrol.y != 910);
		winLevel();

		Phone.taskShown(3);
		assertTrue(October.levelCur instanceof Level3);
		assertEquals(1100, Level3.turret5.x);
		assertEquals(760, Level3.turret5.y);
		assertEquals(3, Enemy.instances.size());
		// Kept before winLevel so the check after it still has the tank.
		Player2 tank = Level3.turret1;
		winLevel();
		// the level 3 tanks take their second look once the level is won
		Phone.waitFor("tanks turned", () -> tank.sprite.getFrame() == 9);

		Phone.taskShown(4);
		assertTrue(October.levelCur instanceof LevelData);
		assertEquals(328, LevelData.wall.x);
		assertEquals(6, Enemy.instances.size());
		winLevel();

		Phone.taskShown(5);
		assertTrue(October.levelCur instanceof Level5Screen);
		assertEquals(200, Level5Screen.backdrop2.x);
		assertEquals(9, Enemy.instances.size());
		winLevel();

		Phone.waitFor("main menu", () -> Phone.current() instanceof unnamed.MainMenu);
	}

	private static void winLevel() {
		// Each shootDown returns only once its target has left the world, so element 0 is always a
		// live target.
		while (Enemy.instances.size() > 0) {
			Phone.shootDown((Enemy) Enemy.instances.elementAt(0));
		}
	}
}
