/*
 * MIDlet entry point and static hub for navigation among the splash, the menu and five levels. On
 * first start it fixes a landscape camera size and a 1200x1400 world, shows the logo and starts
 * the sound thread. Each viewLevelN releases the running level and the previous screen, builds a
 * fresh tree of Animator objects in the shared Animator.items list, optionally restores saved
 * cells, starts a loader thread and the canvas, and only then records currentLevel. cleanUP maps
 * C_* codes to resource releases. Progress goes into a record store, and random helpers share one
 * Random.
 */
package october;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import unnamed.GameStorage;
import unnamed.MapOverlay;
import unnamed.MenuCanvas;

/**
 * Also acts as a command listener that reacts only to EXIT commands.
 */
public class October extends MIDlet implements CommandListener{
    /**
     * -1 means no level is running; each viewLevelN sets 1 to 5 as its last step, and
     * cleanCurrentLevel reads it.
     */
    public static int currentLevel = -1;
    /**
     * The active level canvas; every level class assigned here must therefore be a GameCanvasView.
     * It is set to null by levelFinished and gameOver.
     */
    public static GameCanvasView levelCur;

    /**
     * Set on first start and handed to every level constructor.
     */
    public static October october;

    /**
     * Runs on first launch and again after each pause; the started flag keeps the setup from being
     * repeated.
     */
    public void startApp() {
        if(started){

            // Undoes the sound stop made in pauseApp.
            SoundManager.getInstance().resume();	
        }
        else{	
            started = true;	
            october = this;
            display = Display.getDisplay(this);
            // The full-screen canvas is created so its width and height can be read.
            Canvas splashScreen = new SplashCanvas();
            splashScreen.setFullScreenMode(true);
            int height = splashScreen.getHeight();
            int width = splashScreen.getWidth();
            Camera.viewHeight = height;
            Camera.viewWidth = width;
            // Forces landscape: a 240x320 screen yields viewWidth 320 and viewHeight 240.
            if (height > width) {
                Camera.viewWidth = height;
                Camera.viewHeight = width;
            }
            // With a 320x240 view this places the overlay at (248, 80).
            MapOverlay.setOffset(Camera.viewWidth - 72, Camera.viewHeight / 2 - 40);
            Camera.worldWidth = 1200;
            Camera.worldHeight = 1400;
            Difficulty.getInstance();
            LoadingScreen.loadProgressImages();

            // If the logo cannot be loaded, the exception is swallowed and no canvas is set here.
            try{
                SplashCanvas logoCanvas = new SplashCanvas(null, Image.createImage("/logo.jpg"));
                display.setCurrent(logoCanvas);
            }catch(Exception e){

            }
            SoundManager soundManager = SoundManager.getInstance();
            // Sound runs on its own thread, which is started only once because of the started
            // guard.
            new Thread(soundManager).start();	
        }
    }
    /**
     * -1 matches no case in cleanUP, so nothing is released before the menu images load.
     */
    public static void startMenu(){
        cleanUP(-1);
        MenuCanvas.loadImages();
    }

    /**
     * caller names the screen being left, as a C_* code; any other value, including -1, releases
     * nothing.
     */
    public static void cleanUP(int caller){
        switch(caller){
        case C_SPLASH_UP:
            break;
        case C_MENU_UP:
            MenuCanvas.releaseImages();
            break;
        case C_LEVEL1_UP:
            GameCanvasView.releaseResources();
            break;
        case C_LEVEL2_UP:
            LevelCanvasView.releaseResources();
            break;
        case C_LEVEL3_UP:
            Level3.releaseResources();
            break;
        case C_LEVEL4_UP:
            LevelData.releaseResources();
            break;
        case C_LEVEL5_UP:
            Level5Screen.releaseResources();
            break;
        }
    }
    /**
     * Releases the screen given by current, then loads the menu images.
     */
    public static void viewMenu(int current) {
        cleanUP(current);
        MenuCanvas.loadImages();
    }

    /**
     * Shared by random and randomMinus.
     */
    private static Random rng = new Random();

