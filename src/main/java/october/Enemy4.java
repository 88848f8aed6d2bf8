package october;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.SpriteFactory;

/**
 * Enemy4 - turret that turns toward the player and fires rockets at it.
 */
public final class Enemy4 extends SpriteActor
{
    private int fireCooldown;
    /**
     * Maps a direction index 0 to 8 to a sprite frame; index 8 repeats index 0's frame 3, matching
     * direction 0.
     */
    private int[] turnTable = {3, 6, 5, 1, 0, 2, 4, 7, 3};
    static Vector enemies;

    /**
     * Variant 0 is saved as type 6 and variant 1 as type 5; other values leave the type unset.
     */
    public Enemy4(Image spriteImage, int frameWidth, int frameHeight, int variant) {
        super(spriteImage, frameWidth, frameHeight);
        this.fireCooldown = 10;
        switch(variant) {
            case 0:
                this.type = 6;
                break;
            case 1:
                this.type = 5;
                break;
        }

        this.health = 5;
    }

    public final void onHit(Actor attacker) {
        // Hits whose mode is 1 and hits on turrets off screen do no damage.
        if (attacker.mode == 1 || !Camera.isVisible(this)) {
            return;
        }

        health -= attacker.damage;
        StatusBar.addBar(id, 100, 5, health, 10, 5);
        // At zero the turret is dropped from Enemy3, this group and the shared object list, and an
        // explosion effect 3 by 5 frames is left at its spot.
        if (health <= 0) {
            Enemy3.onEnemyKilled(this);
            enemies.removeElement(this);
            GameCanvasView.objects.removeElement(this);
            EffectImages.add(new EffectImages(EffectImages.bumbImage, EffectImages.bumbImage.getWidth() / 3, EffectImages.bumbImage.getHeight() / 5, x, y, true, EffectImages.effectType, 10));
        }
    }

    /**
     * Restore Enemy4 objects from the given factory
     */
    public static void restoreEnemies(SpriteFactory factory) {
        // The factory's list replaces the group; ids continue from the current size of objects.
        enemies = factory.createTurrets(GameCanvasView.stoneImage, GameCanvasView.treeImage);

        for (int i = 0; i < enemies.size(); i++) {
            Enemy4 turret = (Enemy4) enemies.elementAt(i);
            turret.id = GameCanvasView.objects.size();
            GameCanvasView.objects.addElement(turret);
        }
    }

    /**
     * Clear all Enemy4 enemies
     */
    public static void clearEnemies() {
        if (enemies != null) {
            for (int i = 0; i < enemies.size(); i++) {
                // Nulls each slot before dropping the list; updateEnemies and renderEnemies must
                // not run until enemies is set again.
                enemies.setElementAt(null, i);
            }
        }
        enemies = null;
    }

