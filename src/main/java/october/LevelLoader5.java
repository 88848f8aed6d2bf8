/*
 * Fills the shared static state a level screen plays from. It loads images into static fields,
 * places the backdrop and a wall, and creates the player. It then either spawns fixed soldiers,
 * Enemy4 actors and Enemy targets at hard-coded positions, or restores them from the saved game
 * returned by the canvas's getScreen(). Every entity appended to GameCanvasView.objects gets its
 * index there as id, and progress rises after each step. An Exception ends loading at its step,
 * and one waiter on October.levelCur is then notified either way.
 */
package october;

import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import unnamed.MapOverlay;
import unnamed.SpriteFactory;

final class LevelLoader5 extends LoadingScreen
{
	/**
	 * Its getScreen() result decides the path: non-null restores a saved game, null starts a fresh
	 * one.
	 */
	private final GameCanvasView screen;
	
	LevelLoader5(int levelnum, Displayable nextScreen,  GameCanvasView canvas)
	{
		// 45 equals the sum of all progress increments in a complete load(): 23 single image
		// steps, 5 after loadImages(), 12 more single steps and 5 after the sounds. Adding or
		// removing a step in load() changes that sum.
		super(45, nextScreen);
		screen = canvas;
	}
	
	public final void load()
	{

		try
		{
			// Image.createImage throws when a resource cannot be loaded, which jumps to the catch
			// and leaves every later field untouched.
			GameCanvasView.overlayImage = Image.createImage("/pics/tasks/5.jpg");
			
			Level5Screen.wallImage = Image.createImage("/l5Wall.png");
			
			// The wall actor is placed at (200, 72) before any progress is counted, so a failure
			// here leaves progress at 0.
			Level5Screen.backdrop2 = new SpriteActor(Level5Screen.wallImage);
			Level5Screen.backdrop2.moveTo(200, 72);
			
			
			// Later steps take these shared fields by role: brickImage builds the backdrop,
			// dirtImage the player, stoneImage and treeImage the Enemy4 actors, and extraImage the
			// soldiers.
			GameCanvasView.brickImage = Image.createImage("/l5Back.jpg");
			progress++;
			
			GameCanvasView.dirtImage = Image.createImage("/player.png");
			progress++;
			
			GameCanvasView.rockImage = Image.createImage("/enemy.png");
			progress++;
			
			GameCanvasView.treeImage = Image.createImage("/madfaGreen.png");
			progress++;
			
			GameCanvasView.stoneImage = Image.createImage("/madfaYellow.png");
			progress++;
			
			
			GameCanvasView.cloudImage = Image.createImage("/target2.png");
			progress++;
			
			GameCanvasView.bushImage = Image.createImage("/target3.png");
			progress++;
			
			GameCanvasView.fenceImage = Image.createImage("/target4.png");
			progress++;
			
			Image.createImage("/l5Target1.png");
			progress++;
			
			Level5Screen.target2Image = Image.createImage("/l5Target2.png");
			progress++;
			
			Level5Screen.target4Image = Image.createImage("/l5Target4.png");
			progress++;
			
			Level5Screen.target5Image = Image.createImage("/l5Target5.png");
			progress++;
			
			Level5Screen.target6Image = Image.createImage("/l5Target6.png");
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
			
			GameCanvasView.loadImages();
			progress += 5;
			
			MapOverlay.getInstance();
			progress++;
			
			// A fresh Vector replaces any earlier objects, so ids restart at 0 and the player,
			// added first, gets id 0.
			GameCanvasView.objects = new Vector();
			
			GameCanvasView.backdrop = new SpriteActor(GameCanvasView.brickImage);
			progress++;
			GameCanvasView.backdrop.moveTo(0, 0);
			progress++;
			
			//load player state
			SpriteFactory loadGame = screen.getScreen();
			// A null result means a new game, and the player is built from the sheet and placed at
			// (0, 305). Otherwise the saved game creates it. The same null test picks spawn or
			// restore for each group below.
			if (loadGame == null)
			{
				// Passes one eighth of the sheet width and half its height, so a 256x64 sheet
				// gives 32 and 32.
				GameCanvasView.player = new Player2(GameCanvasView.dirtImage, GameCanvasView.dirtImage.getWidth() / 8,
						GameCanvasView.dirtImage.getHeight() / 2);
	
				GameCanvasView.player.moveTo(0, 305);
			}
			else
			{
				GameCanvasView.player = loadGame.createPlayer(GameCanvasView.dirtImage);
				
			}
			progress++;
			
			((Player2) GameCanvasView.player).id = GameCanvasView.objects.size();
			progress++;
			GameCanvasView.objects.addElement(GameCanvasView.player);
			progress++;
			// The player is added to MapOverlay with 0, while each Enemy target below is added
			// with 1.
			MapOverlay.getInstance().addOverlay(GameCanvasView.player, 0);
			Camera.follow(GameCanvasView.player);
			progress++;
			
			if (loadGame == null)
				Enemy2.spawnGroupE();
			else
				Enemy2.loadEnemies(loadGame);
			progress++;
			
			if (loadGame == null)
			{
				Soldier tmp;
				// Replacing Soldier.enemies drops any earlier list. Each of the eleven soldiers
				// below goes into objects, with its index as id, and into Soldier.enemies. The
				// sheet is split by a third of its width and an eighth of its height, so 96x256
				// gives 32 and 32.
				Soldier.enemies = new Vector();
				
				tmp = new Soldier(GameCanvasView.extraImage, GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8);
				// Soldiers sharing a byIndex value stand close together: two use 10, and three
				// each use 1, 3 and 8.
				tmp.parent = Animator.byIndex(10);
				tmp.moveTo(372, 1104);
				tmp.id = GameCanvasView.objects.size();
				GameCanvasView.objects.addElement(tmp);
				Soldier.enemies.addElement(tmp);
				
				tmp = new Soldier(GameCanvasView.extraImage, GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8);
				tmp.parent = Animator.byIndex(10);
				tmp.moveTo(466, 1112);
				tmp.id = GameCanvasView.objects.size();
				GameCanvasView.objects.addElement(tmp);
				Soldier.enemies.addElement(tmp);
				
				tmp = new Soldier(GameCanvasView.extraImage, GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8);
				tmp.parent = Animator.byIndex(1);
				tmp.moveTo(350, 250);
				tmp.id = GameCanvasView.objects.size();
				GameCanvasView.objects.addElement(tmp);
				Soldier.enemies.addElement(tmp);
				
				tmp = new Soldier(GameCanvasView.extraImage, GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8);
				tmp.parent = Animator.byIndex(1);
				tmp.moveTo(440, 250);
				tmp.id = GameCanvasView.objects.size();
				GameCanvasView.objects.addElement(tmp);
				Soldier.enemies.addElement(tmp);
				
				tmp = new Soldier(GameCanvasView.extraImage, GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8);
				tmp.parent = Animator.byIndex(1);
				tmp.moveTo(494, 250);
				tmp.id = GameCanvasView.objects.size();
				GameCanvasView.objects.addElement(tmp);
				Soldier.enemies.addElement(tmp);
				
				tmp = new Soldier(GameCanvasView.extraImage, GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8);
				tmp.parent = Animator.byIndex(3);
				tmp.moveTo(738, 300);
				tmp.id = GameCanvasView.objects.size();
				GameCanvasView.objects.addElement(tmp);
				Soldier.enemies.addElement(tmp);
				
				tmp = new Soldier(GameCanvasView.extraImage, GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8);
				tmp.parent = Animator.byIndex(3);
				tmp.moveTo(800, 326);
				tmp.id = GameCanvasView.objects.size();
				GameCanvasView.objects.addElement(tmp);
				Soldier.enemies.addElement(tmp);
				
				tmp = new Soldier(GameCanvasView.extraImage, GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8);
				tmp.parent = Animator.byIndex(3);
				tmp.moveTo(852, 352);
				tmp.id = GameCanvasView.objects.size();
				GameCanvasView.objects.addElement(tmp);
				Soldier.enemies.addElement(tmp);
				
				tmp = new Soldier(GameCanvasView.extraImage, GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8);
				tmp.parent = Animator.byIndex(8);
				tmp.moveTo(846, 856);
				tmp.id = GameCanvasView.objects.size();
				GameCanvasView.objects.addElement(tmp);
				Soldier.enemies.addElement(tmp);
				
				tmp = new Soldier(GameCanvasView.extraImage, GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8);
				tmp.parent = Animator.byIndex(8);
				tmp.moveTo(846, 934);
				tmp.id = GameCanvasView.objects.size();
				GameCanvasView.objects.addElement(tmp);
				Soldier.enemies.addElement(tmp);
				
				tmp = new Soldier(GameCanvasView.extraImage, GameCanvasView.extraImage.getWidth() / 3, GameCanvasView.extraImage.getHeight() / 8);
				tmp.parent = Animator.byIndex(8);
				tmp.moveTo(846, 1000);
				tmp.id = GameCanvasView.objects.size();
				GameCanvasView.objects.addElement(tmp);
				Soldier.enemies.addElement(tmp);
				
				
			}
			else
			{
				// On restore none of the fixed soldiers above are built; Soldier.loadAll takes the
				// saved game instead.
				Soldier.loadAll(loadGame);
			}
			progress++;
			
			if (loadGame == null)
			{
				Enemy4 tmp;
				// Six Enemy4 actors: two cut from stoneImage with last argument 1 at x 154, and
				// four from treeImage with 0. Each sheet is split to one eighth of its width at
				// full height.
				Enemy4.enemies = new Vector();
				
				tmp = new Enemy4(GameCanvasView.stoneImage, GameCanvasView.stoneImage.getWidth() / 8, GameCanvasView.stoneImage.getHeight(), 1);
				tmp.moveTo(154, 540);
				tmp.id = GameCanvasView.objects.size();
				GameCanvasView.objects.addElement(tmp);
				Enemy4.enemies.addElement(tmp);
				
				tmp = new Enemy4(GameCanvasView.stoneImage, GameCanvasView.stoneImage.getWidth() / 8,  GameCanvasView.stoneImage.getHeight(), 1);
				tmp.moveTo(154, 720);
				tmp.id = GameCanvasView.objects.size();
				GameCanvasView.objects.addElement(tmp);
				Enemy4.enemies.addElement(tmp);
				
				tmp = new Enemy4(GameCanvasView.treeImage, GameCanvasView.treeImage.getWidth() / 8,  GameCanvasView.treeImage.getHeight(), 0);
				tmp.moveTo(580, 200);
				tmp.id = GameCanvasView.objects.size();
				GameCanvasView.objects.addElement(tmp);
				Enemy4.enemies.addElement(tmp);
				
				tmp = new Enemy4(GameCanvasView.treeImage, GameCanvasView.treeImage.getWidth() / 8,  GameCanvasView.treeImage.getHeight(), 0);
				tmp.moveTo(900, 460);
				tmp.id = GameCanvasView.objects.size();
				GameCanvasView.objects.addElement(tmp);
				Enemy4.enemies.addElement(tmp);
				
				tmp = new Enemy4(GameCanvasView.treeImage, GameCanvasView.treeImage.getWidth() / 8,  GameCanvasView.treeImage.getHeight(), 0);
				tmp.moveTo(880, 800);
				tmp.id = GameCanvasView.objects.size();
				GameCanvasView.objects.addElement(tmp);
				Enemy4.enemies.addElement(tmp);
				
				tmp = new Enemy4(GameCanvasView.treeImage, GameCanvasView.treeImage.getWidth() / 8,  GameCanvasView.treeImage.getHeight(), 0);
				tmp.moveTo(600, 1060);
				tmp.id = GameCanvasView.objects.size();
				GameCanvasView.objects.addElement(tmp);
				Enemy4.enemies.addElement(tmp);
			}
			else
			{
				Enemy4.restoreEnemies(loadGame);
			}
			progress++;
			
			if (loadGame == null)
			{
				Enemy tmp;
				// Nine targets take states 1 to 9 in order, each at the full size of its image.
				// Only state 2 (speed 6) and states 5, 7, 8 and 9 (speed 3) call setSpeed. Each
				// target goes into objects, MapOverlay and Enemy.instances.
				Enemy.instances = new Vector();											
			
				tmp = new Enemy(Level5Screen.target5Image, Level5Screen.target5Image.getWidth(), Level5Screen.target5Image.getHeight(), 0, 0, 20);
				tmp.setState(1);
				tmp.moveTo(350, 164);
				tmp.id = GameCanvasView.objects.size();
				GameCanvasView.objects.addElement(tmp);
				MapOverlay.getInstance().addOverlay(tmp, 1);
				Enemy.instances.addElement(tmp);
				
				tmp = new Enemy(Level5Screen.target2Image, Level5Screen.target2Image.getWidth(), Level5Screen.target2Image.getHeight(), 0, 0, 20);
				tmp.setState(2);
				tmp.moveTo(708, 164);
				tmp.setSpeed(6);
				tmp.id = GameCanvasView.objects.size();
				GameCanvasView.objects.addElement(tmp);
				MapOverlay.getInstance().addOverlay(tmp, 1);
				Enemy.instances.addElement(tmp);
				
				tmp = new Enemy(Level5Screen.target2Image, Level5Screen.target2Image.getWidth(), Level5Screen.target2Image.getHeight(), 0, 0, 20);
				tmp.setState(3);
				tmp.moveTo(940, 246);
				tmp.id = GameCanvasView.objects.size();
				GameCanvasView.objects.addElement(tmp);
				MapOverlay.getInstance().addOverlay(tmp, 1);
				Enemy.instances.addElement(tmp);
				
				tmp = new Enemy(Level5Screen.target4Image, Level5Screen.target4Image.getWidth(), Level5Screen.target4Image.getHeight(), 0, 0, 20);
				tmp.setState(4);
				tmp.moveTo(938, 948);
				tmp.id = GameCanvasView.objects.size();
				GameCanvasView.objects.addElement(tmp);
				MapOverlay.getInstance().addOverlay(tmp, 1);
				Enemy.instances.addElement(tmp);
				
				tmp = new Enemy(Level5Screen.target5Image, Level5Screen.target5Image.getWidth(), Level5Screen.target5Image.getHeight(), 0, 0, 20);
				tmp.setState(5);
				tmp.setSpeed(3);
				tmp.moveTo(708, 1164);
				tmp.id = GameCanvasView.objects.size();
				GameCanvasView.objects.addElement(tmp);
				MapOverlay.getInstance().addOverlay(tmp, 1);
				Enemy.instances.addElement(tmp);
				
				tmp = new Enemy(Level5Screen.target5Image, Level5Screen.target5Image.getWidth(), Level5Screen.target5Image.getHeight(), 0, 0, 20);
				tmp.setState(6);
				tmp.moveTo(350, 1164);
				tmp.id = GameCanvasView.objects.size();
				GameCanvasView.objects.addElement(tmp);
				MapOverlay.getInstance().addOverlay(tmp, 1);
				Enemy.instances.addElement(tmp);
				
					
				tmp = new Enemy(Level5Screen.target6Image, Level5Screen.target6Image.getWidth(), Level5Screen.target6Image.getHeight(), 0, 0, 20);
				tmp.setState(7);
				tmp.setSpeed(3);
				tmp.moveTo(420, 482);
				tmp.id = GameCanvasView.objects.size();
				GameCanvasView.objects.addElement(tmp);
				MapOverlay.getInstance().addOverlay(tmp, 1);
				Enemy.instances.addElement(tmp);
				
					
				tmp = new Enemy(Level5Screen.target6Image, Level5Screen.target6Image.getWidth(), Level5Screen.target6Image.getHeight(), 0, 0, 20);
				tmp.setState(8);
				tmp.setSpeed(3);
				tmp.moveTo(424, 780);
				tmp.id = GameCanvasView.objects.size();
				GameCanvasView.objects.addElement(tmp);
				MapOverlay.getInstance().addOverlay(tmp, 1);
				Enemy.instances.addElement(tmp);
				
				
				tmp = new Enemy(Level5Screen.target5Image, Level5Screen.target5Image.getWidth(), Level5Screen.target5Image.getHeight(), 0, 0, 20);
				tmp.setState(9);
				tmp.setSpeed(3);
				tmp.moveTo(862, 600);
				tmp.id = GameCanvasView.objects.size();
				GameCanvasView.objects.addElement(tmp);
				MapOverlay.getInstance().addOverlay(tmp, 1);
				Enemy.instances.addElement(tmp);
				
			}
			else
			{
				Enemy tmp;
				// The restore branch mirrors the fresh one: spawner k gets state k with the same
				// image and speed, but no moveTo call, so its position is whatever createSpawner
				// set.
				Enemy.instances = new Vector();
				tmp = loadGame.createSpawner(1, Level5Screen.target5Image);
				// A null spawner is skipped. Ids are still read from objects.size() when adding,
				// so they stay equal to indexes; with spawner 2 missing, spawner 3 takes the id
				// spawner 2 would have had.
				if (tmp != null)
				{
					tmp.setState(1);
					tmp.id = GameCanvasView.objects.size();
					GameCanvasView.objects.addElement(tmp);
					MapOverlay.getInstance().addOverlay(tmp, 1);
					Enemy.instances.addElement(tmp);
				}
				tmp = loadGame.createSpawner(2, Level5Screen.target2Image);
				if (tmp != null)
				{
					tmp.setState(2);
					tmp.setSpeed(6);
					
					tmp.id = GameCanvasView.objects.size();
					GameCanvasView.objects.addElement(tmp);
					MapOverlay.getInstance().addOverlay(tmp, 1);
					Enemy.instances.addElement(tmp);
				}
				tmp = loadGame.createSpawner(3, Level5Screen.target2Image);
				if (tmp != null)
				{
					tmp.setState(3);
					tmp.id = GameCanvasView.objects.size();
					GameCanvasView.objects.addElement(tmp);
					MapOverlay.getInstance().addOverlay(tmp, 1);
					Enemy.instances.addElement(tmp);
				}
				tmp = loadGame.createSpawner(4, Level5Screen.target4Image);
				if (tmp != null)
				{
					tmp.setState(4);
					tmp.id = GameCanvasView.objects.size();
					GameCanvasView.objects.addElement(tmp);
					MapOverlay.getInstance().addOverlay(tmp, 1);
					Enemy.instances.addElement(tmp);
				}
				tmp = loadGame.createSpawner(5, Level5Screen.target5Image);
				if (tmp != null)
				{
					tmp.setState(5);
					tmp.setSpeed(3);
					tmp.id = GameCanvasView.objects.size();
					GameCanvasView.objects.addElement(tmp);
					MapOverlay.getInstance().addOverlay(tmp, 1);
					Enemy.instances.addElement(tmp);
				}
				
				tmp = loadGame.createSpawner(6, Level5Screen.target5Image);
				
				if (tmp != null)
				{
					tmp.setState(6);
					tmp.id = GameCanvasView.objects.size();
					GameCanvasView.objects.addElement(tmp);
					MapOverlay.getInstance().addOverlay(tmp, 1);
					Enemy.instances.addElement(tmp);
				}
					
				tmp = loadGame.createSpawner(7, Level5Screen.target6Image);
				if (tmp != null)
				{

					tmp.setState(7);
					tmp.setSpeed(3);
					tmp.id = GameCanvasView.objects.size();
					GameCanvasView.objects.addElement(tmp);
					MapOverlay.getInstance().addOverlay(tmp, 1);
					Enemy.instances.addElement(tmp);
				}
				
					
				tmp = loadGame.createSpawner(8, Level5Screen.target6Image);
				if (tmp != null)
				{

					tmp.setState(8);
					tmp.setSpeed(3);
					tmp.id = GameCanvasView.objects.size();
					GameCanvasView.objects.addElement(tmp);
					MapOverlay.getInstance().addOverlay(tmp, 1);
					Enemy.instances.addElement(tmp);
				}
				tmp = loadGame.createSpawner(9, Level5Screen.target5Image);
				if (tmp != null)
				{

					tmp.setState(9);
					tmp.setSpeed(3);
					tmp.id = GameCanvasView.objects.size();
					GameCanvasView.objects.addElement(tmp);
					MapOverlay.getInstance().addOverlay(tmp, 1);
					Enemy.instances.addElement(tmp);
				}
			}
			progress++;
			
			Enemy3.initialize();
			progress++;
			
			EffectImages.release();
			// Sounds count as the final five steps, bringing a complete load to 45.
			SoundManager.getInstance().reloadSounds();
			progress += 5;
			
			// Reached only when no step threw; after an exception, suspended keeps its previous
			// value.
			October.levelCur.suspended = false;
		}
		
		catch (Exception e)
		{
			// Loading stops at the failing step. progress stays below 45, the statics set so far
			// remain, and later ones keep their earlier values.
			e.printStackTrace();
		}
		//wake up whoever waits for the level
		 
		synchronized(October.levelCur)
		{
			// Runs after success and after a caught exception alike, so a waiter is not left
			// blocked when loading fails. notify() wakes a single waiting thread and must hold
			// October.levelCur's monitor, hence the synchronized block.
			October.levelCur.notify();
		}
	}
	
}
