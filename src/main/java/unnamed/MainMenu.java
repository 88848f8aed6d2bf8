/*
 * Builds the main menu's items in display order, adding the load entry only when a saved level
 * exists. It then stacks the items centred on the camera view and starts the menu thread. Each
 * MenuItem gets this canvas, a byte code, and its normal and selected images.
 */
package unnamed;

import october.Camera;
import october.Difficulty;

// Main menu
public final class MainMenu extends MenuCanvas {

    public MainMenu() {
        MenuItem item;
        item = new MenuItem(this, (byte) 0, startImage, startSelectedImage);
        // Marked selected to match MenuCanvas, whose selectedIndex starts at 0.
        item.selected = true;
        items.addElement(item);

        // the load option is only added when a saved level is above zero
        if (Difficulty.getInstance().getSavedLevel() > 0) {
            item = new MenuItem(this, (byte) 1, loadImage, loadSelectedImage);
            items.addElement(item);
        }

        item = new MenuItem(this, (byte) 9, levelImage, levelSelectedImage);
        items.addElement(item);

        item = new MenuItem(this, (byte) 2, optionsImage, optionsSelectedImage);
        items.addElement(item);

        item = new MenuItem(this, (byte) 7, helpImage, helpSelectedImage);
        items.addElement(item);

        item = new MenuItem(this, (byte) 6, aboutImage, aboutSelectedImage);
        items.addElement(item);

        item = new MenuItem(this, (byte) 3, exitImage, exitSelectedImage);
        items.addElement(item);

        itemCount = items.size();
        // Spacing falls only between items: seven items with an itemHeight of 20 and spacing 1
        // give 7*21 - 1 = 146 pixels.
        totalHeight = (itemCount * (MenuItem.itemHeight + spacing)) - spacing;
        itemWidth = MenuItem.itemWidth;
        menuX = (Camera.viewWidth / 2) - ((itemWidth / 2));
        // Centred vertically, then moved 5 pixels down.
        menuY = (Camera.viewHeight / 2) - (totalHeight / 2) + 5;

        // position the items one below the other
        for (int i = 0; i < items.size(); i++) {
            item = (MenuItem) items.elementAt(i);
            item.x = menuX;
            item.y = menuY + (i * (MenuItem.itemHeight + spacing));
        }

        // Started last, so the menu thread sees itemCount and the final item positions.
        this.start();
    }
}
