/*
 * Runs one game screen. A thread started by start() loops about every 100 ms. Each pass turns key
 * states and the last touch point into one-frame movement flags, applies them to the shared static
 * player, advances the world with update() and draws it with render(). The player, grid, object
 * list and images live in static fields, which releaseResources() empties. The loop waits while
 * suspended and hands control to the menu on a quit or pause request. Once triggerGameOver() or
 * triggerLevelFinished() starts the exit count, it runs 15 more frames and then reports the
 * outcome to October.
 */
package october;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

import unnamed.MapOverlay;
import unnamed.MenuCanvas;
import unnamed.ResourceCache;
import unnamed.SpriteFactory;

public class GameCanvasView extends GameCanvas implements Runnable {

    /**
     * Drawn centred over a white screen in place of the game while overlayActive is set.
     */
    static Image overlayImage;

    /**
     * overlayActive asks render() to show the overlay image, and render() then sets overlayShown.
     * While overlayShown is true the loop skips update() and uses input only to dismiss the
     * overlay. The constructor sets overlayActive, so a new view opens on the overlay.
     */
    public boolean overlayActive = false;
    public boolean overlayShown = false;

    /**
     * Obstacles checked against the player in update() and by hitsAnyObject(). Entries are
     * compared by id, so an actor never blocks itself.
     */
    public static Vector objects;
    /**
     * The loop runs while this is true. start() sets it, and the exit count clears it to end the
     * thread.
     */
    private boolean running = false;
    static SpriteActor backdrop;
    public static Player2 player;
    private SpriteActor tempEntity;
    static Grid grid;
    private static SpriteActor tile;
    static Image dirtImage, brickImage, bubbleImage, coinImage, rockImage,
            stoneImage, treeImage, flowerImage, cloudImage, bushImage, fenceImage, signImage, tileBaseImage;
    private static Image
                upImage, downImage,  fireImage,
            rightImage,  leftImage, pointerImage, pauseImage;
    private static Sprite
                fireSprite, upSprite, downSprite,
            rightSprite,  leftSprite, pauseSprite;
    private static Sprite pointerSprite;
    static Image extraImage;
     /**
      * Read after the loop ends to choose which October callback runs. They are static, so the
      * constructor clears them for each new view.
      */
     static boolean gameOver = false;
    static boolean levelFinished = false;
    /**
     * Zero during play. Any nonzero value stops input handling and counts frames until the loop
     * ends.
     */
    public int exitCounter = 0;
    /**
     * Drives the tile pattern cycle in update().
     */
    private int frameCounter = 0;
    private int patternIndex = 0;
    /**
     * Row 0 of the grid is rewritten from patternA, patternB and patternC in turn, which gives a
     * three-step tile animation.
     */
    private int[] currentPattern = new int[] { 1, 0, 1, 4, 0, 4, 1, 0, 1, 4, 0, 4, 0,
        4 };
    private int[] patternA = new int[] { 1, 0, 1, 4, 0, 4, 1, 0, 1, 4, 0, 4, 0,
        4 };
    private int[] patternB = new int[] { 2, 0, 2, 5, 0, 5, 2, 0, 2, 5, 0, 5, 0,
        5 };
    private int[] patternC = new int[] { 3, 0, 3, 6, 0, 6, 3, 0, 3, 6, 0, 6, 0,
        6 };

