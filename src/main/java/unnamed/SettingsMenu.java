package unnamed;

import october.Camera;
import october.Difficulty;

public final class SettingsMenu extends MenuCanvas {

	public SettingsMenu() {

		int primary = Difficulty.getInstance().getPrimary();

		MenuItem current = null;
		// A primary value outside 0 to 2 leaves current null, and the next line throws.
		switch (primary) {
			case 0:
				current = new MenuItem(this, (byte) 18, difficultyImage, difficultySelectedImage);
				break;				

			case 1:
				current = new MenuItem(this, (byte) 19, pauseImage2, pauseSelectedImage);
				break;
				
			case 2:
				current = new MenuItem(this, (byte) 20, soundImage, soundSelectedImage);
				break;
		}
		current.selected = true;
		items.addElement(current);

		// The constructor images are replaced below; the item shows the opposite action of the
		// current enabled state.
		MenuItem current2 = new MenuItem(this, (byte) 14, bannerImage, bannerSelectedImage);
		if (Difficulty.getInstance().isEnabled()) {			
			current2.normalImage = bannerImage;
			current2.selectedImage = bannerSelectedImage;
			current2.currentImage = current2.normalImage;
			current2.action = 14;			
		} else {
			current2.normalImage = arrowImage;
			current2.selectedImage = arrowSelectedImage;
			current2.currentImage = current2.normalImage;
			current2.action = 15;
		}
		items.addElement(current2);

		MenuItem new_max_item = new MenuItem(this, (byte) 13, mainMenuImage, mainMenuSelectedImage);		
		items.addElement(new_max_item);

		itemCount = items.size();
		// Total height counts spacing only between items; for example, 3 items of 50 with spacing
		// 10 give 170.
		totalHeight = (itemCount * (MenuItem.itemHeight + spacing)) - spacing;
		itemWidth = MenuItem.itemWidth;
		menuX = (Camera.viewWidth / 2) - (itemWidth / 2);
		menuY = (Camera.viewHeight / 2) - (totalHeight / 2);
		for (int i = 0; i < items.size(); i++) {
			MenuItem item = (MenuItem) items.elementAt(i);
			item.x = menuX;
			item.y = menuY + (i * (MenuItem.itemHeight + spacing));
		}
		
		// Starts the menu thread once the items have been built.
		start();

	}

}