    /**
     * Starts level 1 to 5 without restoring saved cells; any other number is ignored.
     */
    public static void viewLevel(int level, int previous){
        switch(level){
        case 1:
            viewLevel1(previous, false);break;
        case 2:
            viewLevel2(previous, false);break;
        case 3:
            viewLevel3(previous, false);break;
        case 4:
            viewLevel4(previous, false);break;
        case 5:
            viewLevel5(previous, false);break;
        }
    }
    /**
     * Translates currentLevel into its release code; -1 becomes a no-op. currentLevel itself is
     * left unchanged.
     */
    public static void cleanCurrentLevel(){
        int toClean = -1;
        switch(currentLevel){
        case 1:toClean = C_LEVEL1_UP;break;
        case 2:
            toClean = C_LEVEL2_UP;break;
        case 3:
            toClean = C_LEVEL3_UP;break;
        case 4:
            toClean = C_LEVEL4_UP;break;
        case 5:
            toClean = C_LEVEL5_UP;break;
        }
        cleanUP(toClean);
    }
    /**
     * Order matters: the old level and the previous screen are released before the new canvas
     * exists, and currentLevel changes only once start has been called. If loadSaved is true,
     * saved cells are applied before the loader starts.
     */
    public static void viewLevel1(int previous, boolean loadSaved){
        if(currentLevel != -1)
            cleanCurrentLevel();


        cleanUP(previous);		

        levelCur = new GameCanvasView(october);

        // Replacing the static list drops the previous level's Animators; each node must still be
        // added explicitly after construction.
        Vector list = Animator.items = new Vector();
        // The root has a null parent, and each child is linked to the Animator it is given. Every
        // node is given its index after construction.
        Animator test = new Animator(418, 10, 778, 1378, null);
        test.index = 1;
        list.addElement(test);

        //top
        Animator child1 = new Animator(418, 10, 778, 254, test);
        child1.index = 2;
        list.addElement(child1);
        Animator child1_1 = new Animator(418, 10, 334, 254, child1);
        child1_1.index = 3;
        list.addElement(child1_1);
        Animator child1_2 = new Animator(668, 10, 384, 254, child1);
        child1_2.index = 4;
        list.addElement(child1_2);

        //Middle	
        Animator itemM = new Animator(678, 360, 506, 706, test);
        itemM.index = 5;
        list.addElement(itemM);	
        Animator itemM_1 = new Animator(678, 360, 278, 656, itemM);
        itemM_1.index = 6;
        list.addElement(itemM_1);
        Animator itemM_2 = new Animator(974, 450, 204, 558, itemM);
        itemM_2.index = 7;
        list.addElement(itemM_2);

        //bottom
        Animator itemD = new Animator(418, 1162, 760, 230, test);
        itemD.index = 9;
        list.addElement(itemD);
        Animator itemD_1 = new Animator(418, 1162, 380, 230, itemD);
        itemD_1.index = 10;
        list.addElement(itemD_1);
        Animator itemD_2 = new Animator(842, 1162, 336, 230, itemD);
        itemD_2.index = 11;
        list.addElement(itemD_2);

        // Saved cells are applied to the canvas before loading begins.
        if(loadSaved){
            levelCur.setScreen(GameStorage.loadCells());
        }
        GameCanvasView.startLoader(levelCur);


        // start runs straight after the loader is started, so the canvas begins while loading may
        // still be going on; currentLevel is set last.
        levelCur.start();

        currentLevel = 1;
    }

