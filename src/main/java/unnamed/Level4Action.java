/*
 * Exit action chosen for saved level 4; it calls viewLevel4 with -1 and true.
 */
package unnamed;

import october.October;

final class Level4Action extends MenuAction {
	
	public final void execute() {
		October.viewLevel4(-1, true);
	}
	
}
