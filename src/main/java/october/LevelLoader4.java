/*
 * Loads the level's images, then fills GameCanvasView.objects with the backdrop, player, water
 * grid and each enemy and target group, raising the inherited progress counter as it goes. The
 * canvas's getScreen() result picks the source: when it is null every group is built at fixed
 * positions written here, otherwise each group is rebuilt through that SpriteFactory. Each
 * object's id is its index in the shared objects vector, and group vectors such as Soldier.enemies
 * and Enemy4.enemies hold those same instances. Loading ends by clearing
 * October.levelCur.suspended, calling setScreen(null) on the canvas and notifying on levelCur's
 * monitor.
 */
package october;

import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import unnamed.MapOverlay;
import unnamed.SpriteFactory;

/**
 * Loads the level's sprites and sets up its game objects.
 */
final class LevelLoader4 extends LoadingScreen {
    /**
     * Canvas that supplies the optional SpriteFactory through getScreen() and whose screen is set
     * to null once loading is done.
     */
    private final GameCanvasView game;

    LevelLoader4(int totalSteps, Displayable previous, GameCanvasView canvas) {
        // The step total passed in is ignored; 43 is the count of progress increments load()
        // makes: twenty image steps, +5 for loadImages, thirteen single steps in the rest of the
        // method and +5 for sounds.
        super(43, previous);
        this.game = canvas;
    }