    /**
     * Follows the same sequence as level 1, using LevelCanvasView and its own loader starter. Here
     * the root has index 18, the groups 11 to 15 and the leaves 1 to 10.
     */
    public static void viewLevel2(int previous, boolean loadSaved){
        cleanCurrentLevel();
        cleanUP(previous);
        levelCur = new LevelCanvasView(october);
        Vector list = Animator.items = new Vector();
        Animator mainParachute;
        mainParachute = new Animator(0, 0, 1200, 1400, null);
        mainParachute.index = 18;
        list.addElement(mainParachute);

        Animator groupTopLeft, orange1, orange2;
        groupTopLeft = new Animator(0, 0, 678, 198, mainParachute);
        groupTopLeft.index = 11;
        list.addElement(groupTopLeft);
        orange1 = new Animator(0, 0, 310, 198, groupTopLeft);
        orange1.index = 1;
        list.addElement(orange1);
        orange2 = new Animator(320, 0, 354, 198, groupTopLeft);
        orange2.index = 2;
        list.addElement(orange2);

        Animator groupTopRight, red, yellow;
        groupTopRight = new Animator(920, 0, 276, 418, mainParachute);
        groupTopRight.index = 12;
        list.addElement(groupTopRight);
        yellow = new Animator(920, 0, 276, 224, groupTopRight);
        yellow.index = 3;
        list.addElement(yellow);
        red  = new Animator(920, 226, 276, 174, groupTopRight);
        red.index = 4;
        list.addElement(red);

        Animator groupCenterLeft, red1, green;
        groupCenterLeft = new Animator(0, 220, 660, 492, mainParachute);
        groupCenterLeft.index = 13;
        list.addElement(groupCenterLeft);
        red1 = new Animator(312, 220, 238, 198, groupCenterLeft);
        red1.index = 5;
        list.addElement(red1);
        green = new Animator(0, 460, 420, 254, groupCenterLeft);
        green.index = 6;
        list.addElement(green);

        Animator groupCenter, blue, darkBlue;
        groupCenter = new Animator(368, 784, 820, 120, mainParachute);
        groupCenter.index = 14;
        list.addElement(groupCenter);
        blue = new Animator(386, 784, 400, 120, groupCenter);
        blue.index = 7;
        list.addElement(blue);
        darkBlue = new Animator(768, 784, 400, 120, groupCenter);
        darkBlue.index = 8;
        list.addElement(darkBlue);

        Animator groupDown, gray, yellow2;
        groupDown = new Animator(0, 734, 350, 668, mainParachute);
        groupDown.index = 15;
        list.addElement(groupDown);
        gray = new Animator(0, 734, 218, 344, groupDown);
        gray.index = 9;
        list.addElement(gray);
        yellow2 = new Animator(0, 1088, 362, 304, groupDown);
        yellow2.index = 10;
        list.addElement(yellow2);

        if(loadSaved){
            levelCur.setScreen(GameStorage.loadCells());
        }
        LevelCanvasView.startLevelLoader(levelCur);

        levelCur.start();
        currentLevel = 2;
    }

    /**
     * Unlike levels 1 and 2, the loader is built here and run on a new thread, with the level
     * canvas passed in both loader arguments.
     */
    public static void viewLevel3(int previous, boolean loadSaved){
        cleanCurrentLevel();
        cleanUP(previous);
        levelCur = new Level3(october);
        Vector list = Animator.items = new Vector();
        Animator back = new Animator(0, 0, 1200, 1400, null);
        back.index = 16;
        list.addElement(back);

        //Upper left	
        Animator upperLeft = new Animator(200, 300, 200, 400, back);
        upperLeft.index = 1;
        list.addElement(upperLeft);
        Animator upperLeftChild1 = new Animator(200, 300, 200, 200, upperLeft);
        upperLeftChild1.index = 6;
        list.addElement(upperLeftChild1);
        Animator upperLeftChild2 = new Animator(200, 500, 200, 200, upperLeft);
        upperLeftChild2.index = 9;
        list.addElement(upperLeftChild2);
        //Upper middle
        Animator upperMiddle = new Animator(400, 300, 400, 200, back);
        upperMiddle.index = 2;
        list.addElement(upperMiddle);
        Animator upperMiddleChild1 = new Animator(400, 300, 200, 200, upperMiddle);
        upperMiddleChild1.index = 7;
        list.addElement(upperMiddleChild1);
        Animator upperMiddleChild2 = new Animator(600, 300, 200, 200, upperMiddle);
        upperMiddleChild2.index = 8;
        list.addElement(upperMiddleChild2);

        //Middle
        Animator upperMiddleLeft = new Animator(400, 500, 400, 200, back);
        upperMiddleLeft.index = 3;
        list.addElement(upperMiddleLeft);
        Animator upperUpperMiddleChild1Left = new Animator(400, 500, 200, 200, upperMiddleLeft);
        upperUpperMiddleChild1Left.index = 10;
        list.addElement(upperUpperMiddleChild1Left);
        Animator upperUpperMiddleChild1Right = new Animator(600, 500, 200, 200, upperMiddleLeft);
        upperUpperMiddleChild1Right.index = 11;
        list.addElement(upperUpperMiddleChild1Right);

        //Lower middle
        Animator lowerMiddle = new Animator(400, 800, 400, 200, back);
        lowerMiddle.index = 4;
        list.addElement(lowerMiddle);
        Animator lowerMiddleLeft = new Animator(400, 800, 200, 200, lowerMiddle);
        lowerMiddleLeft.index = 13;
        list.addElement(lowerMiddleLeft);
        Animator lowerMiddleRight = new Animator(600, 800, 200, 200, lowerMiddle);
        lowerMiddleRight.index = 14;
        list.addElement(lowerMiddleRight);
        //Lower left
        Animator lowerLeft = new Animator(200, 700, 200, 400, back);
        lowerLeft.index = 5;
        list.addElement(lowerLeft);
        Animator lowerLeftChild = new Animator(200, 700, 200, 200, lowerLeft);
        lowerLeftChild.index = 12;
        list.addElement(lowerLeftChild);
        Animator lowerLeftLowerChild = new Animator(200, 900, 200, 200, lowerLeft);
        lowerLeftLowerChild.index = 15;
        list.addElement(lowerLeftLowerChild);

        if(loadSaved){
            levelCur.setScreen(GameStorage.loadCells());
        }
        LevelLoader loader = null;
        // Any Throwable from creating or starting the loader is discarded without output, and the
        // level still starts.
        try{
            loader = new LevelLoader(46, levelCur, levelCur);
            new Thread(loader).start();
        }catch(Throwable e){

        }


        levelCur.start();
        currentLevel = 3;
    }

