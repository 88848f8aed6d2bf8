/*
 * Base for the menu screens: a subclass fills items, sets the layout fields, and calls start(),
 * which runs run() on its own thread. Each pass of the loop polls the keys, moves the selection or
 * performs the selected MenuItem, and redraws the background and items through an off-screen
 * buffer. The buffer is rotated when October.testForSupported rejects the canvas size. pause and
 * resume park and wake the loop; close() ends it, after which exitAction runs and the screen's
 * static images are cleared. createView builds the screens and caches the main menu, and
 * releaseImages drops that cache along with the images.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

import october.October;

//base canvas for the menu screens
public abstract class MenuCanvas extends GameCanvas implements Runnable {
    /**
     * The menu loop runs while this is true; close() clears it, and the loop then runs the exit
     * action and frees images.
     */
    private volatile boolean running = true;
    private boolean paused = false;
    /**
     * Index into items of the highlighted entry; it starts at 0, so subclasses mark their first
     * item selected to match.
     */
    private int selectedIndex = 0;
    protected Vector items;
    /**
     * Executed once on the menu thread after the loop ends; when null nothing runs.
     */
    protected MenuAction exitAction;
    protected int spacing = 1;
    /**
     * Subclasses set this to items.size() before start(), because up/down wrapping depends on it.
     */
    protected int itemCount = -1;
    /**
     * Height in pixels of the stacked items; pointerPressed uses it to bound touches.
     */
    protected int totalHeight;
    protected int itemWidth;
    protected int menuX, menuY;
    //resources, save heap by using static and releasing when not in use
    static Image startImage;
    static Image startSelectedImage;
    static Image loadImage;
    static Image loadSelectedImage;
    static Image levelImage;
    static Image levelSelectedImage;
    static Image optionsImage;
    static Image optionsSelectedImage;
    static Image helpImage;
    static Image helpSelectedImage;
    static Image aboutImage;
    static Image aboutSelectedImage;
    static Image exitImage;
    static Image exitSelectedImage;

    /**
     * createView(2) loads the background, main-menu, continue and save images before building the
     * pause menu. When a PauseMenu closes, run() clears the background, continue and main-menu
     * ones again.
     */
    static Image backgroundImage;
    static Image mainMenuImage;
    static Image mainMenuSelectedImage;
    static Image continueImage;
    static Image continueSelectedImage;
    static Image easyLevelImage;
    static Image easyLevelSelectedImage;
    static Image normalLevelImage;
    static Image normalLevelSelectedImage;
    static Image hardLevelImage;
    static Image hardLevelSelectedImage;
    static Image soundLowImage;
    static Image soundLowSelectedImage;
    static Image soundHighImage;
    static Image soundHighSelectedImage;
    static Image soundOffImage;
    static Image soundOffSelectedImage;
    static Image vibrationOnImage;
    static Image vibrationOnSelectedImage;
    static Image vibrationOffImage;
    static Image vibrationOffSelectedImage;
    static Image aboutScreenImage;
    static Image helpScreenImage;
    //save game image
    static Image saveImage;
    static Image saveSelectedImage;
    //cached main menu instance
    private static MenuCanvas instance;

    /**
     * Returns 0 the cached main menu, 1 settings, 2 pause, or 3 difficulty, and null for any other
     * type. System.gc() runs first to free heap before new images or screens are created.
     */
    public static MenuCanvas createView(int type) {
        System.gc();
        MenuCanvas mc = null;
        switch (type) {
            case 0:
                // The MainMenu is reused until releaseImages clears instance, so returning to the
                // main menu neither rebuilds it nor starts a second thread.
                if (instance == null) {
                    instance = new MainMenu();
                    // resume clears the paused flag and wakes the loop if it is waiting.
                    instance.resume();
                }
                mc = instance;
                break;
            case 1:
                mc = new SettingsMenu();
                break;
            case 2:
                try {
                    // If any of these loads fails, the error is printed and PauseMenu is still
                    // created with whatever images were loaded.
                    MenuCanvas.backgroundImage = Image.createImage("/pics/menu/back.jpg");

                    //main menu
                    MenuCanvas.mainMenuImage = Image.createImage("/pics/menu/mainMenu.png");
                    MenuCanvas.mainMenuSelectedImage = Image.createImage("/pics/menu/mainMenu_1.png");

                    //pause images
                    MenuCanvas.continueImage = Image.createImage("/pics/menu/continue.png");
                    MenuCanvas.continueSelectedImage = Image.createImage("/pics/menu/continue_1.png");

                    MenuCanvas.saveImage = Image.createImage("/pics/menu/save.png");
                    MenuCanvas.saveSelectedImage = Image.createImage("/pics/menu/save_1.png");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                mc = new PauseMenu();
                break;
            case 3:
                mc = new DifficultyMenu();
                break;
        }
        return mc;
    }

    //loads the menu images on a separate thread
    public static void loadImages() {
        MenuImageLoader mil = new MenuImageLoader(37);
        Thread t = new Thread(mil);
        // The loader runs on its own thread, so this call returns without waiting for it.
        t.start();
    }

    /**
     * Clearing the cached MainMenu here means the next createView(0) constructs a fresh one.
     */
    public static void releaseImages() {
        //releases the menu images
        mainMenuImage = null;
        mainMenuSelectedImage = null;

        backgroundImage = null;
        continueImage = null;
        continueSelectedImage = null;

        easyLevelImage = null;
        easyLevelSelectedImage = null;

        exitImage = null;
        exitSelectedImage = null;
        hardLevelImage = null;
        hardLevelSelectedImage = null;

        soundLowImage = null;
        soundLowSelectedImage = null;
        loadImage = null;
        loadSelectedImage = null;

        vibrationOnSelectedImage = null;
        vibrationOnImage = null;

        soundHighImage = null;
        soundHighSelectedImage = null;
        vibrationOffImage = null;
        vibrationOffSelectedImage = null;

        soundOffImage = null;
        soundOffSelectedImage = null;

        optionsSelectedImage = null;
        optionsImage = null;

        levelImage = null;
        levelSelectedImage = null;

        normalLevelImage = null;
        normalLevelSelectedImage = null;
        
        helpImage = null;
        helpSelectedImage = null;
        
        aboutImage = null;
        aboutSelectedImage = null;

        startImage = null;
        startSelectedImage = null;

        instance = null;

        System.gc();
    }

    public MenuCanvas() {
        // Passing true suppresses key events for the game keys, so input is read by polling
        // getKeyStates in run().
        super(true);
        setFullScreenMode(true);
        items = new Vector();
        spacing = 1;
    }

    public void run() {
        // The screen's Graphics is fetched once and reused for every frame.
        Graphics g2 = this.getGraphics();
        try {
            while (running) {
                if (paused) {
                    try {
                        // The loop blocks here until resume calls notifyAll, unless resume ran
                        // before the lock was taken.
                        synchronized (this) {
                            if (paused) this.wait();
                        }
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }

                //read keys
                int keyState = this.getKeyStates();

                // Only one key acts per frame, checked in the order up, down, fire. With 7 items,
                // up from 0 wraps to 6, and down from 6 gives 7 % 7 = 0.
                if ((keyState & GameCanvas.UP_PRESSED) != 0) {
                    selectedIndex--;
                    if (selectedIndex < 0) {
                        selectedIndex = itemCount - 1;
                    }
                    updateSelection();
                } else if ((keyState & GameCanvas.DOWN_PRESSED) != 0) {
                    selectedIndex++;
                    selectedIndex %= (itemCount);
                    updateSelection();
                } else if ((keyState & GameCanvas.FIRE_PRESSED) != 0) {
                    MenuItem item = (MenuItem) items.elementAt(selectedIndex);
                    item.perform();
                }

                //draw graphics
                Image buffer;
                MenuCanvas canvas = this;
                // For an unsupported size the buffer swaps width and height, so the menu is laid
                // out for the other orientation and drawn rotated below.
                if (October.testForSupported(this.getWidth(), this.getHeight())) {
                    buffer = Image.createImage(canvas.getWidth(), canvas.getHeight());
                } else {
                    buffer = Image.createImage(canvas.getHeight(), canvas.getWidth());
                }

                Graphics g = buffer.getGraphics();
                // White shows wherever the background image does not cover the buffer.
                g.setColor(0x0ffffff);
                g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());

                //draw the back ground image
                g.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);

                for (int i = 0; i < items.size(); i++) {
                    ((MenuItem) items.elementAt(i)).draw(g);
                }
                canvas = this;
                if (October.testForSupported(canvas.getWidth(), canvas.getHeight())) {
                    g2.drawImage(buffer, 0, 0, Graphics.LEFT | Graphics.TOP);
                } else {
                    // Rotating by 90 degrees maps the swapped buffer onto the real screen;
                    // pointerPressed applies the matching coordinate change to touches.
                    g2.drawRegion(buffer, 0, 0, buffer.getWidth(), buffer.getHeight(), Sprite.TRANS_ROT90, 0, 0, Graphics.TOP | Graphics.LEFT);
                }

                //update the screen
                this.flushGraphics();

                try {
                    // The 100 ms sleep caps the loop at about ten frames a second and sets how
                    // fast a held key moves the selection.
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        } catch (NullPointerException ex) {
            // A NullPointerException, such as from drawing a null image, stops the loop, but the
            // exit action and image release below still run.
            ex.printStackTrace();
        }

        if (this.exitAction != null) {
            // Runs on the menu thread, after the last frame has been drawn.
            exitAction.execute();
        }

        //release the images loaded for the menu that is closing
        if (this instanceof MainMenu) {
            MenuCanvas.releaseImages();
        } else if (this instanceof PauseMenu) {
            // Only the pause screen's images are cleared; the save images stay loaded.
            MenuCanvas.continueImage = null;
            MenuCanvas.continueSelectedImage = null;
            MenuCanvas.mainMenuImage = null;
            MenuCanvas.mainMenuSelectedImage = null;
            MenuCanvas.backgroundImage = null;
            System.gc();
        }
    }

    public final void start() {
        // running is set before the thread starts, so a menu that was closed earlier can run
        // again.
        running = true;
        Thread menuThread = new Thread(this);
        menuThread.start();
    }

    /**
     * Sets paused, so the loop waits until resume is called.
     */
    public final void pause() {
        this.paused = true;
    }

    public final void resume() {
        // paused is cleared before notifyAll under the same lock the loop waits on. The loop then
        // either sees false at its check or is already waiting and gets woken.
        paused = false;
        synchronized (this) {
            notifyAll();
        }
    }

    public final void close() {
        // The loop sees this at its next check, so the current frame finishes first.
        running = false;
    }

    //marks the item at the selected index as selected and all others as not selected
    private void updateSelection() {
        for (int i = 0; i < items.size(); i++) {
            MenuItem item = (MenuItem) items.elementAt(i);
            if (i == this.selectedIndex) {
                item.selected = true;
            } else {
                item.selected = false;
            }
        }
    }

    protected void showNotify() {
    }

    protected void pointerPressed(int x, int y) {
        int tempX = x;
        if (!October.testForSupported(this.getWidth(), this.getHeight())) {
            //rotating 90degrees
            x = y;
            y = this.getWidth() - tempX;
        }

        //only react to touches inside the menu area
        if ((x >= menuX) && (x <= (menuX + MenuItem.itemWidth)) && (y >= menuY) && (y <= (menuY + totalHeight))) {
            // Each row is itemHeight + spacing tall; with itemHeight 20 and spacing 1, a touch 45
            // pixels below menuY picks 45 / 21 = 2, the third item.
            selectedIndex = ((y - menuY) / (MenuItem.itemHeight + spacing));

            //ensure the index is within the items
            if (selectedIndex < items.size()) {
                updateSelection();
                MenuItem item = (MenuItem) items.elementAt(selectedIndex);
                item.perform();
            }
        }
    }
}
