/*
 * Menu action that opens level five via October.viewLevel5(-1, true).
 */
package unnamed;

import october.October;

final class LevelFiveAction extends MenuAction {

    @Override
    public final void execute() {
        October.viewLevel5(-1, true);
    }
}