    /**
     * Same pattern as level 3, but with LevelLoader3; here a failure is printed instead of
     * silently discarded.
     */
    public static void viewLevel4(int previous, boolean loadSaved){
        cleanCurrentLevel();
        cleanUP(previous);
        levelCur = new LevelData(october);
        Vector list = Animator.items = new Vector();
        Animator back = new Animator(0, 0, 1200, 1400, null);
        back.index = 16;
        list.addElement(back);

        //Add children for level 4	
        //Upper left	
        Animator upperLeft = new Animator(100, 400, 200, 600, back);
        upperLeft.index = 1;
        list.addElement(upperLeft);
        Animator upperMiddle = new Animator(100, 400, 200, 300, upperLeft);
        upperMiddle.index = 5;
        list.addElement(upperMiddle);
        Animator upperStone = new Animator(100, 700, 200, 300, upperLeft);
        upperStone.index = 6;
        list.addElement(upperStone);
        //Middle	
        Animator middle = new Animator(300, 200, 600, 246, back);
        middle.index = 2;
        list.addElement(middle);
        Animator middleStone = new Animator(600, 400, 300, 246, middle);
        middleStone.index = 7;
        list.addElement(middleStone);	
        Animator middleOrange = new Animator(600, 200, 300, 246, middle);
        middleOrange.index = 8;
        list.addElement(middleOrange);	
        //Right	
        Animator right = new Animator(900, 200, 286, 800, back);
        right.index = 3;
        list.addElement(right);
        Animator rightParachute = new Animator(900, 200, 300, 300, right);
        rightParachute.index = 9;
        list.addElement(rightParachute);
        Animator rightStone = new Animator(900, 600, 300, 400, right);
        rightStone.index = 10;
        list.addElement(rightStone);
        //Bottom	
        Animator bottom = new Animator(300, 800, 600, 200, back);
        bottom.index = 4;
        list.addElement(bottom);
        Animator bottomGreen = new Animator(300, 800, 300, 200, bottom);
        bottomGreen.index = 11;
        list.addElement(bottomGreen);
        Animator bottomOrange = new Animator(600, 800, 300, 200, bottom);
        bottomOrange.index = 12;
        list.addElement(bottomOrange);

        if(loadSaved){
            levelCur.setScreen(GameStorage.loadCells());
        }	
        
        LevelLoader3 loader = null;
        try{
        loader = new LevelLoader3(46, levelCur, levelCur);
            new Thread(loader).start();
        }catch(Throwable e){
            e.printStackTrace();
        }

        levelCur.start();
        currentLevel = 4;
    }

