/*
 * Exit action, set by a pause menu's back item, that calls MenuCanvas.loadImages.
 */
package unnamed;

final class BackAction extends MenuAction {
	
	public final void execute() {
		MenuCanvas.loadImages();
	}
	
}
