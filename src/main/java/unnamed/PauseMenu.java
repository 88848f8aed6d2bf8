/*
 * Pause menu with continue, save-and-continue and main-menu items, stacked vertically and centered
 * on the view, with continue selected first.
 */
package unnamed;

import october.Camera;

public final class PauseMenu extends MenuCanvas {

	public PauseMenu() {

		MenuItem resume = new MenuItem(this, (byte) 5, continueImage, continueSelectedImage);
		resume.selected = true;
		items.addElement(resume);
		
		MenuItem save = new MenuItem(this, (byte) 21, saveImage, saveSelectedImage);
		items.addElement(save);
		
		MenuItem back = new MenuItem(this, (byte) 4, mainMenuImage, mainMenuSelectedImage);		
		items.addElement(back);

		itemCount = items.size();
		// Three items of height 50 give 3 × (50 + spacing) − spacing = 150 + 2 × spacing, since no
		// gap follows the last.
		totalHeight = (itemCount * (MenuItem.itemHeight + spacing)) - spacing;
		itemWidth = MenuItem.itemWidth;
		menuX = (Camera.viewWidth / 2) - (itemWidth / 2);
		menuY = (Camera.viewHeight / 2) - (totalHeight / 2);
		for (int i = 0; i < items.size(); i++) {
			MenuItem item = (MenuItem) items.elementAt(i);
			item.x = menuX;
			item.y = menuY + (i * (MenuItem.itemHeight + spacing));
		}
		
		start();

	}

}