    /**
     * Local variables such as orangeS, blue and orange are reassigned. Each new Animator is added
     * to the list before its variable is reused, so no node is lost.
     */
    public static void viewLevel5(int previous, boolean loadSaved){
        cleanCurrentLevel();
        cleanUP(previous);		
        levelCur = new Level5Screen(october);
        Vector list = Animator.items = new Vector();
        Animator test, blue, orangeS, orange, black, dieznueve, red, blue1, redDrag, red1, dark;
        test = new Animator(0, 0, 1200, 1400, null);
        test.index = 16;
        list.addElement(test);

        blue = new Animator(324, 218, 250, 252, test);
        blue.index = 11;
        list.addElement(blue);

        orangeS = new Animator(324, 228, 246, 80, blue);
        orangeS.index = 1;
        list.addElement(orangeS);

        red = new Animator(324, 308, 246, 180, blue);
        red.index = 2;
        list.addElement(red);

        //tree1
        orange = new Animator(700, 270, 206, 336, test);
        orange.index = 12;
        list.addElement(orange);

        orangeS = new Animator(700, 270, 200, 132, orange);
        orangeS.index = 3;
        list.addElement(orangeS);

        red1 = new Animator(700, 400, 196, 186, orange);
        red1.index = 4;
        list.addElement(red1);

        //tree2
        black = new Animator(300, 600, 500, 200, test);
        black.index = 13;
        list.addElement(black);

        blue1 = new Animator(300, 600, 300, 200, black);
        blue1.index = 5;
        list.addElement(blue1);

        orangeS = new Animator(600, 600, 200, 200, black);
        orangeS.index = 6;
        list.addElement(orangeS);

        //tree3
        dieznueve = new Animator(600, 800, 300, 300, test);
        dieznueve.index = 14;
        list.addElement(dieznueve);

        blue = new Animator(600, 800, 200, 200, dieznueve);
        blue.index = 7;
        list.addElement(blue);

        dark = new Animator(800, 800, 100, 300, dieznueve);
        dark.index = 8;
        list.addElement(dark);

        //tree4
        redDrag = new Animator(300, 900, 250, 254, test);
        redDrag.index = 15;
        list.addElement(redDrag);

        orange = new Animator(300, 900, 210, 180, redDrag);
        orange.index = 9;
        list.addElement(orange);

        blue = new Animator(316, 1080, 240, 80, redDrag);
        blue.index = 10;
        list.addElement(blue);



        if(loadSaved)	
            levelCur.setScreen(GameStorage.loadCells());

        LevelLoader5 loader = null;
        // Only Exceptions are caught here; an Error raised while starting the loader propagates.
        try{
            loader = new LevelLoader5(46, levelCur, levelCur);
            new Thread(loader).start();
        }catch(Exception e){
            e.printStackTrace();
        }


        levelCur.start();
        currentLevel = 5;
    }

    /**
     * Entry k is the sine or cosine of k*45 degrees times 1000, rounded; index 8 repeats index 0.
     */
    public static final int sinValues[] = {0, 707, 1000, 707, 0, -707, -1000, -707, 0};
    public static final int cosValues[] = {1000, 707, 0, -707, -1000, -707, 0, 707, 1000};

    /**
     * Codes passed as previous or current, telling cleanUP which screen's resources to release.
     */
    public static final short C_SPLASH_UP = 0;	
    public static final short C_MENU_UP = 1;

    public static final short C_LEVEL1_UP = 2;
    public static final short C_LEVEL2_UP = 3;
    public static final short C_LEVEL3_UP = 4;
    public static final short C_LEVEL4_UP = 5;
    public static final short C_LEVEL5_UP = 6;
    /**
     * False on first start; it is per instance, while the rest of the state is static.
     */
    private boolean started;
    /**
     * levelCur must be non-null, since levelFinished and gameOver set it to null.
     */
    public static void continueCurrentLevel(){
        levelCur.resume();
        display.setCurrent(levelCur);
    }
    /**
     * Opened on first use by writeCurrentRecord.
     */
    private static RecordStore recordStore = null;