    /**
     * Runs every step in one fixed order, so progress climbs from 0 to 43 and matches the total
     * given to the superclass. Images must exist before the objects below read their widths and
     * heights to size frames.
     */
    public final void load() {
        // Load core sprite resources
        try {
            // Two images load before the first increment, so twenty-one loads share the twenty
            // image steps. If any load throws, the rest of this block is skipped, the trace is
            // printed and loading goes on after the catch.
            GameCanvasView.overlayImage = Image.createImage("/pics/tasks/1.jpg");
            GameCanvasView.brickImage = Image.createImage("/gnBack.jpg");
            progress++;
            GameCanvasView.dirtImage = Image.createImage("/player.png");
            progress++;
            GameCanvasView.bubbleImage = Image.createImage("/kobry.png");
            progress++;
            GameCanvasView.coinImage = Image.createImage("/water_animation.png");
            progress++;
            GameCanvasView.rockImage = Image.createImage("/enemy.png");
            progress++;
            GameCanvasView.treeImage = Image.createImage("/madfaGreen.png");
            progress++;
            GameCanvasView.stoneImage = Image.createImage("/madfaYellow.png");
            progress++;
            GameCanvasView.flowerImage = Image.createImage("/target1.png");
            progress++;
            GameCanvasView.cloudImage = Image.createImage("/target2.png");
            progress++;
            GameCanvasView.extraImage = Image.createImage("/soldiers.png");
            progress++;
            Actor.shotImage = Image.createImage("/torbet.png");
            progress++;
            Actor.enemyImage = Image.createImage("/Roket-bomb_f.png");
            progress++;
            Actor.spriteImage = Image.createImage("/talka.png");
            progress++;
            EffectImages.bumbImage = Image.createImage("/bumb.png");
            progress++;
            EffectImages.bloodImages[0] = Image.createImage("/blood.png");
            progress++;
            EffectImages.bloodImages[1] = Image.createImage("/blood1.png");
            progress++;
            EffectImages.bloodImages[2] = Image.createImage("/blood2.png");
            progress++;
            EffectImages.bloodImages[3] = Image.createImage("/blood3.png");
            progress++;
            EffectImages.staticBumbImage = Image.createImage("/static-bumb.png");
            progress++;
            GameCanvasView.tileBaseImage = Image.createImage("/way.png");
            progress++;

            // Reached only when all twenty-one images above loaded without an exception, and
            // counts as five steps.
            GameCanvasView.loadImages();
            progress += 5;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Initialize overlay singleton
        MapOverlay.getInstance();
        progress++;

        // Create game objects
        GameCanvasView.objects = new Vector();
        // Null selects the fixed layout in every branch below; a non-null factory rebuilds each
        // group instead.
        SpriteFactory factory = this.game.getScreen();

        // Background / brick scene
        GameCanvasView.backdrop = new SpriteActor(GameCanvasView.brickImage);
        progress++;
        // Places the backdrop at the world origin.
        GameCanvasView.backdrop.moveTo(0, 0);
        progress++;

        // Player creation
        if (factory == null) {
            // The player sheet is cut into 8 columns by 2 rows, and the player starts at (50,
            // 100).
            GameCanvasView.player = new Player2(
                    GameCanvasView.dirtImage,
                    GameCanvasView.dirtImage.getWidth() / 8,
                    GameCanvasView.dirtImage.getHeight() / 2);
            GameCanvasView.player.moveTo(50, 100);
        } else {
            // The factory builds the player from the same sheet, and no fixed position is set
            // here.
            GameCanvasView.player = factory.createPlayer(GameCanvasView.dirtImage);
        }
        progress++;

        // The id is read before addElement, so it equals the index the player is about to take;
        // with an empty vector the player gets id 0. Swapping the two lines would leave every id
        // one too high, and the same order is kept for each object below.
        GameCanvasView.player.id = GameCanvasView.objects.size();
        progress++;
        GameCanvasView.objects.addElement(GameCanvasView.player);
        // The player is registered with the overlay under 0, while both targets further down use
        // 1.
        MapOverlay.getInstance().addOverlay(GameCanvasView.player, 0);
        progress++;
        // Called only after the player exists, so the camera has an actor to follow.
        Camera.follow(GameCanvasView.player);
        progress++;

        // Animated water grid
        GameCanvasView.grid = new Grid(
                1, 14,
                GameCanvasView.coinImage,
                GameCanvasView.coinImage.getWidth() / 3,
                GameCanvasView.coinImage.getHeight() / 2);
        progress++;

        // Enemy creation
        if (factory == null) {
            Enemy2.spawnGroupA();
        } else {
            Enemy2.loadEnemies(factory);
        }
        progress++;

        // --- Soldier group initialization ---
        if (factory == null) {
            // A fresh group vector; Enemy4.updateEnemies reads it to stop a turret from turning
            // while it touches a soldier.
            Soldier.enemies = new Vector();

            // Spawn soldiers with animator types
            Soldier s0 = new Soldier(GameCanvasView.extraImage,
                    GameCanvasView.extraImage.getWidth() / 3,
                    GameCanvasView.extraImage.getHeight() / 8);
            s0.parent = Animator.byIndex(3);
            s0.moveTo(672, 90);
            s0.id = GameCanvasView.objects.size();
            GameCanvasView.objects.addElement(s0);
            Soldier.enemies.addElement(s0);

            Soldier s1 = new Soldier(GameCanvasView.extraImage,
                    GameCanvasView.extraImage.getWidth() / 3,
                    GameCanvasView.extraImage.getHeight() / 8);
            s1.parent = Animator.byIndex(4);
            s1.moveTo(1084, 124);
            s1.id = GameCanvasView.objects.size();
            GameCanvasView.objects.addElement(s1);
            Soldier.enemies.addElement(s1);

            Soldier s2 = new Soldier(GameCanvasView.extraImage,
                    GameCanvasView.extraImage.getWidth() / 3,
                    GameCanvasView.extraImage.getHeight() / 8);
            s2.parent = Animator.byIndex(6);
            s2.moveTo(830, 630);
            s2.id = GameCanvasView.objects.size();
            GameCanvasView.objects.addElement(s2);
            Soldier.enemies.addElement(s2);

            Soldier s3 = new Soldier(GameCanvasView.extraImage,
                    GameCanvasView.extraImage.getWidth() / 3,
                    GameCanvasView.extraImage.getHeight() / 8);
            s3.parent = Animator.byIndex(7);
            s3.moveTo(1084, 894);
            s3.id = GameCanvasView.objects.size();
            GameCanvasView.objects.addElement(s3);
            Soldier.enemies.addElement(s3);

            Soldier s4 = new Soldier(GameCanvasView.extraImage,
                    GameCanvasView.extraImage.getWidth() / 3,
                    GameCanvasView.extraImage.getHeight() / 8);
            s4.parent = Animator.byIndex(10);
            s4.moveTo(738, 1294);
            s4.id = GameCanvasView.objects.size();
            GameCanvasView.objects.addElement(s4);
            Soldier.enemies.addElement(s4);

            Soldier s5 = new Soldier(GameCanvasView.extraImage,
                    GameCanvasView.extraImage.getWidth() / 3,
                    GameCanvasView.extraImage.getHeight() / 8);
            s5.parent = Animator.byIndex(11);
            s5.moveTo(1116, 1294);
            s5.id = GameCanvasView.objects.size();
            GameCanvasView.objects.addElement(s5);
            Soldier.enemies.addElement(s5);
        } else {
            Soldier.loadAll(factory);
        }
        progress++;

        // --- Enemy4 turret group ---
        if (factory == null) {
            // Enemy4.updateEnemies walks this vector every update, so it must be set before play
            // resumes.
            Enemy4.enemies = new Vector();

            // Variant 1 makes Enemy4 set type 5; the sheet is 8 frames across one row, matching
            // turnTable values 0 to 7.
            Enemy4 p0 = new Enemy4(GameCanvasView.stoneImage,
                    GameCanvasView.stoneImage.getWidth() / 8,
                    GameCanvasView.stoneImage.getHeight(), 1);
            p0.moveTo(500, 200);
            p0.id = GameCanvasView.objects.size();
            GameCanvasView.objects.addElement(p0);
            Enemy4.enemies.addElement(p0);

            Enemy4 p1 = new Enemy4(GameCanvasView.stoneImage,
                    GameCanvasView.stoneImage.getWidth() / 8,
                    GameCanvasView.stoneImage.getHeight(), 1);
            p1.moveTo(500, 1100);
            p1.id = GameCanvasView.objects.size();
            GameCanvasView.objects.addElement(p1);
            Enemy4.enemies.addElement(p1);

            Enemy4 p2 = new Enemy4(GameCanvasView.stoneImage,
                    GameCanvasView.stoneImage.getWidth() / 8,
                    GameCanvasView.stoneImage.getHeight(), 1);
            p2.moveTo(900, 300);
            p2.id = GameCanvasView.objects.size();
            GameCanvasView.objects.addElement(p2);
            Enemy4.enemies.addElement(p2);

            // Variant 0 gives type 6; the image is stoneImage, while the frame width and height
            // are taken from treeImage.
            Enemy4 p3 = new Enemy4(GameCanvasView.stoneImage,
                    GameCanvasView.treeImage.getWidth() / 8,
                    GameCanvasView.treeImage.getHeight(), 0);
            p3.moveTo(500, 400);
            p3.id = GameCanvasView.objects.size();
            GameCanvasView.objects.addElement(p3);
            Enemy4.enemies.addElement(p3);

            Enemy4 p4 = new Enemy4(GameCanvasView.stoneImage,
                    GameCanvasView.treeImage.getWidth() / 8,
                    GameCanvasView.treeImage.getHeight(), 0);
            p4.moveTo(500, 700);
            p4.id = GameCanvasView.objects.size();
            GameCanvasView.objects.addElement(p4);
            Enemy4.enemies.addElement(p4);

            Enemy4 p5 = new Enemy4(GameCanvasView.stoneImage,
                    GameCanvasView.treeImage.getWidth() / 8,
                    GameCanvasView.treeImage.getHeight(), 0);
            p5.moveTo(500, 540);
            p5.id = GameCanvasView.objects.size();
            GameCanvasView.objects.addElement(p5);
            Enemy4.enemies.addElement(p5);

            Enemy4 p6 = new Enemy4(GameCanvasView.stoneImage,
                    GameCanvasView.treeImage.getWidth() / 8,
                    GameCanvasView.treeImage.getHeight(), 0);
            p6.moveTo(800, 1080);
            p6.id = GameCanvasView.objects.size();
            GameCanvasView.objects.addElement(p6);
            Enemy4.enemies.addElement(p6);
        } else {
            // Rebuilds the turret vector through the factory, which receives both turret images
            // and assigns ids in the same index order.
            Enemy4.restoreEnemies(factory);
        }
        progress++;

        // --- Target objects ---
        if (factory == null) {
            Enemy.instances = new Vector();

            // Each target uses its whole image as a single frame, and the flower is set to state 1
            // while the cloud is set to state 2.
            Enemy flower = new Enemy(GameCanvasView.flowerImage,
                    GameCanvasView.flowerImage.getWidth(),
                    GameCanvasView.flowerImage.getHeight(),
                    0, 0, 20);
            flower.setState(1);
            flower.moveTo(1000, 280);
            flower.id = GameCanvasView.objects.size();
            GameCanvasView.objects.addElement(flower);
            MapOverlay.getInstance().addOverlay(flower, 1);
            Enemy.instances.addElement(flower);

            Enemy cloud = new Enemy(GameCanvasView.cloudImage,
                    GameCanvasView.cloudImage.getWidth(),
                    GameCanvasView.cloudImage.getHeight(),
                    0, 0, 20);
            cloud.setState(2);
            cloud.moveTo(900, 1060);
            cloud.id = GameCanvasView.objects.size();
            GameCanvasView.objects.addElement(cloud);
            Enemy.instances.addElement(cloud);
            MapOverlay.getInstance().addOverlay(cloud, 1);
        } else {
            // Enemy.instances is recreated empty here too, so old targets never carry over into
            // the rebuilt level.
            SpriteFactory sf = factory;
            Enemy.instances = new Vector();

            // A spawner can come back null; that target is then skipped, so Enemy.instances may
            // hold zero, one or two targets.
            Enemy flower2 = sf.createSpawner(1, GameCanvasView.flowerImage);
            if (flower2 != null) {
                flower2.setState(1);
                // The id is taken before any object is added, so it still equals the index this
                // target takes in objects.
                flower2.id = GameCanvasView.objects.size();
                MapOverlay.getInstance().addOverlay(flower2, 1);
                GameCanvasView.objects.addElement(flower2);
                Enemy.instances.addElement(flower2);
            }

            Enemy cloud2 = sf.createSpawner(2, GameCanvasView.cloudImage);
            if (cloud2 != null) {
                cloud2.setState(2);
                cloud2.id = GameCanvasView.objects.size();
                MapOverlay.getInstance().addOverlay(cloud2, 1);
                GameCanvasView.objects.addElement(cloud2);
                Enemy.instances.addElement(cloud2);
            }
        }
        // Counts once whether or not each target was created, keeping the total at 43.
        progress++;

        // Final initializations
        Enemy3.initialize();
        progress++;

        // Called after every image above was loaded and after all sprites were built, right before
        // sounds load as the last five steps.
        EffectImages.release();
        SoundManager.getInstance().loadSounds();
        progress += 5;

        // The flag is cleared before the notify, so it already reads false when any thread waiting
        // on levelCur wakes.
        October.levelCur.suspended = false;
        this.game.setScreen(null);

        // Java requires holding the object's monitor to call notify, otherwise
        // IllegalMonitorStateException is thrown; notify wakes only one waiting thread.
        synchronized (October.levelCur) {
            October.levelCur.notify();
        }
    }
}
