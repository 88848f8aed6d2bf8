/*
 * Same as LevelOneAction, except that it passes true to October.viewLevel1.
 */
package unnamed;

import october.October;

final class ResumeLevelOneAction extends MenuAction {

    @Override
    public final void execute() {
        October.viewLevel1(-1, true);
    }
}
