/*
 * Runs a level screen whose two walls and five spike actors live in static fields. update() undoes
 * the player's move on leaving the world or touching a wall or map object, then lets touched
 * wrecks take hits. Once exitCounter is positive, it forces every spike to phase 1 and then
 * advances every actor group. render() paints into an offscreen buffer and copies it to the
 * screen. Both methods dereference player, objects, the walls and the spikes, so those must be
 * loaded before the first frame.
 */
package october;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.MapOverlay;

/**
 * Same loop as LevelData, with two walls and five spike actors.
 */
public final class Level3 extends GameCanvasView{
	//sprites
	static Image topImage, bottomImage;
	static SpriteActor topWall, bottomWall;
	
	/**
	 * update() and render() call each of these five directly, so a null spike fails the frame.
	 */
	static Player2 turret1, turret2, turret3, turret4, turret5;
	
	/**
	 * Same release as LevelData, plus the spike references.
	 */
	public static void releaseResources(){
		//everything in the game
		brickImage = dirtImage = rockImage = treeImage = stoneImage = flowerImage = bushImage = fenceImage = signImage = extraImage = null;
		Actor.shotImage  = Actor.enemyImage = Actor.spriteImage = null;
		EffectImages.bumbImage = EffectImages.bloodImages[0] = EffectImages.bloodImages[1] =  EffectImages.bloodImages[2] = EffectImages.bloodImages[3] = null;
		// Drops this class's references to the spike actors so they stop being reachable from
		// here.
		turret1 = turret2 = turret3=turret4=turret5 = null;
		EffectImages.staticBumbImage= null;
		
		// Each slot is nulled before the vector is dropped, so any other holder of this Vector no
		// longer reaches the actors through it.
		if(objects != null){
			for(int i = 0; i < objects.size(); i++)
				objects.setElementAt(null, i);
		}
		objects = null;
		Animator.reset();
		
		backdrop = null;
		player = null;

		Enemy2.clearEnemies();
		Soldier.unloadAll();
		Enemy4.clearEnemies();
		Enemy.clearAll();
		Enemy3.releaseResources();
		
		EffectImages.release();
		SoundManager.getInstance().releaseAllPlayers();
				
		LoadingScreen.display = null;
		
		releaseImages();
		
		MapOverlay.reset();
		
		System.gc();
	}
		
	
	public Level3(October main) {
		super(main);
	}

	/**
	 * The movement checks form one if/else chain that stops at the first hit, so undoMove() is
	 * called at most once from them. For example, with player.x 10, width 32 and worldWidth 40, 10
	 * + 32 = 42 > 40, so the move is undone before any wall is tested.
	 */
	public final void update()
	{
		//undo the player's move when it leaves the map or runs into something
		if ((player.x < 0) || ((player.x + player.layer.getWidth()) > Camera.worldWidth) ||
		( player.y  < 0  ) || ((player.y + player.layer.getHeight()) > Camera.worldHeight))
		{
			player.undoMove();
		}
				
		else
			if (player.collidesWithActor(bottomWall, true))
			{
				// Prints to the console on every frame of contact with the bottom wall.
				System.out.println("bottom");
				player.undoMove();
			}			
			else if (player.collidesWithActor(topWall, true))
			{
				System.out.println("top:" + topWall.layer.getY());
				System.out.println("player:" + player.layer.getY());
				player.undoMove();
			}
			else
			{
				boolean collides = false;
				for (int j = 0; j < objects.size(); j++)
				{
					SpriteActor obj = (SpriteActor) objects.elementAt(j);
					// Soldier entries never block the player here, and the player's own entry is
					// skipped by matching id.
					if (!(obj instanceof Soldier))
					{
						if (player.id == obj.id)
							continue;
				
						if (player.collidesWithActor(obj, true))
						{
							collides = true;
							break;
						}
					}
				}
	
				if (collides)
				{
					player.undoMove();
				}
			}	

		// Runs whether or not the move was undone, so every wreck touching the player takes a hit
		// on each frame.
		for (int j = 0; j < Enemy3.instances.size(); j++)
		{
			Enemy3 wreck = (Enemy3) Enemy3.instances.elementAt(j);
			if (player.collidesWithActor(wreck, true))
			{
				wreck.takeHit(player);
			}
		}

		//set all spikes to phase 1
		if (exitCounter > 0 && !gameOver)
		{
			turret1.setPhase(1);
			turret2.setPhase(1);
			turret3.setPhase(1);
			turret4.setPhase(1);
			turret5.setPhase(1);
		}

		// player.update() comes after the checks above, so they judge the position reached before
		// this call.
		player.update();

		
		Actor.updateAll();
		

		EffectImages.update();
		Enemy4.updateEnemies();
		Enemy2.updateAll();
		Soldier.updateAll();
		Enemy3.update();

		MapOverlay.getInstance().updateOverlays();
		
		
	}
	
	
	/**
	 * Offscreen buffer; it is swapped and rotated by 90 degrees when testForSupported fails, as in
	 * LevelData.
	 */
	public final void render(Graphics g)
	{
		
		Image image;
		if (October.testForSupported(getWidth(), getHeight()))
			image = Image.createImage(getWidth(), getHeight());
		else
			image = Image.createImage(getHeight(), getWidth());
		
		Graphics g2 = image.getGraphics();
		g2.setClip(0, 0, Camera.viewWidth, Camera.viewHeight);
		
		g2.setColor(0xffffff);
		g2.fillRect(0,0, Camera.viewWidth, Camera.viewHeight);
		// While the overlay is active, the frame shows only overlayImage centred on white; the
		// world is not drawn and the method returns after flushing.
		if (overlayActive)
		{
			overlayShown = true;
			g2.drawImage(overlayImage, image.getWidth() / 2,
					image.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);


			if (October.testForSupported(getWidth(), getHeight()))
				g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
			else
				g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(),
						javax.microedition.lcdui.game.Sprite.TRANS_ROT90, 0, 0, Graphics.TOP | Graphics.LEFT);
			flushGraphics();
			return;
		}
		
		// Later draws cover earlier ones: backdrop, walls, spikes, effects and bars go first, then
		// the player, with the map overlay on top.
		backdrop.render(g2);
		topWall.render(g2);
		bottomWall.render(g2);
		
		//renders the mobs
		Enemy.drawAll(g2);
		turret1.render(g2);
		turret2.render(g2);
		turret3.render(g2);
		turret4.render(g2);
		turret5.render(g2);
		//renders the effects
		EffectImages.draw(g2);
		StatusBar.drawBars(g2);
		
		Enemy4.renderEnemies(g2);
		Enemy2.renderAll(g2);
		Soldier.drawAll(g2);
		
		player.render(g2);

		// render other objects
		Actor.drawAll(g2);
		Enemy3.renderAll(g2);
		paintSprites(g2);
		MapOverlay.getInstance().render(g2);
		
		if (October.testForSupported(getWidth(), getHeight()))
			g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
		else
			g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(),
					javax.microedition.lcdui.game.Sprite.TRANS_ROT90, 0, 0, Graphics.TOP | Graphics.LEFT);
		flushGraphics();
	}
	
}
