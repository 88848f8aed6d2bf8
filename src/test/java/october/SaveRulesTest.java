/*
 * Checks two cases where saving writes nothing: a player at zero health choosing the pause menu's
 * second item, and a save after the record store is deleted. Both tests share one level-one game
 * started before them.
 */
package october;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.GameStorage;

/** What saving does where it cannot save */
public class SaveRulesTest {

	@BeforeClass
	public static void playLevelOne() {
		Phone.newGame();
	}

	@Test
	public void aDeadPlayerIsNotSaved() {
		GameCanvasView.player.setHealth(0);
		Phone.otherKey();
		Phone.waitFor("pause menu", () -> Phone.current() instanceof unnamed.PauseMenu);
		Phone.press(Canvas.DOWN);
		Phone.press(Canvas.FIRE);
		Phone.waitFor("level again", () -> Phone.current() == October.levelCur);
		assertEquals(-1, Difficulty.getInstance().getSavedLevel());
	}

	@Test
	public void aSaveWithNoStoreYetWritesNothing() throws Exception {
		// Opening with false throws if the store is absent, so this first proves it exists before
		// it is deleted.
		RecordStore.openRecordStore("com.goodnews.october.game", false).closeRecordStore();
		RecordStore.deleteRecordStore("com.goodnews.october.game");
		assertFalse(GameStorage.saveCells(GameCanvasView.objects));
		assertNull(RecordStore.listRecordStores());
		assertNull(GameStorage.loadCells());
	}
}
