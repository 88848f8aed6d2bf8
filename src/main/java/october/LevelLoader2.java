/*
 * Loads the level-two images into static fields shared with GameCanvasView, Actor, EffectImages
 * and LevelCanvasView, then builds the level's world in those same statics while stepping the base
 * screen's progress counter. The result of gameView.getScreen() picks the path for each actor
 * group: when it is null, the actors are created at fixed map coordinates, and otherwise the
 * player, enemies, soldiers, towers and spawners come from that factory. Each actor built here
 * takes its index in GameCanvasView.objects as its id before it is appended. Loading ends by
 * clearing the view's screen, loading sounds and waking a thread that waits on October.levelCur.
 */
package october;

import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import unnamed.MapOverlay;

    /**
     * A LoadingScreen whose load() fills shared static level state instead of returning a result;
     * its only own state is the view that supplies the actor factory.
     */
    final class LevelLoader2 extends LoadingScreen {

        /**
         * Read once in load() through getScreen(), and given setScreen(null) after every actor
         * group is built.
         */
        private final GameCanvasView gameView;

        /**
         * The index argument is not used; 43 is passed to the base screen along with the
         * displayable that follows loading.
         */
        LevelLoader2(int idx, Displayable next, GameCanvasView gc) {
            super(43, next);
            gameView = gc;
        }

        /**
         * Each step bumps progress, and the bumps add up to 43, the total passed to the base
         * screen. Adding or removing a step without changing that constant leaves the bar short of
         * or past its end.
         */
        public final void load() {
            // Only the image loads and GameCanvasView.loadImages() sit inside the try. If one
            // throws, the trace is printed and the rest of the block is skipped, along with its
            // progress bumps, and building goes on with whatever images were already assigned. For
            // example, a failure loading /player.png keeps the first two bumps and skips eighteen
            // single bumps plus the +5, so the counter ends at 43 - 23 = 20.
            try {
                // Two images load before the first bump, so this step counts as one unit for both.
                GameCanvasView.overlayImage = javax.microedition.lcdui.Image.createImage("/pics/tasks/2.jpg");
                LevelCanvasView.levelBackground = javax.microedition.lcdui.Image.createImage("/store.png");
                progress++;
                GameCanvasView.brickImage = javax.microedition.lcdui.Image.createImage("/l2Back.png");
                progress++;
                GameCanvasView.dirtImage = javax.microedition.lcdui.Image.createImage("/player.png");
                progress++;
                GameCanvasView.rockImage = javax.microedition.lcdui.Image.createImage("/enemy.png");
                progress++;
                GameCanvasView.treeImage = javax.microedition.lcdui.Image.createImage("/madfaGreen.png");
                progress++;
                GameCanvasView.stoneImage = javax.microedition.lcdui.Image.createImage("/madfaYellow.png");
                progress++;
                GameCanvasView.flowerImage = javax.microedition.lcdui.Image.createImage("/target1.png");
                progress++;
                GameCanvasView.bushImage = javax.microedition.lcdui.Image.createImage("/target3.png");
                progress++;
                GameCanvasView.fenceImage = javax.microedition.lcdui.Image.createImage("/target4.png");
                progress++;
                GameCanvasView.signImage = javax.microedition.lcdui.Image.createImage("/target5.png");
                progress++;
                GameCanvasView.extraImage = javax.microedition.lcdui.Image.createImage("/soldiers.png");
                progress++;
                Actor.shotImage = javax.microedition.lcdui.Image.createImage("/torbet.png");
                progress++;
                Actor.enemyImage = javax.microedition.lcdui.Image.createImage("/Roket-bomb_f.png");
                progress++;
                Actor.spriteImage = javax.microedition.lcdui.Image.createImage("/talka.png");
                progress++;
                EffectImages.bumbImage = javax.microedition.lcdui.Image.createImage("/bumb.png");
                progress++;
                // bloodImages needs at least four slots, because indices 0 to 3 are written here.
                EffectImages.bloodImages[0] = javax.microedition.lcdui.Image.createImage("/blood.png");
                progress++;
                EffectImages.bloodImages[1] = javax.microedition.lcdui.Image.createImage("/blood1.png");
                progress++;
                EffectImages.bloodImages[2] = javax.microedition.lcdui.Image.createImage("/blood2.png");
                progress++;
                EffectImages.bloodImages[3] = javax.microedition.lcdui.Image.createImage("/blood3.png");
                progress++;
                EffectImages.staticBumbImage = javax.microedition.lcdui.Image.createImage("/static-bumb.png");
                progress++;
                // Weighted as five units, the same as the sound load at the end of the method.
                GameCanvasView.loadImages();
                progress += 5;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This sits outside the try, so it runs even when an image failed. The same instance
            // later receives the player with argument 0 and every spawner with argument 1.
            MapOverlay.getInstance();
            progress++;
            // A new vector on each load starts the id count over from zero. It must exist before
            // the player's id is read from its size.
            GameCanvasView.objects = new Vector();
            GameCanvasView.backdrop = new SpriteActor(GameCanvasView.brickImage);
            progress++;
            GameCanvasView.backdrop.moveTo(0, 0);
            progress++;
            // Read once, so every actor group below follows the same path: null means the fixed
            // layout, and non-null hands creation to the factory.
            unnamed.SpriteFactory sf = gameView.getScreen();
            if (sf == null) {
                // The last two arguments are one eighth of the image width and half its height; a
                // 384x96 image would give 48 and 48.
                GameCanvasView.player = new Player2(GameCanvasView.dirtImage,
                        GameCanvasView.dirtImage.getWidth() / 8, GameCanvasView.dirtImage.getHeight() / 2);
                GameCanvasView.player.moveTo(0, 150);
            } else {
                // The factory path sets no position here, so placement is up to the factory.
                GameCanvasView.player = sf.createPlayer(GameCanvasView.dirtImage);
            }
            progress++;
            // The size is read before addElement, so each id equals the index the object lands at.
            // The player is the first object this method adds to objects.
            GameCanvasView.player.id = GameCanvasView.objects.size();
            progress++;
            GameCanvasView.objects.addElement(GameCanvasView.player);
            progress++;
            // Both steps run on either branch, so the player must be non-null by this point
            // whichever path built it.
            MapOverlay.getInstance().addOverlay(GameCanvasView.player, 0);
            Camera.follow(GameCanvasView.player);
            progress++;
            // An 11-by-3 grid whose last two arguments are half the background image's width and
            // its full height. The loops fill it from levelPattern, so levelPattern needs at least
            // 33 entries.
            LevelCanvasView.levelGrid = new Grid(11, 3,
                    LevelCanvasView.levelBackground,
                    LevelCanvasView.levelBackground.getWidth() / 2,
                    LevelCanvasView.levelBackground.getHeight());
            for (int x = 0; x < 11; x++) {
                for (int y = 0; y < 3; y++) {
                    // x + y * 11 walks rows of eleven; cell (3, 2) reads entry 3 + 22 = 25.
                    LevelCanvasView.levelGrid.setCell(x, y, LevelCanvasView.levelPattern[x + y * 11]);
                }
            }
            // Unlike the actors, the grid is built the same way whatever sf is, and it is always
            // placed at (444, 530).
            LevelCanvasView.levelGrid.moveTo(444, 530);
            progress++;
            if (sf == null) {
                // The fixed path uses spawnGroupB(), and the factory path passes sf to
                // loadEnemies.
                Enemy2.spawnGroupB();
            } else {
                Enemy2.loadEnemies(sf);
            }
            progress++;
            if (sf == null) {
                // The list is replaced only on the fixed path; on the factory path this method
                // leaves Soldier.enemies to Soldier.loadAll(sf).
                Soldier.enemies = new Vector();

                // Seven soldiers share one image at a third of its width and an eighth of its
                // height. Each one goes into both objects and Soldier.enemies. The first three
                // take Animator.byIndex(7) as parent at y 848 and x 560, 640 and 720. The other
                // four take byIndex(8) at x 904, 980, 1040 and 1100, with the first of these at y
                // 842.
                Soldier eg = new Soldier(GameCanvasView.extraImage,
                        GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8);
                eg.parent = Animator.byIndex(7);
                eg.moveTo(560, 848);
                // Read just before the add, as for the player, so the soldier's id is its own
                // index in objects.
                eg.id = GameCanvasView.objects.size();
                GameCanvasView.objects.addElement(eg);
                Soldier.enemies.addElement(eg);

                eg = new Soldier(GameCanvasView.extraImage,
                        GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8);
                eg.parent = Animator.byIndex(7);
                eg.moveTo(640, 848);
                eg.id = GameCanvasView.objects.size();
                GameCanvasView.objects.addElement(eg);
                Soldier.enemies.addElement(eg);

                eg = new Soldier(GameCanvasView.extraImage,
                        GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8);
                eg.parent = Animator.byIndex(7);
                eg.moveTo(720, 848);
                eg.id = GameCanvasView.objects.size();
                GameCanvasView.objects.addElement(eg);
                Soldier.enemies.addElement(eg);

                eg = new Soldier(GameCanvasView.extraImage,
                        GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8);
                eg.parent = Animator.byIndex(8);
                eg.moveTo(904, 842);
                eg.id = GameCanvasView.objects.size();
                GameCanvasView.objects.addElement(eg);
                Soldier.enemies.addElement(eg);

                eg = new Soldier(GameCanvasView.extraImage,
                        GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8);
                eg.parent = Animator.byIndex(8);
                eg.moveTo(980, 848);
                eg.id = GameCanvasView.objects.size();
                GameCanvasView.objects.addElement(eg);
                Soldier.enemies.addElement(eg);

                eg = new Soldier(GameCanvasView.extraImage,
                        GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8);
                eg.parent = Animator.byIndex(8);
                eg.moveTo(1040, 848);
                eg.id = GameCanvasView.objects.size();
                GameCanvasView.objects.addElement(eg);
                Soldier.enemies.addElement(eg);

                eg = new Soldier(GameCanvasView.extraImage,
                        GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8);
                eg.parent = Animator.byIndex(8);
                eg.moveTo(1100, 848);
                eg.id = GameCanvasView.objects.size();
                GameCanvasView.objects.addElement(eg);
                Soldier.enemies.addElement(eg);

            } else {
                Soldier.loadAll(sf);
            }
            progress++;
            if (sf == null) {
                // All nine towers are built from stoneImage. The size arguments are one eighth of
                // the width and the full height of stoneImage when the last argument is 1, and of
                // treeImage when it is 0. Each tower goes into both objects and Enemy4.enemies.
                Enemy4.enemies = new Vector();
                Enemy4 tower;

                tower = new Enemy4(GameCanvasView.stoneImage, GameCanvasView.stoneImage.getWidth() / 8,
                        GameCanvasView.stoneImage.getHeight(), 1);
                // The positions run along three lines: four towers at y 1230 (x 990 down to 402),
                // two at x 244 (y 950 and 756), and three at y 466 (x 502, 700 and 890).
                tower.moveTo(990, 1230);
                tower.id = GameCanvasView.objects.size();
                GameCanvasView.objects.addElement(tower);
                Enemy4.enemies.addElement(tower);

                tower = new Enemy4(GameCanvasView.stoneImage, GameCanvasView.treeImage.getWidth() / 8,
                        GameCanvasView.treeImage.getHeight(), 0);
                tower.moveTo(810, 1230);
                tower.id = GameCanvasView.objects.size();
                GameCanvasView.objects.addElement(tower);
                Enemy4.enemies.addElement(tower);

                tower = new Enemy4(GameCanvasView.stoneImage, GameCanvasView.treeImage.getWidth() / 8,
                        GameCanvasView.treeImage.getHeight(), 0);
                tower.moveTo(606, 1230);
                tower.id = GameCanvasView.objects.size();
                GameCanvasView.objects.addElement(tower);
                Enemy4.enemies.addElement(tower);

                tower = new Enemy4(GameCanvasView.stoneImage, GameCanvasView.treeImage.getWidth() / 8,
                        GameCanvasView.treeImage.getHeight(), 0);
                tower.moveTo(402, 1230);
                tower.id = GameCanvasView.objects.size();
                GameCanvasView.objects.addElement(tower);
                Enemy4.enemies.addElement(tower);

                tower = new Enemy4(GameCanvasView.stoneImage, GameCanvasView.stoneImage.getWidth() / 8,
                        GameCanvasView.stoneImage.getHeight(), 1);
                tower.moveTo(244, 950);
                tower.id = GameCanvasView.objects.size();
                GameCanvasView.objects.addElement(tower);
                Enemy4.enemies.addElement(tower);

                tower = new Enemy4(GameCanvasView.stoneImage, GameCanvasView.stoneImage.getWidth() / 8,
                        GameCanvasView.stoneImage.getHeight(), 1);
                tower.moveTo(244, 756);
                tower.id = GameCanvasView.objects.size();
                GameCanvasView.objects.addElement(tower);
                Enemy4.enemies.addElement(tower);

                tower = new Enemy4(GameCanvasView.stoneImage, GameCanvasView.treeImage.getWidth() / 8,
                        GameCanvasView.treeImage.getHeight(), 0);
                tower.moveTo(502, 466);
                tower.id = GameCanvasView.objects.size();
                GameCanvasView.objects.addElement(tower);
                Enemy4.enemies.addElement(tower);

                tower = new Enemy4(GameCanvasView.stoneImage, GameCanvasView.treeImage.getWidth() / 8,
                        GameCanvasView.treeImage.getHeight(), 0);
                tower.moveTo(700, 466);
                tower.id = GameCanvasView.objects.size();
                GameCanvasView.objects.addElement(tower);
                Enemy4.enemies.addElement(tower);

                tower = new Enemy4(GameCanvasView.stoneImage, GameCanvasView.stoneImage.getWidth() / 8,
                        GameCanvasView.stoneImage.getHeight(), 1);
                tower.moveTo(890, 466);
                tower.id = GameCanvasView.objects.size();
                GameCanvasView.objects.addElement(tower);
                Enemy4.enemies.addElement(tower);
            } else {
                Enemy4.restoreEnemies(sf);
            }
            progress++;
            if (sf == null) {
                // Unlike Soldier.enemies and Enemy4.enemies, Enemy.instances is reset on both
                // branches, and both branches add their spawners to it in this method.
                Enemy.instances = new Vector();
                Enemy spawner;

                // Each spawner gets a state code, and the factory path passes that same number to
                // createSpawner. Codes 1, 2 and 3 are the single-image targets built from the
                // whole image with a last argument of 20.
                spawner = new Enemy(GameCanvasView.flowerImage, GameCanvasView.flowerImage.getWidth(),
                        GameCanvasView.flowerImage.getHeight(), 0, 0, 20);
                spawner.setState(1);
                spawner.moveTo(166, 214);
                spawner.id = GameCanvasView.objects.size();
                GameCanvasView.objects.addElement(spawner);
                // Every spawner on either path goes to the overlay with argument 1, while the
                // player went in with 0.
                MapOverlay.getInstance().addOverlay(spawner, 1);
                Enemy.instances.addElement(spawner);

                // The second and third targets use the target3 and target4 images loaded above.
                spawner = new Enemy(LevelCanvasView.bushImage, LevelCanvasView.bushImage.getWidth(),
                        LevelCanvasView.bushImage.getHeight(), 0, 0, 20);
                spawner.setState(2);
                spawner.moveTo(660, 134);
                spawner.id = GameCanvasView.objects.size();
                GameCanvasView.objects.addElement(spawner);
                MapOverlay.getInstance().addOverlay(spawner, 1);
                Enemy.instances.addElement(spawner);

                spawner = new Enemy(LevelCanvasView.fenceImage, LevelCanvasView.fenceImage.getWidth(),
                        LevelCanvasView.fenceImage.getHeight(), 0, 0, 20);
                spawner.setState(3);
                spawner.moveTo(600, 280);
                spawner.id = GameCanvasView.objects.size();
                GameCanvasView.objects.addElement(spawner);
                MapOverlay.getInstance().addOverlay(spawner, 1);
                Enemy.instances.addElement(spawner);

                // Codes 100 to 107 share signImage at a quarter of its width and half its height,
                // with 10 as the last argument. Their fifth argument runs 0 to 7 in step with the
                // code. They sit in two rows of four, at y 680 and y 880, each at x 450, 670, 900
                // and 1100.
                spawner = new Enemy(GameCanvasView.signImage, GameCanvasView.signImage.getWidth() / 4,
                        GameCanvasView.signImage.getHeight() / 2, 1, 0, 10);
                spawner.setState(100);
                spawner.moveTo(450, 680);
                spawner.id = GameCanvasView.objects.size();
                GameCanvasView.objects.addElement(spawner);
                MapOverlay.getInstance().addOverlay(spawner, 1);
                Enemy.instances.addElement(spawner);

                spawner = new Enemy(GameCanvasView.signImage, GameCanvasView.signImage.getWidth() / 4,
                        GameCanvasView.signImage.getHeight() / 2, 1, 1, 10);
                spawner.setState(101);
                spawner.moveTo(670, 680);
                spawner.id = GameCanvasView.objects.size();
                GameCanvasView.objects.addElement(spawner);
                MapOverlay.getInstance().addOverlay(spawner, 1);
                Enemy.instances.addElement(spawner);

                spawner = new Enemy(GameCanvasView.signImage, GameCanvasView.signImage.getWidth() / 4,
                        GameCanvasView.signImage.getHeight() / 2, 1, 2, 10);
                spawner.setState(102);
                spawner.moveTo(900, 680);
                spawner.id = GameCanvasView.objects.size();
                GameCanvasView.objects.addElement(spawner);
                MapOverlay.getInstance().addOverlay(spawner, 1);
                Enemy.instances.addElement(spawner);

                spawner = new Enemy(GameCanvasView.signImage, GameCanvasView.signImage.getWidth() / 4,
                        GameCanvasView.signImage.getHeight() / 2, 1, 3, 10);
                spawner.setState(103);
                spawner.moveTo(1100, 680);
                spawner.id = GameCanvasView.objects.size();
                GameCanvasView.objects.addElement(spawner);
                MapOverlay.getInstance().addOverlay(spawner, 1);
                Enemy.instances.addElement(spawner);

                spawner = new Enemy(GameCanvasView.signImage, GameCanvasView.signImage.getWidth() / 4,
                        GameCanvasView.signImage.getHeight() / 2, 1, 4, 10);
                spawner.setState(104);
                spawner.moveTo(450, 880);
                spawner.id = GameCanvasView.objects.size();
                GameCanvasView.objects.addElement(spawner);
                MapOverlay.getInstance().addOverlay(spawner, 1);
                Enemy.instances.addElement(spawner);

                spawner = new Enemy(GameCanvasView.signImage, GameCanvasView.signImage.getWidth() / 4,
                        GameCanvasView.signImage.getHeight() / 2, 1, 5, 10);
                spawner.setState(105);
                spawner.moveTo(670, 880);
                spawner.id = GameCanvasView.objects.size();
                GameCanvasView.objects.addElement(spawner);
                MapOverlay.getInstance().addOverlay(spawner, 1);
                Enemy.instances.addElement(spawner);

                spawner = new Enemy(GameCanvasView.signImage, GameCanvasView.signImage.getWidth() / 4,
                        GameCanvasView.signImage.getHeight() / 2, 1, 6, 10);
                spawner.setState(106);
                spawner.moveTo(900, 880);
                spawner.id = GameCanvasView.objects.size();
                GameCanvasView.objects.addElement(spawner);
                MapOverlay.getInstance().addOverlay(spawner, 1);
                Enemy.instances.addElement(spawner);

                spawner = new Enemy(GameCanvasView.signImage, GameCanvasView.signImage.getWidth() / 4,
                        GameCanvasView.signImage.getHeight() / 2, 1, 7, 10);
                spawner.setState(107);
                spawner.moveTo(1100, 880);
                spawner.id = GameCanvasView.objects.size();
                GameCanvasView.objects.addElement(spawner);
                MapOverlay.getInstance().addOverlay(spawner, 1);
                Enemy.instances.addElement(spawner);

            } else {
                // Here createSpawner may return null, and that code is then skipped entirely: it
                // gets no id and is added to neither objects, the overlay nor instances. No moveTo
                // is called, so position is left to the factory.
                Enemy.instances = new Vector();
                Enemy spawner;

                // Skipping keeps the ids contiguous: if createSpawner(2, ...) returns null, the
                // spawner for code 3 takes the id that code 2's would have had.
                spawner = sf.createSpawner(1, GameCanvasView.flowerImage);
                if (spawner != null) {
                    spawner.setState(1);
                    spawner.id = GameCanvasView.objects.size();
                    GameCanvasView.objects.addElement(spawner);
                    MapOverlay.getInstance().addOverlay(spawner, 1);
                    Enemy.instances.addElement(spawner);
                }

                spawner = sf.createSpawner(2, LevelCanvasView.bushImage);
                if (spawner != null) {
                    spawner.setState(2);
                    spawner.id = GameCanvasView.objects.size();
                    GameCanvasView.objects.addElement(spawner);
                    MapOverlay.getInstance().addOverlay(spawner, 1);
                    Enemy.instances.addElement(spawner);
                }

                spawner = sf.createSpawner(3, LevelCanvasView.fenceImage);
                if (spawner != null) {
                    spawner.setState(3);
                    spawner.id = GameCanvasView.objects.size();
                    GameCanvasView.objects.addElement(spawner);
                    MapOverlay.getInstance().addOverlay(spawner, 1);
                    Enemy.instances.addElement(spawner);
                }

                spawner = sf.createSpawner(100, GameCanvasView.signImage);
                if (spawner != null) {
                    spawner.setState(100);
                    spawner.id = GameCanvasView.objects.size();
                    GameCanvasView.objects.addElement(spawner);
                    MapOverlay.getInstance().addOverlay(spawner, 1);
                    Enemy.instances.addElement(spawner);
                }

                spawner = sf.createSpawner(101, GameCanvasView.signImage);
                if (spawner != null) {
                    spawner.setState(101);
                    spawner.id = GameCanvasView.objects.size();
                    GameCanvasView.objects.addElement(spawner);
                    MapOverlay.getInstance().addOverlay(spawner, 1);
                    Enemy.instances.addElement(spawner);
                }

                spawner = sf.createSpawner(102, GameCanvasView.signImage);
                if (spawner != null) {
                    spawner.setState(102);
                    spawner.id = GameCanvasView.objects.size();
                    GameCanvasView.objects.addElement(spawner);
                    MapOverlay.getInstance().addOverlay(spawner, 1);
                    Enemy.instances.addElement(spawner);
                }

                spawner = sf.createSpawner(103, GameCanvasView.signImage);
                if (spawner != null) {
                    spawner.setState(103);
                    spawner.id = GameCanvasView.objects.size();
                    GameCanvasView.objects.addElement(spawner);
                    MapOverlay.getInstance().addOverlay(spawner, 1);
                    Enemy.instances.addElement(spawner);
                }

                spawner = sf.createSpawner(104, GameCanvasView.signImage);
                if (spawner != null) {
                    spawner.setState(104);
                    spawner.id = GameCanvasView.objects.size();
                    GameCanvasView.objects.addElement(spawner);
                    MapOverlay.getInstance().addOverlay(spawner, 1);
                    Enemy.instances.addElement(spawner);
                }

                spawner = sf.createSpawner(105, GameCanvasView.signImage);
                if (spawner != null) {
                    spawner.setState(105);
                    spawner.id = GameCanvasView.objects.size();
                    GameCanvasView.objects.addElement(spawner);
                    MapOverlay.getInstance().addOverlay(spawner, 1);
                    Enemy.instances.addElement(spawner);
                }

                spawner = sf.createSpawner(106, GameCanvasView.signImage);
                if (spawner != null) {
                    spawner.setState(106);
                    spawner.id = GameCanvasView.objects.size();
                    GameCanvasView.objects.addElement(spawner);
                    MapOverlay.getInstance().addOverlay(spawner, 1);
                    Enemy.instances.addElement(spawner);
                }

                spawner = sf.createSpawner(107, GameCanvasView.signImage);
                if (spawner != null) {
                    spawner.setState(107);
                    spawner.id = GameCanvasView.objects.size();
                    GameCanvasView.objects.addElement(spawner);
                    MapOverlay.getInstance().addOverlay(spawner, 1);
                    Enemy.instances.addElement(spawner);
                }
            }
            progress++;
            // sf keeps its own reference, so clearing the view's screen here does not change the
            // path already taken above.
            gameView.setScreen(null);
            Enemy3.initialize();
            progress++;
            EffectImages.release();
            // Sounds load last and count +5, which brings the total to 43 when no image failed.
            SoundManager.getInstance().loadSounds();
            progress += 5;
            // The flag is cleared before the monitor is entered. notify() must be called while
            // holding October.levelCur's lock, or it throws IllegalMonitorStateException, and it
            // wakes one thread waiting on that object.
            October.levelCur.suspended = false;
            synchronized (October.levelCur) {
                October.levelCur.notify();
            }
        }
    }
