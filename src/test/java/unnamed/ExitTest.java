package unnamed;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

import october.October;
import october.Phone;

public class ExitTest {

	/** Exit, the last item of the main menu, ends the MIDlet */
	@Test
	public void exitEndsTheGame() {
		Phone.toMenu();
		// UP from the first item wraps to Exit, the sixth.
		Phone.press(Canvas.UP);
		Phone.press(Canvas.FIRE);
		// Once the MIDlet is destroyed, the bridge no longer returns it.
		Phone.waitFor("MIDlet destroyed", () -> MIDletBridge.getCurrentMIDlet() != October.october);
	}
}
