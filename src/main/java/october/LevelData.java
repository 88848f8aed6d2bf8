/*
 * Runs a level screen with a single static wall. update() undoes the player's move when it leaves
 * the world, touches the wall or touches a non-Soldier map object. It then lets every touched
 * wreck take a hit and advances each actor group. render() paints into an offscreen buffer and
 * copies it to the screen. releaseResources() empties the shared statics, which update() and
 * render() need filled again before they run.
 */
package october;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.MapOverlay;

public final class LevelData extends GameCanvasView{
	//sprites
	static Image wallImage, fuelImage1, fuelImage2;
	/**
	 * Tested in update() before any map object and drawn right after the backdrop.
	 */
	static SpriteActor wall;
	
	public static void releaseResources(){
		//everything in the game
		brickImage = dirtImage = rockImage = treeImage = stoneImage = flowerImage = bushImage = fenceImage = signImage = extraImage = null;
		Actor.shotImage  = Actor.enemyImage = Actor.spriteImage = null;
		EffectImages.bumbImage = EffectImages.bloodImages[0] = EffectImages.bloodImages[1] =  EffectImages.bloodImages[2] = EffectImages.bloodImages[3] = EffectImages.staticBumbImage= null;
		
		// Every element is nulled before the vector is dropped, so other holders of this Vector
		// stop reaching the actors.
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
		
	
	public LevelData(October main) {
		super(main);
	}
	

	public final void update()
	{
		//undo the player's move when it leaves the map or runs into something
		if ((player.x < 0) || ((player.x + player.layer.getWidth()) > Camera.worldWidth) ||
		( player.y < 0 ) || ((player.y + player.layer.getHeight()) > Camera.worldHeight))
		{
			player.undoMove();
		}
			else
	
			if (player.collidesWithActor(wall, true))
			{
				player.undoMove();
			}
			else
			{
				boolean collides = false;
				// Stops at the first blocking object, since one hit is enough to undo the move.
				for (int j = 0; j < objects.size(); j++)
				{
					SpriteActor obj = (SpriteActor) objects.elementAt(j);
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

		// Independent of the checks above: every wreck the player overlaps takes a hit each frame,
		// even when the move was undone.
		for (int j = 0; j < Enemy3.instances.size(); j++)
		{
			Enemy3 wreck = (Enemy3) Enemy3.instances.elementAt(j);
			if (player.collidesWithActor(wreck, true))
			{
				wreck.takeHit(player);
			}
		}

		player.update();

		Actor.updateAll();

		EffectImages.update();
		Enemy4.updateEnemies();
		Enemy2.updateAll();
		Soldier.updateAll();
		Enemy3.update();

		MapOverlay.getInstance().updateOverlays();
		
	}
	
	
	public final void render(Graphics g)
	{
		
		Image image;
		// A new buffer is made on every call. When testForSupported fails, width and height are
		// swapped, so a 240x320 canvas gives a 320x240 buffer that is later drawn with
		// TRANS_ROT90.
		if (October.testForSupported(getWidth(), getHeight()))
			image = Image.createImage(getWidth(), getHeight());
		else
			image = Image.createImage(getHeight(), getWidth());
		
		Graphics g2 = image.getGraphics();
		g2.setClip(0, 0, Camera.viewWidth, Camera.viewHeight);
		
		g2.setColor(0xffffff);
		g2.fillRect(0,0, Camera.viewWidth, Camera.viewHeight);
		// With the overlay active, the frame shows only overlayImage centred on white and returns
		// early, so the world is skipped.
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
		
		// Draw order sets stacking: backdrop, wall and enemies first, the player later, and
		// MapOverlay last so it lies on top.
		backdrop.render(g2);
		wall.render(g2);
		
		//renders the mobs
		Enemy.drawAll(g2);
		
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
