/*
 * Menu action that quits: stops the sound thread, runs destroyApp cleanup, then reports the MIDlet
 * destroyed.
 */
package unnamed;

import october.October;
import october.SoundManager;

final class ExitAction extends MenuAction {

    @Override
    public final void execute() {
        SoundManager.getInstance().stopThread();
        October.october.destroyApp(true);
        October.october.notifyDestroyed();
    }
}
