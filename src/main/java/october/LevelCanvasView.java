/*
 * A level view that reuses the GameCanvasView loop, input and overlay handling but swaps the
 * world. update() and render() work on levelGrid, and there is no row animation or fixed
 * decoration. A separate static loader and release routine serve this level. Static methods here
 * hide, rather than override, the parent's methods of the same name, so the class a caller names
 * decides which one runs.
 */
package october;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.MapOverlay;

public final class LevelCanvasView extends GameCanvasView {
      static Image levelBackground;
    static Grid levelGrid;
    static int[] levelPattern = new int[] { 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2 };

/**
 * Starts the loader on its own thread and returns at once. Any Throwable from creating or starting
 * it is printed, not passed on.
 */
public static void startLevelLoader(GameCanvasView parent) {
        try {
            LevelLoader2 loader = new LevelLoader2(46, parent, parent);
            new Thread(loader).start();

        } catch (Throwable ex) {
            ex.printStackTrace();
        }

    }


  /**
   * Clears this level's shared images, actors, effects and sound players, then the control button
   * images through releaseImages(), and asks for a collection. As in the parent, each objects
   * entry is nulled before the Vector is dropped.
   */
  public static void releaseResources() {
        levelBackground = null;
        brickImage = null;
        dirtImage = null;
      
        fenceImage = null;
        treeImage = null;
        rockImage = null;
        stoneImage = null;

        flowerImage = null;
        signImage = null;
         bushImage = null;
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
        if (objects != null) {
            for (int i = 0; i < objects.size(); i++) {
                objects.setElementAt(null, i);
            }
        }
        objects = null;
     Animator.reset();
        backdrop = null;
        player = null;
        levelGrid = null;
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

    public LevelCanvasView(October parent) {
        super(parent);

    }

    /**
     * Uses the parent's move check against levelGrid. A position outside the world, a grid hit, or
     * the first non-Soldier object hit undoes the player's move. Enemy3 contacts and the per-frame
     * steps follow, with Actor and effects stepped before the enemy groups.
     */
    public final void update() {
        if ((player.x >= 0) && ((player.x + player.image.getWidth()) <= Camera.worldWidth)
                && player.y >= 0
                && ((player.y + player.image.getHeight()) <= Camera.worldHeight)) {

            if (player.collidesWithCollider(levelGrid, true)) {
                player.undoMove();

            } else {
                for (int j = 0; j < objects.size(); j++) {
                    SpriteActor sa = (SpriteActor) objects.elementAt(j);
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

        for (int i = 0; i < Enemy3.instances.size(); i++) {
            Enemy3 it = (Enemy3) Enemy3.instances.elementAt(i);
            if (player.collidesWithActor(it, true)) {
                it.takeHit(player);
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

    /**
     * Uses the same offscreen drawing and rotation as the parent. Here Enemy actors and the status
     * bars are drawn right after the grid, so the later actors and the player appear over the
     * bars.
     */
    public final void render(Graphics g) {
        Graphics g2;
        Image srfc;
        boolean canRotate = October.testForSupported(this.getWidth(), this.getHeight());


        if (canRotate) {
            srfc = Image.createImage(this.getWidth(), this.getHeight());
        } else {
            srfc = Image.createImage(this.getHeight(), this.getWidth());
        }
        g2 = srfc.getGraphics();
        g2.setClip(0, 0, Camera.viewWidth, Camera.viewHeight);
        g2.setColor(0xFFFFFF);

        g2.fillRect(0, 0, Camera.viewWidth, Camera.viewHeight);
        if (!overlayActive) {
            backdrop.render(g2);
            levelGrid.render(g2);
            Enemy.drawAll(g2);
            EffectImages.draw(g2);

            StatusBar.drawBars(g2);
                
            Enemy4.renderEnemies(g2);
            Enemy2.renderAll(g2);
            Soldier.drawAll(g2);
            player.render(g2);
            Actor.drawAll(g2);
            Enemy3.renderAll(g2);
            paintSprites(g2);


            MapOverlay.getInstance().render(g2);
        } else {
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

}
