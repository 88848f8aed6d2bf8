/*
 * Runs level five's frame loop. update resolves the player's collisions against the world bounds,
 * backdrop2 and blocking objects, lets any touching Enemy3 take a hit, then advances every actor
 * group. render draws everything back to front into an offscreen image, rotated when the screen
 * needs it, or only a centered overlay while one is active. releaseResources drops the level's
 * static images, objects and enemy lists in one pass.
 */
package october;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.MapOverlay;

public final class Level5Screen extends GameCanvasView {

	/** Advance the game by one frame */
	public final void update() {
		
		// If outside the map, touching the backdrop or colliding with an object
		if (player.x >= 0
				&& player.x + player.image.getWidth() <= Camera.worldWidth
				&& player.y >= 0
				&& player.y + player.image.getHeight() <= Camera.worldHeight) {

			// These checks run before player.update, so any undoMove acts on the position reached
			// before this frame's update.
			if (!player.collidesWithActor(backdrop2, true)) {

				// Check for collisions
				for (int i = 0; i < objects.size(); i++) {

					SpriteActor obj = (SpriteActor) objects.elementAt(i);

					// Soldiers don't block; don't try to hit self
					if (!(obj instanceof Soldier) && player.id != obj.id
							&& player.collidesWithActor(obj, true)) {
						// The loop breaks at the first blocking object, so undoMove runs at most
						// once per frame.
						player.undoMove();
						break;
					}

				}

			} else {
				player.undoMove();
			}

		} else {
			player.undoMove();
		}

		// Check for touching enemies
		for (int i = 0; i < Enemy3.instances.size(); i++) {
			// Touching an enemy never blocks movement; the enemy takes the hit with the player
			// passed in.
			if (player.collidesWithActor((Enemy3) Enemy3.instances.elementAt(i), true)) {	
				((Enemy3) Enemy3.instances.elementAt(i)).takeHit(player);				
			}
		}



		player.update();

		// Update other objects
		Actor.updateAll();
		EffectImages.update();
		Enemy4.updateEnemies();
		Enemy2.updateAll();
		Soldier.updateAll();
		Enemy3.update();	
		MapOverlay.getInstance().updateOverlays();
		
	}
	
	
	static Image wallImage;

	
	/** Render frame */
	public final void render(Graphics g) {

		// A new buffer is allocated on every render call; the TRANS_ROT90 draw at the end turns a
		// swapped-size buffer back to the screen's shape.
		Image internalImage;
		// Offscreen buffer, swapped in size when the screen has to be rotated
		if (October.testForSupported(getWidth(), getHeight())) {
			internalImage = Image.createImage(getWidth(),getHeight());
		} else {
			internalImage = Image.createImage(getHeight(),getWidth());
		}

		Graphics mB = internalImage.getGraphics();

		mB.setClip(0, 0, Camera.viewWidth, Camera.viewHeight);
		mB.setColor(0x00FFFFFF);
		mB.fillRect(0, 0, Camera.viewWidth, Camera.viewHeight);
		// While an overlay is active the world is not drawn at all: the buffer is cleared to
		// white, the overlay is centered and shown, and the method returns.
		if (overlayActive) {
			overlayShown = true;
			mB.drawImage(overlayImage,
					internalImage.getWidth() / 2,
					internalImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
			if (October.testForSupported(getWidth(), getHeight())) {
				g.drawImage(internalImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			} else {
				g.drawRegion(internalImage, 0, 0, internalImage.getWidth(), internalImage.getHeight(), Sprite.TRANS_ROT90, 0, 0, Graphics.TOP | Graphics.LEFT);
			}
			flushGraphics();
			return;
		}	
		
		// Later draws paint over earlier ones, so the backdrops go first and the map overlay last,
		// on top.
		backdrop.render(mB);
		backdrop2.render(mB);
	
		// Draw objects	
		Enemy.drawAll(mB);
		EffectImages.draw(mB);
		StatusBar.drawBars(mB);
		
		Enemy4.renderEnemies(mB);
		Enemy2.renderAll(mB);		
		Soldier.drawAll(mB);
		player.render(mB);
		Actor.drawAll(mB);
		Enemy3.renderAll(mB);   
	    paintSprites(mB);	 	    	
		MapOverlay.getInstance().render(mB);
	
		if (October.testForSupported(getWidth(), getHeight())) {
			g.drawImage(internalImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		} else {
			g.drawRegion(internalImage, 0, 0, internalImage.getWidth(), internalImage.getHeight(), Sprite.TRANS_ROT90, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
		
		// Send graphics to device
		flushGraphics();
	
	}
	
	/**
	 * Statics and lists are nulled so their images can be collected; MapOverlay.reset makes the
	 * next getInstance build a fresh overlay and reload its map. System.gc is a request, not a
	 * guarantee.
	 */
	public static void releaseResources() {
		brickImage = null;
		dirtImage = null;
		rockImage = null;
		treeImage = null;
		stoneImage = null;
		flowerImage = null;
		bushImage = null;
		fenceImage = null;
		signImage = null;		
		extraImage = null;
		
		Actor.shotImage = null;
		Actor.enemyImage = null;
		Actor.spriteImage = null;
		
		EffectImages.bumbImage = null;
		EffectImages.bloodImages[0] = null;
		EffectImages.bloodImages[1] = null;
		EffectImages.bloodImages[2] = null;
		EffectImages.bloodImages[3] = null;
		EffectImages.staticBumbImage = null;
		
		if (objects != null) {
			for (int i = 0; i < objects.size(); i++) {
				objects.setElementAt(null, i);
			}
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
	
	public Level5Screen(October midlet) {
		super(midlet);
	}
	
	static SpriteActor backdrop2;
	static Image target2Image;
	
	static Image target4Image;
			
	static Image target5Image;
	static Image target6Image;
	
}
