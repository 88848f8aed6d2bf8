package october;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SaveLoadTest {

	/**
	 * Save in the pause menu; Load on the main menu rebuilds the level as it was, without
	 * the destroyed tank and target.
	 */
	@Test
	public void saveThenLoadRebuildsTheLevel() {
		Phone.newGame();
		Phone.shootDown((Enemy2) Enemy2.enemies.elementAt(0));
		Phone.shootDown((Enemy) Enemy.instances.elementAt(0));
		// A free place; the 500 ms drive makes the saved place one the tank drove to.
		Phone.place(70, 100, 0);
		Phone.hold(Canvas.UP, 500);
		int x = GameCanvasView.player.x, y = GameCanvasView.player.y;

		Phone.saveLeaveAndLoad(1);
		// Saved level 1; -1 means no save.
		assertEquals(1, Difficulty.getInstance().getSavedLevel());
		assertEquals(x, GameCanvasView.player.x);
		assertEquals(y, GameCanvasView.player.y);
		// Six tanks less the one destroyed.
		assertEquals(5, Enemy2.enemies.size());
		// the destroyed target's state is missing from the save, so only the other comes back
		assertEquals(1, Enemy.instances.size());
		assertEquals(2, ((Enemy) Enemy.instances.elementAt(0)).getState());
	}
}
