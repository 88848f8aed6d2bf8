package october;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SaveLevelThreeTest {

	/** Save and Load on level 3, whose tanks are not saved: Load brings the level back and keeps the save */
	@Test
	public void aLevelThreeSaveLoadsAndStays() {
		Phone.toMenu();
		// as the victory image does after level 2
		October.viewLevel(3, -1);
		Phone.taskShown(3);

		Phone.saveLeaveAndLoad(3);
		assertEquals(3, Enemy.instances.size());
		// Load leaves the save in place.
		assertEquals(3, Difficulty.getInstance().getSavedLevel());
	}
}