    /**
     * Loads the control button images and wraps each in a Sprite positioned from the camera view
     * size, so Camera.viewWidth and viewHeight must be set first. A failed load is only printed
     * and leaves that image null, and the Sprite constructor below then throws.
     */
    static void loadImages() {
        try {
            downImage = Image.createImage("/crosser/down.png");
            upImage = Image.createImage("/crosser/up.png");
            fireImage = Image.createImage("/crosser/fire.png");
            rightImage = Image.createImage("/crosser/right.png");
            leftImage = Image.createImage("/crosser/left.png");
            pauseImage = Image.createImage("/crosser/pause.png");
            pointerImage = Image.createImage("/crosser/pointer.jpg");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        downSprite = new Sprite(downImage);
        upSprite = new Sprite(upImage);
         leftSprite = new Sprite(leftImage);
        rightSprite = new Sprite(rightImage);
         fireSprite = new Sprite(fireImage);
         pauseSprite = new Sprite(pauseImage);
        pointerSprite = new Sprite(pointerImage);
        // Place the on-screen control buttons
        int x = Camera.viewWidth / 2 - fireSprite.getWidth() / 2;
        int y = ((Camera.viewHeight - 5) - fireSprite.getHeight());
        fireSprite.setPosition(x, y);
         // Pause shares the fire button's x at the top. Left and down take the bottom corners and
         // right and up the top corners, each 5 pixels in.
         pauseSprite.setPosition(x, 5);
         leftSprite.setPosition(5, y);
        rightSprite.setPosition(5, 10);
        downSprite.setPosition((Camera.viewWidth - 5) - downSprite.getWidth(), y);
        upSprite.setPosition((Camera.viewWidth - 5) - upSprite.getWidth(), 10);
    }

    /**
     * Drops the control button images and sprites so they can be collected. paintSprites() and the
     * pause test in run() need them, so loadImages() must run again before a view is used.
     */
    static void releaseImages() {

        downImage = null;
         fireImage = null;
         leftImage = null;
        rightImage = null;
        upImage = null;
        pauseImage = null;
         downSprite = null;
         leftSprite = null;
         fireSprite = null;
        rightSprite = null;
        upSprite = null;
         pauseSprite = null;
    }

    /**
     * Level loading runs on its own thread, so the caller returns at once.
     */
    public static void startLoader(GameCanvasView parent) {
        LevelLoader4 loader = new LevelLoader4(47,parent,parent);
        new Thread(loader).start();
    }

    /**
     * Drops every shared image, the world state and the sound players, then asks for a collection.
     * The view's statics must be reloaded before another frame runs.
     */
    public static void releaseResources() {
        brickImage = null;
        dirtImage = null;
        coinImage = null;
        rockImage = null;
        treeImage = null;
        stoneImage = null;
        bubbleImage = null;
        flowerImage = null;
        cloudImage = null;
        extraImage = null;
        Actor.shotImage = null;
        Actor.enemyImage = null;
        Actor.spriteImage = null;
        EffectImages.bumbImage = null;
        EffectImages.bloodImages[0] = null;
        EffectImages.bloodImages[1] = null;
        EffectImages.bloodImages[2] = null;
        EffectImages.bloodImages[3] = null;
        EffectImages.staticBumbImage=null;
         overlayImage=null;
         tileBaseImage=null;
        Enemy3.releaseResources();
        Animator.reset();
        backdrop = null;
        player = null;
        grid = null;
        // Each element is nulled before the Vector is dropped, so any other holder of the same
        // Vector no longer keeps the old actors reachable.
        if (objects != null) {
            for (int i = 0; i < objects.size(); i++) {
                objects.setElementAt(null, i);
            }
        }
        objects = null;
        Enemy2.clearEnemies();
        Soldier.unloadAll();
       Enemy4.clearEnemies();
        Enemy.clearAll();
        Enemy3.releaseResources();
        SoundManager.getInstance().releasePlayers();
        LoadingScreen.display = null;
       MapOverlay.reset();
        System.gc();
       
    }

    /**
     * Resets the per-view exit state and the shared outcome flags and switches to full screen.
     * Passing true to GameCanvas suppresses key events for game keys, so those are read through
     * getKeyStates() in the loop instead.
     */
    public GameCanvasView(October parent) {
        super(true);
        overlayActive = true;
        exitCounter = 0;
        gameOver = false;
        levelFinished = false;
        setFullScreenMode(true);
        new ResourceCache();
    }
    /**
     * Counts thread starts for the collection request at the top of run().
     */
    private int gcCounter = 0;

    public void run() {
        try {
            // This runs once before the loop. The counter starts at 0, so a collection is
            // requested as the thread starts.
            if (gcCounter == 50 || gcCounter % 50 == 0) {
                gcCounter = 0;
                System.gc();
            }
            gcCounter++;
            Graphics g = getGraphics();

            // One pass per frame. The order is input, then update, then the exit count, then
            // drawing.
            while (true) {
                if (!running) {
                    break;
                }

                // A pause request is treated as a quit, so both bring up the menu.
                if (pauseRequested) {
                    quitRequested = true;
                }

                // A quit shows the menu and marks the loop suspended, so it parks in the wait
                // below. resume() clears quitRequested, so the menu is not pushed a second time.
                if (quitRequested) {
                    suspended = true;
                    October.setCurrent(MenuCanvas.createView(2));
                }

                // The loop blocks here until resume() calls notify. suspended starts true, so the
                // first pass waits until showNotify resumes it. It is tested under the lock that
                // resume notifies under, so a resume just before the wait is not lost.
                synchronized (this) {
                    if (suspended) {
                        try {
                            wait();
                        } catch (InterruptedException ex) {
                        }
                    }
                }

                // Input is read only during play. Once the exit count starts, the world keeps
                // updating and drawing without player control.
                if (exitCounter == 0) {
                    // releasePending is set by any key or pointer release and by every action read
                    // below. The previous frame's flags are cleared here, so each frame acts on
                    // fresh input.
                    if (releasePending) {
                        resetInput();
                    }


                    // Only the first pressed key is taken, in the order left, right, up, down,
                    // fire. Holding two keys moves in one direction.
                    int key = this.getKeyStates();
                    if ((key & LEFT_PRESSED) != 0) {
                        moveLeft = true;
                        releasePending = true;
                    } else if ((key & RIGHT_PRESSED) != 0) {
                        moveRight = true;
                        releasePending = true;
                    } else if ((key & UP_PRESSED) != 0) {
                        moveUp = true;
                        releasePending = true;
                    } else if ((key & DOWN_PRESSED) != 0) {
                        moveDown = true;
                        releasePending = true;
                    } else if ((key & FIRE_PRESSED) != 0) {
                        fire = true;
                        releasePending = true;
                    }
                    
                    // The pointer sits at (0,0) when there is no fresh touch, and every zone test
                    // needs both coordinates above 0. Zones are tried in order and the first match
                    // wins. For a 240x320 view, a touch at (50,100) misses the fire band (x < 80)
                    // but has x < 120 and y < 213, so moveRight is set.
                    if (pointerSprite.collidesWith(pauseSprite, false)) {
                        pauseRequested = true;
                    } else if (pointerSprite.getX() > 0 && pointerSprite.getY() > 0 && pointerSprite.getY() >= (Camera.viewHeight / 4) && pointerSprite.getX() >= (Camera.viewWidth / 3) && pointerSprite.getX() <= ((Camera.viewWidth * 2) / 3)) {
                        fire = true;
                    } else if (pointerSprite.getX() > 0 && pointerSprite.getY() > 0 && pointerSprite.getX() < (Camera.viewWidth / 2) && pointerSprite.getY() < ((Camera.viewHeight * 2) / 3)) {
                        moveRight = true;
                    } else if (pointerSprite.getX() > 0 && pointerSprite.getY() > 0 && pointerSprite.getY() > 0 && pointerSprite.getX() < (Camera.viewWidth / 3)) {
                        moveLeft = true;
                    } else if (pointerSprite.getX() > 0 && pointerSprite.getY() > 0 && pointerSprite.getY() >= ((Camera.viewHeight * 2) / 3) && pointerSprite.getX() > ((Camera.viewWidth * 2) / 3)) {
                        moveDown = true;
                    } else if (pointerSprite.getX() > 0 && pointerSprite.getY() > 0 && pointerSprite.getX() >= (Camera.viewWidth / 2) && pointerSprite.getY() < ((Camera.viewHeight * 2) / 3)) {
                        moveUp = true;
                    }
                    // Resetting the point makes one touch act for a single frame.
                    pointerSprite.setPosition(0, 0);
                    
                    // Any action except moveRight, or game keys A to D, closes the overlay. The
                    // key state is read again because the read above tested only directions and
                    // fire.
                    if (overlayShown) {
                        key = this.getKeyStates();
                        if (moveLeft) {
                            overlayActive = false;
                            overlayShown = false;
                        } else if (moveRight) {
                            // do nothing.
                        } else if (moveUp) {
                            overlayActive = false;
                            overlayShown = false;
                        } else if (moveDown) {
                            overlayActive = false;
                            overlayShown = false;
                        } else if (fire) {
                            overlayActive = false;
                            overlayShown = false;
                        } else if ((key & GAME_A_PRESSED) != 0) {
                            overlayActive = false;
                            overlayShown = false;
                        } else if ((key & GAME_B_PRESSED) != 0) {
                            overlayActive = false;
                            overlayShown = false;
                        } else if ((key & GAME_C_PRESSED) != 0) {
                            overlayActive = false;
                            overlayShown = false;
                        } else if ((key & GAME_D_PRESSED) != 0) {
                            overlayActive = false;
                            overlayShown = false;
                        }
                    } else {
                        // moveLeft passes +1 and moveRight -1 to moveSideways, and up and down
                        // move forward by 2 and -2. Fire is checked on its own, so it can combine
                        // with a move that a touch set.
                        if (moveLeft) {
                            player.moveSideways(1);
                        } else if (moveRight) {
                            player.moveSideways(-1);
                        } else if (moveUp) {
                            player.moveForward(2);
                        } else if (moveDown) {
                            player.moveForward(-2);
                        }
                        if (fire) {
                            player.fire();
                        }
                    }
                }

                // The world stays frozen while the overlay is on screen.
                if (!overlayShown) {
                    update();
                }

                // triggerGameOver() sets the counter to 1. It climbs by one per frame and the loop
                // stops once it passes 15, so 15 more frames are drawn, about 1.5 s at the 100 ms
                // sleep.
                if (exitCounter != 0) {
                    exitCounter++;
                    if (exitCounter > 15) {
                        running = false;
                    }
                }
                render(g);
                try {
                    // A fixed pause after each frame. Update and render time add to it, so the
                    // loop runs at under 10 frames per second.
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
            }

            // gameOver is checked first, so if both flags are set the game-over path runs.
            if (gameOver) {
                October.gameOver();
            } else if (levelFinished) {
                October.levelFinished();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private SpriteFactory screen;

    public final SpriteFactory getScreen() {
        return screen;
    }

    public final void setScreen(SpriteFactory scr) {
        this.screen = scr;
    }
    /**
     * Per-frame input flags. The loop writes them from keys and touch, and resetInput() clears
     * them. pauseRequested becomes a quit request on the next pass.
     */
    private boolean moveLeft, moveRight, moveUp, pauseRequested, moveDown, fire,
            releasePending;

    /**
     * This mostly sees keys that are not game keys. Digits, # and * are ignored, as are codes
     * equal to a game action constant. Any other key requests a quit, which brings up the menu.
     */
    public void keyPressed(int keyCode) {
        switch (keyCode) {
            case KEY_NUM0:
            case KEY_NUM1:
            case KEY_NUM2:
            case KEY_NUM3:
            case KEY_NUM4:
            case KEY_NUM5:
            case KEY_NUM6:
            case KEY_NUM7:
            case KEY_NUM8:
            case KEY_NUM9:
            case KEY_POUND:
            case KEY_STAR:
                return;
        }

        // The raw key code is compared with the game action values
        switch (keyCode) {
            case GAME_A:
            case GAME_B:
            case GAME_C:
            case GAME_D:
            case FIRE:
            case LEFT:
            case RIGHT:
            case UP:
            case DOWN:
                return;

            default:
                quitRequested = true;
        }
    }

    /**
     * When October.testForSupported reports the size unsupported, frames are drawn turned 90
     * degrees, so the touch is turned back. On a 320-wide canvas a touch at (300,50) becomes
     * (50,20).
     */
    protected void pointerPressed(int x, int y) {
        if (!October.testForSupported(this.getWidth(), this.getHeight())) {
            // Rotated screen: map the touch point into game coordinates
            int a = x;
            int b = y;
            x = b;
            y = getWidth() - a;
        }
        // Only the last touch before a frame is kept, and the loop reads it once.
        pointerSprite.setPosition(x, y);
    }

    private boolean quitRequested;
    /**
     * A quit sets it and resume() clears it.
     */
    public boolean suspended = true;

    /**
     * Each call starts a new loop thread.
     */
    public final void start() {
        running = true;
        new Thread(this).start();
    }

    /**
     * Also moves the pointer back to (0,0), which the zone tests in run() treat as no touch.
     */
    private void resetInput() {
        moveLeft = false;
        moveRight = false;
        moveUp = false;
        moveDown = false;
        fire = false;
        releasePending = false;
        pauseRequested = false;
        pointerSprite.setPosition(0, 0);
    }

    /**
     * Lifting the finger closes the overlay even without a matched zone.
     */
    protected void pointerReleased(int x, int y) {
        if (overlayShown) {
            overlayActive = false;
            overlayShown = false;
        }
        releasePending = true;
    }

    /**
     * Any release clears all flags at the start of the next frame, not only the released key's.
     */
    protected void keyReleased(int keyCode) {
        releasePending = true;
    }

    /**
     * The platform calls this when the canvas becomes visible. Resuming here wakes the loop at
     * startup and whenever the canvas is shown again.
     */
    protected void showNotify() {
        resume();
    }

    /**
     * Advances one frame of the world: it animates the grid's first row, accepts or undoes the
     * player's last move, applies player contact to each Enemy3, then steps every actor group. It
     * needs player, grid and objects to be loaded.
     */
    public void update() {
        frameCounter++;
        // The first cycle fires when frameCounter reaches 5. Resetting it to 1 makes each later
        // cycle fire every 4 frames (2, 3, 4, 5).
        if (frameCounter % 5 == 0) {

            frameCounter = 1;
            // Cycle through the three tile patterns
            patternIndex %= 3;
            switch (patternIndex) {
                case 0:
                    currentPattern = patternA;
                    break;
                case 1:
                    currentPattern = patternB;
                    break;
                case 2:
                    currentPattern = patternC;
                    break;
            }
            // Apply the current pattern
            for (int i = 0; i < currentPattern.length; i++) {
                grid.setCell(0, i, currentPattern[i]);
            }
            grid.moveTo(200, 0);
            patternIndex++;
        }
        // The move is undone when any edge of the player's image leaves the world.
        if ((player.x >= 0) && ((player.x + player.image.getWidth()) <= Camera.worldWidth)
                && player.y >= 0
                && ((player.y + player.image.getHeight()) <= Camera.worldHeight)) {

            // A grid hit undoes the move at once, so objects are checked only when the grid is
            // clear.
            if (player.collidesWithCollider(grid, true)) {
                player.undoMove();

            } else {
                for (int j = 0; j < objects.size(); j++) {
                    SpriteActor sa = (SpriteActor) objects.elementAt(j);
                        // Soldiers and the player itself are skipped. The first other object hit
                        // undoes the move and stops the search.
                        if (!((sa instanceof Soldier)) && player.id != sa.id) {
                        if (player.collidesWithActor(sa, true)) {
                            player.undoMove();
                            break;
                        }
                    }
                }
            }
        } else {
            player.undoMove();
        }

        // Each Enemy3 touching the player takes a hit, after the move has been accepted or undone.
        for (int i = 0; i < Enemy3.instances.size(); i++) {
            Enemy3 it = (Enemy3) Enemy3.instances.elementAt(i);
            if (player.collidesWithActor(it, true)) {
                it.takeHit(player);
            }
        }



        // The player steps first, then effects and each actor group.
        player.update();
        EffectImages.update();
        Enemy2.updateAll();
        Soldier.updateAll();
        Actor.updateAll();
        
        Enemy4.updateEnemies();
        Enemy3.update();
        MapOverlay.getInstance().updateOverlays();
    }

    /**
     * Returns true at the first object, other than the actor itself by id, that the actor collides
     * with. objects must be loaded when this is called.
     */
    public static boolean hitsAnyObject(Sprite2 actor) {
        for (int i = 0; i < objects.size(); i++) {
            Sprite2 obs = (Sprite2) objects.elementAt(i);


            if (actor.id != obs.id && actor.collidesWith(obs)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the quit and input state before waking the loop, so the request that suspended it is
     * not acted on again. notify is called under the same lock the loop waits on.
     */
    public final void resume() {
        quitRequested = false;
        suspended = false;
        resetInput();
        synchronized (this) {
            notify();
        }
    }

    /**
     * Setting exitCounter to 1 starts the exit count in run(), and input stops being read from the
     * next frame.
     */
    public final void triggerGameOver() {
        exitCounter++;
        gameOver = true;
    }

    public final void triggerLevelFinished() {
        exitCounter++;
        levelFinished = true;
    }

    /**
     * Each frame is drawn into a new offscreen image sized to the canvas, or with width and height
     * swapped when the size is unsupported. It is then copied to the canvas as is or turned by
     * TRANS_ROT90, and flushed. Draw order sets the layering, with controls and the map overlay
     * drawn last on top.
     */
    public void render(Graphics g) {
        Graphics g2;
        Image srfc;
        boolean canRotate = October.testForSupported(this.getWidth(), this.getHeight());


        if (canRotate) {
            srfc = Image.createImage(this.getWidth(), this.getHeight());
        } else {
            srfc = Image.createImage(this.getHeight(), this.getWidth());
        }
        g2 = srfc.getGraphics();
        // Drawing is limited to the camera view inside the offscreen image.
        g2.setClip(0, 0, Camera.viewWidth, Camera.viewHeight);
        g2.setColor(0xFFFFFF);

        g2.fillRect(0, 0, Camera.viewWidth, Camera.viewHeight);
        // While the overlay is requested, only the overlay image is drawn, and the method returns
        // early.
        if (!overlayActive) {
            backdrop.render(g2);
            grid.render(g2);
            GameCanvasView self = GameCanvasView.this;
            // Five rows of decoration are drawn at y 100, 400, 700, 1000 and 1200: a tile at x
            // 104, the same tile mirrored at 386, and a bubble between them. Each row gets a fresh
            // SpriteActor, so its left tile is drawn without the mirror set on the row before.
            GameCanvasView.tile = new SpriteActor(GameCanvasView.tileBaseImage);
            GameCanvasView.tile.setPosition(104, 100);
            GameCanvasView.tile.render(g2);
            GameCanvasView.tile.setTransform(Sprite.TRANS_MIRROR);
            GameCanvasView.tile.setPosition(386, 100);
            GameCanvasView.tile.render(g2);
            self.tempEntity = new SpriteActor(GameCanvasView.bubbleImage);
            self.tempEntity.setPosition(214, 100);
            self.tempEntity.render(g2);
            self.tempEntity = null;
            GameCanvasView.tile = null;
            GameCanvasView.tile = new SpriteActor(GameCanvasView.tileBaseImage);
            GameCanvasView.tile.setPosition(104, 400);
            GameCanvasView.tile.render(g2);
            GameCanvasView.tile.setTransform(Sprite.TRANS_MIRROR);
            GameCanvasView.tile.setPosition(386, 400);
            GameCanvasView.tile.render(g2);
            self.tempEntity = new SpriteActor(GameCanvasView.bubbleImage);
            self.tempEntity.setPosition(214, 400);
            self.tempEntity.render(g2);
            self.tempEntity = null;
            GameCanvasView.tile = null;
            GameCanvasView.tile = new SpriteActor(GameCanvasView.tileBaseImage);
            GameCanvasView.tile.setPosition(104, 700);
            GameCanvasView.tile.render(g2);
            GameCanvasView.tile.setTransform(Sprite.TRANS_MIRROR);
            GameCanvasView.tile.setPosition(386, 700);
            GameCanvasView.tile.render(g2);
            self.tempEntity = new SpriteActor(GameCanvasView.bubbleImage);
            self.tempEntity.setPosition(204, 700);
            self.tempEntity.render(g2);
            self.tempEntity = null;
            GameCanvasView.tile = null;
            GameCanvasView.tile = new SpriteActor(GameCanvasView.tileBaseImage);
            GameCanvasView.tile.setPosition(104, 1000);
            GameCanvasView.tile.render(g2);
            GameCanvasView.tile.setTransform(Sprite.TRANS_MIRROR);
            GameCanvasView.tile.setPosition(386, 1000);
            GameCanvasView.tile.render(g2);
            self.tempEntity = new SpriteActor(GameCanvasView.bubbleImage);
            self.tempEntity.setPosition(214, 1000);
            self.tempEntity.render(g2);
            self.tempEntity = null;
            GameCanvasView.tile = null;
            GameCanvasView.tile = new SpriteActor(GameCanvasView.tileBaseImage);
            GameCanvasView.tile.setPosition(104, 1200);
            GameCanvasView.tile.render(g2);
            GameCanvasView.tile.setTransform(Sprite.TRANS_MIRROR);
            GameCanvasView.tile.setPosition(386, 1200);
            GameCanvasView.tile.render(g2);
            self.tempEntity = new SpriteActor(GameCanvasView.bubbleImage);
            self.tempEntity.setPosition(214, 1200);
            self.tempEntity.render(g2);
            self.tempEntity = null;
            GameCanvasView.tile = null;
            System.gc();

            EffectImages.draw(g2);
            Enemy2.renderAll(g2);
            Soldier.drawAll(g2);
            player.render(g2);
            Enemy4.renderEnemies(g2);
       Enemy.drawAll(g2);
            Actor.drawAll(g2);
            StatusBar.drawBars(g2);
            Enemy3.renderAll(g2);
            paintSprites(g2);
            MapOverlay.getInstance().render(g2);

        } else {
           // Marking the overlay as shown makes the loop stop updating and treat input as
           // dismissal.
           overlayShown = true;
            g2.drawImage(overlayImage, srfc.getWidth() / 2, srfc.getHeight() / 2,
               Graphics.HCENTER | Graphics.VCENTER);
            if (canRotate) {
                g.drawImage(srfc, 0, 0, Graphics.LEFT | Graphics.TOP);
            } else {
                g.drawRegion(srfc, 0, 0, srfc.getWidth(), srfc.getHeight(), Sprite.TRANS_ROT90, 0, 0, Graphics.LEFT | Graphics.TOP);
            }
            flushGraphics();
            return;
        }

        if (canRotate) {
            g.drawImage(srfc, 0, 0, Graphics.LEFT | Graphics.TOP);
        } else {
            g.drawRegion(srfc, 0, 0, srfc.getWidth(), srfc.getHeight(), Sprite.TRANS_ROT90, 0, 0, Graphics.LEFT | Graphics.TOP);
        }
      flushGraphics();
    }

    /**
     * Draws the six control buttons at the positions set in loadImages(). The pointer sprite is
     * not drawn.
     */
    public static void paintSprites(Graphics g) {
        downSprite.paint(g);
         leftSprite.paint(g);
         fireSprite.paint(g);
        rightSprite.paint(g);
        upSprite.paint(g);
        pauseSprite.paint(g);
    }

}
