/*
 * Builds one level's world before play. load fills static image fields in GameCanvasView,
 * LevelData, Actor and EffectImages, then creates the backdrop, the player, the Enemy2 group,
 * soldiers, Enemy4 units and six numbered Enemy targets, and registers each in
 * GameCanvasView.objects. The SpriteFactory returned by the view's getScreen picks the source:
 * null gives the fixed positions written here, and otherwise every group is taken from that
 * factory. Progress is bumped after each step for the LoadingScreen base class. At the end the
 * view's screen is set to null, sounds are loaded and the thread waiting on October.levelCur is
 * woken.
 */
package october;

import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import unnamed.MapOverlay;
import unnamed.SpriteFactory;

final class LevelLoader3 extends LoadingScreen {

	/**
	 * Kept only so load can read the factory from the view and clear it afterwards.
	 */
	private final GameCanvasView view;

	/**
	 * displayable and the step total go to LoadingScreen; the view is stored for load.
	 */
	LevelLoader3(int index, Displayable displayable, GameCanvasView view) {
		// 44 is the total progress count. The increments below add up to it, so any added or
		// removed step must change this number too.
		super(44, displayable);
		this.view = view;
	}

	/**
	 * Image loading sits in one try. An exception skips every later image and its progress step
	 * and prints the trace, and load still goes on to build the level from whatever fields were
	 * already set. Nothing after the try is inside a handler.
	 */
	public final void load() {
		try {
			GameCanvasView.overlayImage = Image.createImage("/pics/tasks/4.jpg");
			LevelData.fuelImage1 = Image.createImage("/l4Fuel1.png");
			++this.progress;
			LevelData.fuelImage2 = Image.createImage("/l4Fuel2.png");
			++this.progress;
			LevelData.wallImage = Image.createImage("/l4Wall.png");
			LevelData.wall = new SpriteActor(LevelData.wallImage);
			++this.progress;
			GameCanvasView.brickImage = Image.createImage("/l4Back.png");
			++this.progress;
			GameCanvasView.dirtImage = Image.createImage("/player.png");
			++this.progress;
			GameCanvasView.rockImage = Image.createImage("/enemy.png");
			++this.progress;
			GameCanvasView.treeImage = Image.createImage("/madfaGreen.png");
			++this.progress;
			GameCanvasView.stoneImage = Image.createImage("/madfaYellow.png");
			++this.progress;
			GameCanvasView.cloudImage = Image.createImage("/target2.png");
			++this.progress;
			GameCanvasView.bushImage = Image.createImage("/target3.png");
			++this.progress;
			GameCanvasView.fenceImage = Image.createImage("/target4.png");
			++this.progress;
			GameCanvasView.signImage = Image.createImage("/target5.png");
			++this.progress;
			GameCanvasView.extraImage = Image.createImage("/soldiers.png");
			++this.progress;
			Actor.shotImage = Image.createImage("/torbet.png");
			++this.progress;
			Actor.enemyImage = Image.createImage("/Roket-bomb_f.png");
			++this.progress;
			Actor.spriteImage = Image.createImage("/talka.png");
			++this.progress;
			EffectImages.bumbImage = Image.createImage("/bumb.png");
			++this.progress;
			// Four blood variants fill slots 0 to 3; Soldier picks one of them with
			// October.random(3) when it dies.
			EffectImages.bloodImages[0] = Image.createImage("/blood.png");
			++this.progress;
			EffectImages.bloodImages[1] = Image.createImage("/blood1.png");
			++this.progress;
			EffectImages.bloodImages[2] = Image.createImage("/blood2.png");
			++this.progress;
			EffectImages.bloodImages[3] = Image.createImage("/blood3.png");
			++this.progress;
			EffectImages.staticBumbImage = Image.createImage("/static-bumb.png");
			++this.progress;
			// Counted as five progress steps rather than one.
			GameCanvasView.loadImages();
			this.progress += 5;
		} catch (Exception e) {
			e.printStackTrace();
		}

		MapOverlay.getInstance();
		++this.progress;
		// A fresh list. Each object's id below is the list size just before it is added, so ids
		// match list positions until something is removed; the player goes in first and gets id 0.
		GameCanvasView.objects = new Vector();
		// The backdrop uses the level background image loaded above and is placed at the world
		// origin.
		GameCanvasView.backdrop = new SpriteActor(GameCanvasView.brickImage);
		++this.progress;
		GameCanvasView.backdrop.moveTo(0, 0);
		++this.progress;
		SpriteFactory factory;
		// The factory is read once here and decides every branch below: null means the fixed
		// layout in this method, and non-null means each group comes from the factory.
		if((factory = this.view.getScreen()) == null) {
			// Frame size is an eighth of the image width by half its height, a grid of 8 columns
			// and 2 rows; the default start is x 0, y 600.
			GameCanvasView.player = new Player2(GameCanvasView.dirtImage, GameCanvasView.dirtImage.getWidth() / 8, GameCanvasView.dirtImage.getHeight() / 2);
			GameCanvasView.player.moveTo(0, 600);
		} else {
			GameCanvasView.player = factory.createPlayer(GameCanvasView.dirtImage);
		}

		++this.progress;
		GameCanvasView.player.id = GameCanvasView.objects.size();
		++this.progress;
		GameCanvasView.objects.addElement(GameCanvasView.player);
		++this.progress;
		// The player goes on overlay layer 0; every target below goes on layer 1.
		MapOverlay.getInstance().addOverlay(GameCanvasView.player, 0);
		// The camera follows the player, so the player must exist before the enemies that use
		// Camera checks.
		Camera.follow(GameCanvasView.player);
		++this.progress;
		// Soldier.isBlocked tests against this wall when October.currentLevel is 4.
		LevelData.wall.moveTo(328, 460);
		// Enemy2 enemies come from spawnGroupD in the fixed layout or from the factory.
		// Soldier.isBlocked walks Enemy2.enemies, so that list has to exist before soldiers are
		// updated.
		if(factory == null) {
			Enemy2.spawnGroupD();
		} else {
			Enemy2.loadEnemies(factory);
		}

		++this.progress;
		// Ten soldiers, each cut as a third of the sheet width by an eighth of its height. The
		// first four are bound to Animator.byIndex(7) and the other six to Animator.byIndex(11);
		// Soldier keeps each one inside its parent's rectangle.
		if(factory == null) {
			Soldier.enemies = new Vector();
			Soldier soldier;
			(soldier = new Soldier(GameCanvasView.extraImage, GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8)).parent = Animator.byIndex(7);
			soldier.moveTo(368, 258);
			soldier.id = GameCanvasView.objects.size();
			GameCanvasView.objects.addElement(soldier);
			Soldier.enemies.addElement(soldier);
			(soldier = new Soldier(GameCanvasView.extraImage, GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8)).parent = Animator.byIndex(7);
			soldier.moveTo(350, 344);
			soldier.id = GameCanvasView.objects.size();
			GameCanvasView.objects.addElement(soldier);
			Soldier.enemies.addElement(soldier);
			(soldier = new Soldier(GameCanvasView.extraImage, GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8)).parent = Animator.byIndex(7);
			soldier.moveTo(448, 356);
			soldier.id = GameCanvasView.objects.size();
			GameCanvasView.objects.addElement(soldier);
			Soldier.enemies.addElement(soldier);
			(soldier = new Soldier(GameCanvasView.extraImage, GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8)).parent = Animator.byIndex(7);
			soldier.moveTo(556, 354);
			soldier.id = GameCanvasView.objects.size();
			GameCanvasView.objects.addElement(soldier);
			Soldier.enemies.addElement(soldier);
			(soldier = new Soldier(GameCanvasView.extraImage, GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8)).parent = Animator.byIndex(11);
			soldier.moveTo(374, 948);
			soldier.id = GameCanvasView.objects.size();
			GameCanvasView.objects.addElement(soldier);
			Soldier.enemies.addElement(soldier);
			(soldier = new Soldier(GameCanvasView.extraImage, GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8)).parent = Animator.byIndex(11);
			soldier.moveTo(456, 860);
			soldier.id = GameCanvasView.objects.size();
			GameCanvasView.objects.addElement(soldier);
			Soldier.enemies.addElement(soldier);
			(soldier = new Soldier(GameCanvasView.extraImage, GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8)).parent = Animator.byIndex(11);
			soldier.moveTo(348, 262);
			soldier.id = GameCanvasView.objects.size();
			GameCanvasView.objects.addElement(soldier);
			Soldier.enemies.addElement(soldier);
			(soldier = new Soldier(GameCanvasView.extraImage, GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8)).parent = Animator.byIndex(11);
			soldier.moveTo(440, 944);
			soldier.id = GameCanvasView.objects.size();
			GameCanvasView.objects.addElement(soldier);
			Soldier.enemies.addElement(soldier);
			(soldier = new Soldier(GameCanvasView.extraImage, GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8)).parent = Animator.byIndex(11);
			soldier.moveTo(548, 856);
			soldier.id = GameCanvasView.objects.size();
			GameCanvasView.objects.addElement(soldier);
			Soldier.enemies.addElement(soldier);
			(soldier = new Soldier(GameCanvasView.extraImage, GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8)).parent = Animator.byIndex(11);
			soldier.moveTo(544, 950);
			soldier.id = GameCanvasView.objects.size();
			GameCanvasView.objects.addElement(soldier);
			Soldier.enemies.addElement(soldier);
		} else {
			// The factory's list replaces Soldier.enemies, and loadAll gives ids and adds the
			// soldiers to objects.
			Soldier.loadAll(factory);
		}

		++this.progress;
		if(factory == null) {
			// Twelve units: slots 0 to 6 use stoneImage with last argument 1, and slots 7 to 11
			// use treeImage with 0. Each image is cut into 8 frames across its full height.
			Enemy4[] madfas = new Enemy4[12];
			Enemy4.enemies = new Vector();
			madfas[0] = new Enemy4(GameCanvasView.stoneImage, GameCanvasView.stoneImage.getWidth() / 8, GameCanvasView.stoneImage.getHeight(), 1);
			madfas[0].moveTo(236, 168);
			madfas[0].id = GameCanvasView.objects.size();
			GameCanvasView.objects.addElement(madfas[0]);
			Enemy4.enemies.addElement(madfas[0]);
			madfas[1] = new Enemy4(GameCanvasView.stoneImage, GameCanvasView.stoneImage.getWidth() / 8, GameCanvasView.stoneImage.getHeight(), 1);
			madfas[1].moveTo(846, 162);
			madfas[1].id = GameCanvasView.objects.size();
			GameCanvasView.objects.addElement(madfas[1]);
			Enemy4.enemies.addElement(madfas[1]);
			madfas[2] = new Enemy4(GameCanvasView.stoneImage, GameCanvasView.stoneImage.getWidth() / 8, GameCanvasView.stoneImage.getHeight(), 1);
			madfas[2].moveTo(872, 924);
			madfas[2].id = GameCanvasView.objects.size();
			GameCanvasView.objects.addElement(madfas[2]);
			Enemy4.enemies.addElement(madfas[2]);
			madfas[3] = new Enemy4(GameCanvasView.stoneImage, GameCanvasView.stoneImage.getWidth() / 8, GameCanvasView.stoneImage.getHeight(), 1);
			madfas[3].moveTo(492, 784);
			madfas[3].id = GameCanvasView.objects.size();
			GameCanvasView.objects.addElement(madfas[3]);
			Enemy4.enemies.addElement(madfas[3]);
			madfas[4] = new Enemy4(GameCanvasView.stoneImage, GameCanvasView.stoneImage.getWidth() / 8, GameCanvasView.stoneImage.getHeight(), 1);
			madfas[4].moveTo(686, 784);
			madfas[4].id = GameCanvasView.objects.size();
			GameCanvasView.objects.addElement(madfas[4]);
			Enemy4.enemies.addElement(madfas[4]);
			madfas[5] = new Enemy4(GameCanvasView.stoneImage, GameCanvasView.stoneImage.getWidth() / 8, GameCanvasView.stoneImage.getHeight(), 1);
			madfas[5].moveTo(492, 418);
			madfas[5].id = GameCanvasView.objects.size();
			GameCanvasView.objects.addElement(madfas[5]);
			Enemy4.enemies.addElement(madfas[5]);
			madfas[6] = new Enemy4(GameCanvasView.stoneImage, GameCanvasView.stoneImage.getWidth() / 8, GameCanvasView.stoneImage.getHeight(), 1);
			madfas[6].moveTo(678, 418);
			madfas[6].id = GameCanvasView.objects.size();
			GameCanvasView.objects.addElement(madfas[6]);
			Enemy4.enemies.addElement(madfas[6]);
			madfas[7] = new Enemy4(GameCanvasView.treeImage, GameCanvasView.treeImage.getWidth() / 8, GameCanvasView.treeImage.getHeight(), 0);
			madfas[7].moveTo(46, 362);
			madfas[7].id = GameCanvasView.objects.size();
			GameCanvasView.objects.addElement(madfas[7]);
			Enemy4.enemies.addElement(madfas[7]);
			madfas[8] = new Enemy4(GameCanvasView.treeImage, GameCanvasView.treeImage.getWidth() / 8, GameCanvasView.treeImage.getHeight(), 0);
			madfas[8].moveTo(46, 986);
			madfas[8].id = GameCanvasView.objects.size();
			GameCanvasView.objects.addElement(madfas[8]);
			Enemy4.enemies.addElement(madfas[8]);
			madfas[9] = new Enemy4(GameCanvasView.treeImage, GameCanvasView.treeImage.getWidth() / 8, GameCanvasView.treeImage.getHeight(), 0);
			madfas[9].moveTo(300, 1122);
			madfas[9].id = GameCanvasView.objects.size();
			GameCanvasView.objects.addElement(madfas[9]);
			Enemy4.enemies.addElement(madfas[9]);
			madfas[10] = new Enemy4(GameCanvasView.treeImage, GameCanvasView.treeImage.getWidth() / 8, GameCanvasView.treeImage.getHeight(), 0);
			madfas[10].moveTo(780, 1216);
			madfas[10].id = GameCanvasView.objects.size();
			GameCanvasView.objects.addElement(madfas[10]);
			Enemy4.enemies.addElement(madfas[10]);
			madfas[11] = new Enemy4(GameCanvasView.treeImage, GameCanvasView.treeImage.getWidth() / 8, GameCanvasView.treeImage.getHeight(), 0);
			madfas[11].moveTo(1018, 516);
			madfas[11].id = GameCanvasView.objects.size();
			GameCanvasView.objects.addElement(madfas[11]);
			Enemy4.enemies.addElement(madfas[11]);
		} else {
			Enemy4.restoreEnemies(factory);
		}

		++this.progress;
		Enemy target;
		if(factory == null) {
			// Six targets with states 1 to 6 in slot order. Slots 3 and 4 share fuelImage1 and
			// slot 5 uses fuelImage2. Each target goes into objects, onto overlay layer 1 and into
			// Enemy.instances.
			Enemy[] targets = new Enemy[6];
			Enemy.instances = new Vector();
			// The first two targets take their images from LevelCanvasView's fields, not from the
			// GameCanvasView fields loaded above.
			targets[0] = new Enemy(LevelCanvasView.bushImage, LevelCanvasView.bushImage.getWidth(), LevelCanvasView.bushImage.getHeight(), 0, 0, 20);
			targets[0].setState(1);
			targets[0].moveTo(500, 60);
			targets[0].id = GameCanvasView.objects.size();
			GameCanvasView.objects.addElement(targets[0]);
			MapOverlay.getInstance().addOverlay(targets[0], 1);
			Enemy.instances.addElement(targets[0]);
			targets[1] = new Enemy(LevelCanvasView.fenceImage, LevelCanvasView.fenceImage.getWidth(), LevelCanvasView.fenceImage.getHeight(), 0, 0, 20);
			targets[1].setState(2);
			targets[1].moveTo(420, 206);
			targets[1].id = GameCanvasView.objects.size();
			GameCanvasView.objects.addElement(targets[1]);
			MapOverlay.getInstance().addOverlay(targets[1], 1);
			Enemy.instances.addElement(targets[1]);
			targets[2] = new Enemy(GameCanvasView.cloudImage, GameCanvasView.cloudImage.getWidth(), GameCanvasView.cloudImage.getHeight(), 0, 0, 20);
			targets[2].setState(3);
			targets[2].moveTo(520, 1026);
			targets[2].id = GameCanvasView.objects.size();
			GameCanvasView.objects.addElement(targets[2]);
			MapOverlay.getInstance().addOverlay(targets[2], 1);
			Enemy.instances.addElement(targets[2]);
			target = new Enemy(LevelData.fuelImage1, LevelData.fuelImage1.getWidth(), LevelData.fuelImage1.getHeight(), 0, 0, 20);
			targets[3] = target;
			target.setState(4);
			targets[3].moveTo(406, 560);
			targets[3].id = GameCanvasView.objects.size();
			GameCanvasView.objects.addElement(targets[3]);
			MapOverlay.getInstance().addOverlay(targets[3], 1);
			Enemy.instances.addElement(targets[3]);
			target = new Enemy(LevelData.fuelImage1, LevelData.fuelImage1.getWidth(), LevelData.fuelImage1.getHeight(), 0, 0, 20);
			targets[4] = target;
			target.setState(5);
			targets[4].moveTo(686, 560);
			targets[4].id = GameCanvasView.objects.size();
			GameCanvasView.objects.addElement(targets[4]);
			MapOverlay.getInstance().addOverlay(targets[4], 1);
			Enemy.instances.addElement(targets[4]);
			target = new Enemy(LevelData.fuelImage2, LevelData.fuelImage2.getWidth(), LevelData.fuelImage2.getHeight(), 0, 0, 20);
			targets[5] = target;
			target.setState(6);
			targets[5].moveTo(558, 560);
			targets[5].id = GameCanvasView.objects.size();
			GameCanvasView.objects.addElement(targets[5]);
			MapOverlay.getInstance().addOverlay(targets[5], 1);
			Enemy.instances.addElement(targets[5]);
		} else {
			// Enemy.instances is rebuilt in both branches. A null from createSpawner drops that
			// slot, and each state stays tied to its slot number, so a missing spawner leaves a
			// gap in 1 to 6 rather than renumbering the rest. No position is set in this branch.
			Enemy.instances = new Vector();
			if((target = factory.createSpawner(1, LevelCanvasView.bushImage)) != null) {
				target.setState(1);
				target.id = GameCanvasView.objects.size();
				GameCanvasView.objects.addElement(target);
				MapOverlay.getInstance().addOverlay(target, 1);
				Enemy.instances.addElement(target);
			}

			if((target = factory.createSpawner(2, LevelCanvasView.fenceImage)) != null) {
				target.setState(2);
				target.id = GameCanvasView.objects.size();
				GameCanvasView.objects.addElement(target);
				MapOverlay.getInstance().addOverlay(target, 1);
				Enemy.instances.addElement(target);
			}

			if((target = factory.createSpawner(3, GameCanvasView.cloudImage)) != null) {
				target.setState(3);
				target.id = GameCanvasView.objects.size();
				GameCanvasView.objects.addElement(target);
				MapOverlay.getInstance().addOverlay(target, 1);
				Enemy.instances.addElement(target);
			}

			if((target = factory.createSpawner(4, LevelData.fuelImage1)) != null) {
				target.setState(4);
				target.id = GameCanvasView.objects.size();
				GameCanvasView.objects.addElement(target);
				MapOverlay.getInstance().addOverlay(target, 1);
				Enemy.instances.addElement(target);
			}

			if((target = factory.createSpawner(5, LevelData.fuelImage1)) != null) {
				target.setState(5);
				target.id = GameCanvasView.objects.size();
				GameCanvasView.objects.addElement(target);
				MapOverlay.getInstance().addOverlay(target, 1);
				Enemy.instances.addElement(target);
			}

			if((target = factory.createSpawner(6, LevelData.fuelImage2)) != null) {
				target.setState(6);
				target.id = GameCanvasView.objects.size();
				GameCanvasView.objects.addElement(target);
				MapOverlay.getInstance().addOverlay(target, 1);
				Enemy.instances.addElement(target);
			}
		}

		++this.progress;
		// The factory is not read after this point, so the view's screen is cleared only once
		// every group has been built.
		this.view.setScreen(null);
		Enemy3.initialize();
		++this.progress;
		EffectImages.release();
		SoundManager.getInstance().loadSounds();
		this.progress += 5;
		// The flag is cleared before notify, so the waiting thread sees it cleared when it wakes.
		// notify must run while holding levelCur's monitor, or it throws
		// IllegalMonitorStateException.
		October.levelCur.suspended = false;

		// wake up the thread waiting for the level to finish loading
		synchronized(October.levelCur) {
			October.levelCur.notify();
		}
	}
}
