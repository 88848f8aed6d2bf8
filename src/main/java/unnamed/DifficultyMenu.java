/*
 * Menu with one item showing the saved difficulty and a back item; the difficulty item's action
 * code 10, 11 or 12 makes each press cycle easy, normal, hard through MenuItem.perform.
 */
package unnamed;

import october.Camera;
import october.Difficulty;

public final class DifficultyMenu extends MenuCanvas {

	public DifficultyMenu() {

		int level = Difficulty.getInstance().getLevel();

		MenuItem levelItem;
		
		levelItem = null;
		switch (level) {
			case 0:
				levelItem = new MenuItem(this, (byte) 10, easyLevelImage, easyLevelSelectedImage);
				break;				

			case 1:
				levelItem = new MenuItem(this, (byte) 11, normalLevelImage, normalLevelSelectedImage);
				break;
				
			case 2:
				levelItem = new MenuItem(this, (byte) 12, hardLevelImage,
						hardLevelSelectedImage);
				break;
		}
		levelItem.selected = true;
		items.addElement(levelItem);

		MenuItem back = new MenuItem(this, (byte) 4, mainMenuImage, mainMenuSelectedImage);		
		items.addElement(back);

		itemCount = items.size();
		// With two items, the height is 2 × (50 + spacing) − spacing = 100 + spacing, since no gap
		// follows the last item.
		totalHeight = (itemCount * (MenuItem.itemHeight + spacing)) - spacing;
		itemWidth = MenuItem.itemWidth;
		// An itemWidth of 280 puts menuX at viewWidth / 2 − 140, centering the column.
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
