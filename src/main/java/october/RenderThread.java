package october;

import unnamed.GameStorage;

/**
 * Reads the saved settings into the settings object at start.
 */
final class RenderThread extends Thread {
	private final Difficulty settings;

	RenderThread(Difficulty settings) {
		this.settings = settings;
	}

	public final void run() {
		// Fills the given object in place; nothing is returned.
		GameStorage.loadSettings(settings);
	}
}