    public static void closeRec(){ 
        try{ 
            recordStore.closeRecordStore();
        } 
        catch(Exception e){} 
    } 
    /**
     * Saves the number of the next level as decimal text, wrapping after 5: currentLevel 3 stores
     * "4" and 5 stores "1". Failures are printed, not thrown.
     */
    public static void writeCurrentRecord(){
        int record = currentLevel + 1;
        if(record > 5){
            record = 1;
        }
        byte[] rec = String.valueOf(record).getBytes();

        try{
            // The store is opened by the first save and kept open; closeRec closes it.
            if(recordStore == null){
                recordStore = RecordStore.openRecordStore("com.goodnews.october.progress", true);
            }
            // The first save adds the record; later saves overwrite record id 1, the first id the
            // store assigns.
            if(recordStore.getNumRecords() == 0){
                recordStore.addRecord(rec, 0, rec.length);
            }else{
                recordStore.setRecord(1, rec, 0, rec.length);
            }
        }catch(Exception e){
            e.printStackTrace();
        } 		
    }


    /**
     * Progress is written while currentLevel still holds the finished level. The victory splash is
     * set to advance automatically, which gameOver turns off.
     */
    public static void levelFinished(){
        writeCurrentRecord();
        cleanCurrentLevel();
        levelCur = null;
        SplashCanvas.autoAdvance = true;
        SplashCanvas splashCanvas = new SplashCanvas(null, getVictoryImage(), true);
        display.setCurrent(splashCanvas);
    }

    public static void gameOver(){
        cleanCurrentLevel();
        levelCur = null;
        SplashCanvas.autoAdvance = false;
        SplashCanvas splashCanvas = new SplashCanvas(null, getOverImage(), true);
        display.setCurrent(splashCanvas);
    }

    /**
     * Returns null if the image cannot be read, and that null is what the splash receives.
     */
    public static Image getVictoryImage(){

        Image image = null;
        try{
            image = Image.createImage("/vic.jpg");
        }catch(IOException e){
            e.printStackTrace();
        }
        return image;
    }
    public static Image getOverImage(){
        Image image = null;
        try{
            image = Image.createImage("/Gameover.jpg");
        }catch(IOException e){
            e.printStackTrace();
        }
        return image;
    }
    /**
     * Both the flag and the stopped players are undone by resume in startApp.
     */
    public void pauseApp() {
        SoundManager.getInstance().paused = true;
        SoundManager.getInstance().stopAllPlayers();	
    }

    public void destroyApp(boolean unconditional) {
    }

    /**
     * Any command type other than EXIT is ignored.
     */
    public void commandAction(Command c, Displayable d) {
        if (c.getCommandType() == Command.EXIT) {
            destroyApp(true);
            notifyDestroyed();
        }
    }

    /**
     * nextInt() % (range + 1) lies in -range..range, and its absolute value lies in 0..range. For
     * range 5, -13 % 6 = -1, which becomes 1. range must be at least 0, or the modulus is zero or
     * negative.
     */
    public static int random(int range){
        int rezult;
        rezult = rng.nextInt() % (range + 1);
        if(rezult < 0)
            rezult = -rezult;
        return rezult;
    }
    /**
     * Keeps the sign, so results fall in -range..range.
     */
    public static int randomMinus(int range){
        int rezult;
        rezult = rng.nextInt() % (range + 1);		
        return rezult;
    }
    /**
     * Assigned in startApp; setCurrent, getCurrent and the level helpers rely on that having run.
     */
    public static Display display;

    public static MenuCanvas mainMenu;
    public static SplashCanvas splash1, splash2, splash3, splash4, splash5;

    public static void setCurrent(Displayable next){
        display.setCurrent(next);
    }

    public static Displayable getCurrent(){
        return display.getCurrent();
    }

    /**
     * A render time equal to the limit still counts as supported.
     */
    public static boolean testForSupported(int fpsLimit, int renderTime){
        boolean rezult = true;
        if(renderTime > fpsLimit){

            rezult = false;
        }
        return rezult;
    }
}
