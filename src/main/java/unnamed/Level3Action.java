/*
 * Exit action chosen for saved level 3; it calls viewLevel3 with -1 and true.
 */
package unnamed;

import october.October;

final class Level3Action extends MenuAction {
	
	public final void execute() {
		October.viewLevel3(-1, true);
	}
	
}
