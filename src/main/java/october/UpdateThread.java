package october;

import unnamed.GameStorage;

/**
 * Saves the settings after a change.
 */
final class UpdateThread extends Thread {
	private final Difficulty settings;

	UpdateThread(Difficulty settings) {
		this.settings = settings;
	}

	public final void run() {
		// The store is written on this thread, not on the one that starts it.
		GameStorage.saveSettings(settings, false);
	}
}
