/*
 * Menu action that starts level one via October.viewLevel1(-1, false).
 */
package unnamed;

import october.October;

final class LevelOneAction extends MenuAction {

    @Override
    public final void execute() {
        October.viewLevel1(-1, false);
    }
}