    /**
     * Update all Enemy4 turrets
     */
    static void updateEnemies() {
        for (int i = 0; i < enemies.size(); i++) {
            Enemy4 turret = (Enemy4) enemies.elementAt(i);
            int direction = -1;
            Player2 target = GameCanvasView.player;
            int targetX = target.x;
            int targetY = target.y;
            // Offsets under 30 pixels on an axis count as aligned, giving 8 directions: 0 right, 2
            // up, 4 left, 6 down, odd values diagonal. For example, the player 40 right and 10
            // above gives 0.
            if (targetX != turret.x && Math.abs(targetX - turret.x) >= 30) {
                if (targetX > turret.x) {
                    if (targetY != turret.y && Math.abs(targetY - turret.y) >= 30) {
                        if (targetY < turret.y) {
                            direction = 1;
                        } else if (targetY > turret.y) {
                            direction = 7;
                        }
                    } else {
                        direction = 0; // Right
                    }
                } else if (targetX < turret.x) {
                    if (targetY != turret.y && Math.abs(targetY - turret.y) >= 30) {
                        if (targetY < turret.y) {
                            direction = 3;
                        } else if (targetY > turret.y) {
                            direction = 5;
                        }
                    } else {
                        direction = 4; // Left
                    }
                }
            } else if (targetY < turret.y) {
                direction = 2; // Up
            } else {
                direction = 6; // Down
            }
            int newDirIndex = direction; // Store potential new direction

            // Set visual rotation based on potential direction
            turret.setFrame2(turret.turnTable[newDirIndex]);
            boolean canRotate = true; // Assume we can rotate unless collision detected

            // Check collision with Soldier actors
            if (Soldier.enemies != null) {
                for (int j = 0; j < Soldier.enemies.size(); j++) {
                    if (turret.collidesWithActor((Soldier) Soldier.enemies.elementAt(j), false)) {
                        canRotate = false;
                        break;
                    }
                }
            }

            // Check collision with Enemy2 actors
            if (canRotate && Enemy2.enemies != null) {
                for (int j = 0; j < Enemy2.enemies.size(); j++) {
                    if (turret.collidesWithActor((Enemy2) Enemy2.enemies.elementAt(j), false)) {
                        canRotate = false;
                        break;
                    }
                }
            }

            // If collision detected, revert visual direction and disallow "firing" state
            if (!canRotate) {
                // Revert frame to the last good heading.
                turret.setFrame2(turret.turnTable[turret.heading]);
                // A blocked turn resets the cooldown each frame, so a turret touching a soldier or
                // Enemy2 never fires.
                direction = -1; // Disallow firing if collision prevents rotation
            } else {
                turret.heading = newDirIndex;
                direction = 1; // Allow firing if rotation didn't collide
            }

            // If rotation is blocked for any reason, don't fire.
            if (direction == -1) {
                turret.fireCooldown = 0; // Reset cooldown if blocked
            }
            // Fires once the cooldown passes 10 plus a random term, then resets it; off camera the
            // counter keeps its value, so the turret fires as soon as it comes into range.
            if (turret.fireCooldown > October.random(20) + 10) {
                if (Camera.isVisible(turret)) {
                    SoundManager.getInstance().playCanon();
                    turret.fireCooldown = 0;
                    final int shotDir = turret.heading;
                    // Default muzzle point is 30 pixels from centre along heading using tables
                    // scaled by 1000; each case below replaces it, so it only stands for a heading
                    // outside 0 to 8.
                    int spawnX = turret.x + turret.layer.getWidth() / 2 + 30 * Player2.cosTable[turret.heading] / 1000;
                    int spawnY = turret.y + turret.layer.getHeight() / 2 - 30 * Player2.sinTable[turret.heading] / 1000;
                    switch (turret.heading) {
                        case 0:
                            spawnX = turret.x + turret.layer.getWidth();
                            spawnY = turret.y + turret.layer.getHeight() / 4;
                            break;
                        case 1:
                            spawnX = turret.x + turret.layer.getWidth() - 5;
                            spawnY = turret.y - 5;
                            break;
                        case 2:
                            spawnX = turret.x + turret.layer.getWidth() / 4;
                            spawnY = turret.y - 5;
                            break;
                        case 3:
                            spawnX = turret.x;
                            spawnY = turret.y;
                            break;
                        case 4:
                            spawnX = turret.x;
                            spawnY = turret.y + turret.layer.getHeight() / 4;
                            break;
                        case 5:
                            spawnX = turret.x;
                            spawnY = turret.y + turret.layer.getHeight() / 2;
                            break;
                        case 6:
                            spawnX = turret.x + turret.layer.getWidth() / 2;
                            spawnY = turret.y + turret.layer.getHeight();
                            break;
                        case 7:
                            spawnX = turret.x + turret.layer.getWidth() - 10;
                            spawnY = turret.y + turret.layer.getHeight() - 15;
                            break;
                        case 8:
                            spawnX = turret.x + turret.layer.getWidth();
                            spawnY = turret.y + turret.layer.getHeight() / 4;
                            break;
                    }
                    // The rocket sheet is 4 by 8 frames; the shot flies in the turret's current
                    // heading.
                    Actor.actors.addElement(new Blast(Actor.enemyImage, Actor.enemyImage.getWidth() / 4, Actor.enemyImage.getHeight() / 8, spawnX, spawnY, shotDir, 1));
                }
            } else {
                turret.fireCooldown++;
            }
        }
    }

    /**
     * Render all Enemy4 enemies
     */
    static void renderEnemies(Graphics graphics) {
        for (int i = 0; i < enemies.size(); i++) {
            ((Enemy4) enemies.elementAt(i)).render(graphics);
        }
    }
}
