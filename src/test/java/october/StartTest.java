package october;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class StartTest {

	/** Logo, after 3 s by itself the loading bar, then the main menu; settings are read */
	@Test
	public void logoThenLoadingBarThenMenu() throws Exception {
		Phone.start();
		long shown = System.currentTimeMillis();
		boolean barSeen = false;
		// Polled every 10 ms so the short-lived loading bar is not missed.
		while (!(Phone.current() instanceof unnamed.MainMenu)) {
			barSeen |= Phone.current() instanceof ProgressCanvas;
			assertTrue("no main menu", System.currentTimeMillis() - shown < 20000);
			Thread.sleep(10);
		}
		// 2500 rather than 3000 leaves room for timer and polling slack.
		assertTrue("logo left too early", System.currentTimeMillis() - shown >= 2500);
		assertTrue("no loading bar", barSeen);
		// a first start finds no settings and stores the defaults: settings in record 1, the
		// saved level in record 2
		RecordStore store = RecordStore.openRecordStore("com.goodnews.october.game", false);
		assertEquals(2, store.getNumRecords());
		store.closeRecordStore();
	}
}
