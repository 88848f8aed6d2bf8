package unnamed;

import october.Camera;
import october.Difficulty;

public final class SettingsMenu extends MenuCanvas {

	public SettingsMenu() {

		int sound = Difficulty.getInstance().getSound();

		MenuItem soundItem = null;
		// A sound setting outside 0 to 2 leaves soundItem null, and the next line throws.
		switch (sound) {
			case 0:
				soundItem = new MenuItem(this, (byte) 18, soundOffImage, soundOffSelectedImage);
				break;				

			case 1:
				soundItem = new MenuItem(this, (byte) 19, soundLowImage, soundLowSelectedImage);
				break;
				
			case 2:
				soundItem = new MenuItem(this, (byte) 20, soundHighImage, soundHighSelectedImage);
				break;
		}
		soundItem.selected = true;
		items.addElement(soundItem);

		// The constructor images are replaced below; the item shows the opposite action of the
		// current vibration state.
		MenuItem vibrationItem = new MenuItem(this, (byte) 14, vibrationOnImage, vibrationOnSelectedImage);
		if (Difficulty.getInstance().isVibrationOn()) {			
			vibrationItem.normalImage = vibrationOnImage;
			vibrationItem.selectedImage = vibrationOnSelectedImage;
			vibrationItem.currentImage = vibrationItem.normalImage;
			vibrationItem.action = 14;			
		} else {
			vibrationItem.normalImage = vibrationOffImage;
			vibrationItem.selectedImage = vibrationOffSelectedImage;
			vibrationItem.currentImage = vibrationItem.normalImage;
			vibrationItem.action = 15;
		}
		items.addElement(vibrationItem);

		MenuItem back = new MenuItem(this, (byte) 13, mainMenuImage, mainMenuSelectedImage);		
		items.addElement(back);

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
