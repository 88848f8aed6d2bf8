/*
 * Exit action from createContinueAction for the continue and save items; it calls
 * October.continueCurrentLevel.
 */
package unnamed;

import october.October;

final class ContinueAction extends MenuAction {
	
	public final void execute() {
		October.continueCurrentLevel();
	}
	
}
