/*
 * Menu action that opens level two via October.viewLevel2(-1, true).
 */
package unnamed;

import october.October;

final class LevelTwoAction extends MenuAction {

    @Override
    public final void execute() {
        October.viewLevel2(-1, true);
    }
}
