/*
 * Runs wandering, chasing and shooting enemies that share the static enemies list. A spawn method
 * or loadEnemies fills that list and also appends each enemy to GameCanvasView.objects; updateAll
 * advances every enemy once per call, renderAll draws them, and onHit applies damage and removes
 * the dead from both lists. Movement works by heading, an index into the sin and cos tables and
 * into frameIndices, and a turn or step is undone when the result is blocked or leaves the enemy's
 * parent area. clearEnemies drops the list, so a spawn must come before the next update or render.
 */
package october;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import unnamed.SpriteFactory;

public final class Enemy2 extends SpriteActor {

	/**
	 * Replaced by every spawn method and loadEnemies and set to null by clearEnemies; updateAll
	 * and renderAll dereference it without a null check.
	 */
	public static Vector enemies;
    /**
     * Indexed by heading and scaled by 1000, as every use divides by 1000. The y step subtracts
     * the sine, so a positive sine moves up the screen; updateAll uses heading 0 for right, 2 for
     * up, 4 for left and 6 for down.
     */
    private static int[] sinTable = October.sinValues;
    
    private static int[] cosTable = October.cosValues;
	
	/**
	 * Ticks since the heading last changed; wander does nothing until this reaches 10.
	 */
	private int idleCount = 0;
	/**
	 * Ticks since the last shot; firing needs more than 10, so shots come at least 11 ticks apart.
	 */
	private int pauseCount = 10;
	/**
	 * Forward steps left before updateAll re-aims at the player; it counts down only on successful
	 * steps and is refilled by wander with October.random(20).
	 */
	private int fireCooldown = 50;
	/**
	 * Step length before the table scaling; each axis moves by 2 * table / 1000, truncated toward
	 * zero.
	 */
	private int moveSpeed = 2;
	
	/**
	 * Sprite frame for each heading 0 to 8; entry 8 repeats heading 0's frame because wander can
	 * produce heading 8. The sheet is 5 by 4 frames, so the largest entry, 19, is the last frame.
	 */
	private int[] frameIndices = {5,9,12,14,15,19,0,4,5};
	private int sightRange = 0;

	
	public Enemy2(Image sheet, int frameWidth, int frameHeight)
 {
		super(sheet, frameWidth, frameHeight);
		heading = 4;
		heading = October.random(8);
		// The frame must match the heading before any collision test, since the tests use the
		// current frame.
		setFrame2(frameIndices[heading]);
		type = 2;
		health = 5;
		// Compared with distanceToPlayer in pixels, so the enemy reacts to the player within 400.
		sightRange = 400;
	}
	
	/**
	 * Turns the sprite first because collision tests use the current frame. If the new heading
	 * collides or leaves the area, the old frame is restored and heading stays unchanged.
	 */
	private boolean tryDirection(int dir) {
		setFrame2(frameIndices[dir]);
		if(!isBlocked() && !isOutsideArena()) {
			heading = dir;
			// A successful turn restarts the idle count, so wander waits another 10 ticks.
			idleCount = 0;
			return true;
		}
		setFrame2(frameIndices[heading]);
		return false;
	}
	
	/**
	 * The offset added or subtracted grows by one on each try, so the candidates are spread out.
	 * From heading 2, adding gives 3, 5, 8, 4 (from 12), 1 (from 9), 7 and 6; subtracting gives 1,
	 * 7 (from -1), 4, 0, 3 (from -5), 5 and 6. Only values above 8 wrap, so 8 itself is tried.
	 */
	private void wander() {
		if(idleCount < 10) return;
		int dir = heading;
		int dir1 = October.random(1);
		for(int i = 1; i < 8; i++) {
			if (dir1 == 0) 
				dir += i; 
			else 
				dir -= i;
			if (dir > 8) 
				dir %= 8; 
			else if (dir < 0) 
				dir += 8; 
			if(tryDirection(dir)) {
				// A new heading earns up to random(20) forward steps before updateAll aims at the
				// player again.
				fireCooldown = October.random(20);
				return;
			}
		}
	}
	
	private boolean moveForward() {
		// The step is undone by subtracting the same scaled amounts it added, so a blocked step
		// leaves x and y where they were.
		moveTo(x + moveSpeed * cosTable[heading] / 1000, 
				y - moveSpeed * sinTable[heading] / 1000);
		if(!isBlocked() && !isOutsideArena()) {
			return true;
		}
		moveTo(x - moveSpeed * cosTable[heading] / 1000, 
				y + moveSpeed * sinTable[heading] / 1000);
		return false;
	}
	
	private boolean isOutsideArena() {
		// The enemy must lie wholly inside the rectangle of its parent Animator; onHit can widen
		// this by moving parent up one level.
		if (x < parent.x || x + layer.getWidth() > parent.x + parent.width || y < parent.y || y + layer.getHeight() > parent.y + parent.height) {
            return true;
        }
        return false;
	}
	
	private boolean isBlocked() {
		// Checks run cheapest first: world edges, then other objects, then each grid that exists,
		// then the wall, which only counts on level 4.
		if(x < 0 || x + layer.getWidth() > Camera.worldWidth ||
				y < 0 || y + layer.getHeight() > Camera.worldHeight) {
			return true;
		}
		if(GameCanvasView.hitsAnyObject(this)) {
			return true;
		}
		if(GameCanvasView.grid != null && 
				collidesWithCollider(GameCanvasView.grid, true)) {
			return true;
		}
		if(LevelCanvasView.levelGrid != null && 
				collidesWithCollider(LevelCanvasView.levelGrid, true)) {
			return true;
		}
    	if(October.currentLevel == 4 && 
    			collidesWithActor(LevelData.wall, true)) {
    		return true;
    	}
		return false;
	}
	
	/**
	 * Each call is one tick for every enemy: both counters advance, an enemy in sight may fire and
	 * turns to face the player, then it either spends forward steps or, with none left, re-aims,
	 * holds and fires within 200, or steps and wanders when blocked.
	 */
	public static void updateAll() {
		for(int i = 0; i < enemies.size(); i++) {
			Enemy2 enemy = (Enemy2)enemies.elementAt(i);
			enemy.idleCount++;
			enemy.pauseCount++;
			if(enemy.distanceToPlayer() < enemy.sightRange) {
	    		if(enemy.pauseCount > 10) {
		    		enemy.fireAtPlayer();
		    	}
				// turn toward the player (direction index into the tables)
				int dx = GameCanvasView.player.x;
				int dy = GameCanvasView.player.y;
				int dir = 0;
				// Compares top-left corners with a 30-pixel dead zone per axis. Player at
				// (500,300) and enemy at (400,310) gives an x gap of 100 and a y gap of 10, so dir
				// 0. Player at (410,200) falls inside the x dead zone and is above, so dir 2; an
				// equal y in that branch gives 6.
				if(dx != enemy.x && 
						Math.abs(dx - enemy.x) >= 30) {
					if(dx > enemy.x) {
						if(dy == enemy.y || 
								Math.abs(dy - enemy.y) < 30) {
							dir = 0;
						} else if(dy < enemy.y) {
							dir = 1;
						} else if(dy > enemy.y) {
							dir = 7;
						}
					} else if(dx < enemy.x) {
						if(dy == enemy.y || 
								Math.abs(dy - enemy.y) < 30) {
							dir = 4;
						} else if(dy < enemy.y) {
							dir = 3;
						} else if(dy > enemy.y) {
							dir = 5;
						}
					}
				} else {
					if(dy < enemy.y) {
						dir = 2;
					} else {
						dir = 6;
					}
				}
				// This turn skips the collision test, and with idleCount now 0 a blocked step
				// makes wander return at once, so the enemy keeps facing the player while it is in
				// sight.
				enemy.setFrame2(enemy.frameIndices[dir]);
				enemy.heading = dir;
				enemy.idleCount = 0;
			}
			// With steps left the enemy only moves; the player-based aiming below runs once they
			// reach zero.
			if(enemy.fireCooldown > 0) {
				if(enemy.moveForward()) {
					enemy.fireCooldown--;
				} else {
					enemy.wander();
				}
				continue;
			}
	    	// Same direction choice as above, but applied through tryDirection so a blocked
	    	// direction is refused.
	    	int dx = GameCanvasView.player.x;
			int dy = GameCanvasView.player.y;
			int dir = 0;
			if(dx != enemy.x && 
					Math.abs(dx - enemy.x) >= 30) {
				if(dx > enemy.x) {
					if(dy == enemy.y || 
							Math.abs(dy - enemy.y) < 30) {
						dir = 0;
					} else if(dy < enemy.y) {
						dir = 1;
					} else if(dy > enemy.y) {
						dir = 7;
					}
				} else if(dx < enemy.x) {
					if(dy == enemy.y || 
							Math.abs(dy - enemy.y) < 30) {
						dir = 4;
					} else if(dy < enemy.y) {
						dir = 3;
					} else if(dy > enemy.y) {
						dir = 5;
					}
				}
			} else {
				if(dy < enemy.y) {
					dir = 2;
				} else {
					dir = 6;
				}
			}
	    	if(enemy.tryDirection(dir)) {
		    	// Within 200 pixels the enemy stops moving and only shoots; the cooldown stays
		    	// zero, so it re-aims on every tick.
		    	if(enemy.distanceToPlayer() < 200) {
		    		if(enemy.pauseCount > 10) {
			    		enemy.fireAtPlayer();
			    	}
		    		continue;
		    	}
	    		if(!enemy.moveForward()) {
	    			enemy.wander();
	    		}
	    		continue;
	    	}
    		// The direction toward the player is blocked, so a sideways heading is tried, which
    		// also refills the forward steps.
    		enemy.wander();
		}
	}
	
	public static void loadEnemies(SpriteFactory factory) {
		enemies = factory.createEnemies(
				GameCanvasView.rockImage);
		for(int i = 0; i < enemies.size(); i++) {
			Enemy2 enemy = (Enemy2)enemies.elementAt(i);
			// Each id equals the enemy's index in objects at the moment it is added.
			enemy.id = GameCanvasView.objects.size();
			GameCanvasView.objects.addElement(enemy);
		}
	}
	
	/**
	 * Frame size is a fifth of the sheet's width and a quarter of its height, giving the 5 by 4
	 * grid frameIndices assumes. Enemies here start at fixed world positions and are confined to
	 * the given Animator area.
	 */
	public static void spawnGroupA() {
		enemies = new Vector();
		Enemy2 enemy = new Enemy2(GameCanvasView.rockImage, 
				GameCanvasView.rockImage.getWidth() / 5, 
				GameCanvasView.rockImage.getHeight() / 4);
		enemy.parent = Animator.byIndex(3);
		enemy.moveTo(522, 90);
		// Read before adding, so the id is the enemy's index in objects; onHit uses it to key the
		// health bar.
		enemy.id = GameCanvasView.objects.size();
		GameCanvasView.objects.addElement(enemy);
		enemies.addElement(enemy);
		
		enemy = new Enemy2(GameCanvasView.rockImage, 
				GameCanvasView.rockImage.getWidth() / 5, 
				GameCanvasView.rockImage.getHeight() / 4);
		enemy.parent = Animator.byIndex(4);
		enemy.moveTo(884, 122);
		enemy.id = GameCanvasView.objects.size();
		GameCanvasView.objects.addElement(enemy);
		enemies.addElement(enemy);
		
		enemy = new Enemy2(GameCanvasView.rockImage, 
				GameCanvasView.rockImage.getWidth() / 5, 
				GameCanvasView.rockImage.getHeight() / 4);
		enemy.parent = Animator.byIndex(6);
		enemy.moveTo(792, 452);
		enemy.id = GameCanvasView.objects.size();
		GameCanvasView.objects.addElement(enemy);
		enemies.addElement(enemy);
		
		enemy = new Enemy2(GameCanvasView.rockImage, 
				GameCanvasView.rockImage.getWidth() / 5, 
				GameCanvasView.rockImage.getHeight() / 4);
		enemy.parent = Animator.byIndex(7);
		enemy.moveTo(1240, 502);
		enemy.id = GameCanvasView.objects.size();
		GameCanvasView.objects.addElement(enemy);
		enemies.addElement(enemy);
		
		enemy = new Enemy2(GameCanvasView.rockImage, 
				GameCanvasView.rockImage.getWidth() / 5, 
				GameCanvasView.rockImage.getHeight() / 4);
		enemy.parent = Animator.byIndex(10);
		enemy.moveTo(504, 1240);
		enemy.id = GameCanvasView.objects.size();
		GameCanvasView.objects.addElement(enemy);
		enemies.addElement(enemy);
		
		enemy = new Enemy2(GameCanvasView.rockImage, 
				GameCanvasView.rockImage.getWidth() / 5, 
				GameCanvasView.rockImage.getHeight() / 4);
		enemy.parent = Animator.byIndex(11);
		enemy.moveTo(920, 1312);
		enemy.id = GameCanvasView.objects.size();
		GameCanvasView.objects.addElement(enemy);
		enemies.addElement(enemy);
	}
	
	public static void spawnGroupB() {
		enemies = new Vector();
		Enemy2 enemy = new Enemy2(GameCanvasView.rockImage, 
				GameCanvasView.rockImage.getWidth() / 5, 
				GameCanvasView.rockImage.getHeight() / 4);
		enemy.parent = Animator.byIndex(1);
		enemy.moveTo(84, 60);
		enemy.id = GameCanvasView.objects.size();
		GameCanvasView.objects.addElement(enemy);
		enemies.addElement(enemy);
		
		enemy = new Enemy2(GameCanvasView.rockImage, 
				GameCanvasView.rockImage.getWidth() / 5, 
				GameCanvasView.rockImage.getHeight() / 4);
		enemy.parent = Animator.byIndex(2);
		enemy.moveTo(408, 106);
		enemy.id = GameCanvasView.objects.size();
		GameCanvasView.objects.addElement(enemy);
		enemies.addElement(enemy);
		
		enemy = new Enemy2(GameCanvasView.rockImage, 
				GameCanvasView.rockImage.getWidth() / 5, 
				GameCanvasView.rockImage.getHeight() / 4);
		enemy.parent = Animator.byIndex(3);
		enemy.moveTo(1004, 80);
		enemy.id = GameCanvasView.objects.size();
		GameCanvasView.objects.addElement(enemy);
		enemies.addElement(enemy);
		
		enemy = new Enemy2(GameCanvasView.rockImage, 
				GameCanvasView.rockImage.getWidth() / 5, 
				GameCanvasView.rockImage.getHeight() / 4);
		enemy.parent = Animator.byIndex(4);
		enemy.moveTo(974, 270);
		enemy.id = GameCanvasView.objects.size();
		GameCanvasView.objects.addElement(enemy);
		enemies.addElement(enemy);
		
		enemy = new Enemy2(GameCanvasView.rockImage, 
				GameCanvasView.rockImage.getWidth() / 5, 
				GameCanvasView.rockImage.getHeight() / 4);
		enemy.parent = Animator.byIndex(5);
		enemy.moveTo(356, 280);
		enemy.id = GameCanvasView.objects.size();
		GameCanvasView.objects.addElement(enemy);
		enemies.addElement(enemy);
		
		enemy = new Enemy2(GameCanvasView.rockImage, 
				GameCanvasView.rockImage.getWidth() / 5, 
				GameCanvasView.rockImage.getHeight() / 4);
		enemy.parent = Animator.byIndex(6);
		enemy.moveTo(132, 526);
		enemy.id = GameCanvasView.objects.size();
		GameCanvasView.objects.addElement(enemy);
		enemies.addElement(enemy);
		
		enemy = new Enemy2(GameCanvasView.rockImage, 
				GameCanvasView.rockImage.getWidth() / 5, 
				GameCanvasView.rockImage.getHeight() / 4);
		enemy.parent = Animator.byIndex(9);
		enemy.moveTo(56, 910);
		enemy.id = GameCanvasView.objects.size();
		GameCanvasView.objects.addElement(enemy);
		enemies.addElement(enemy);
		
		enemy = new Enemy2(GameCanvasView.rockImage, 
				GameCanvasView.rockImage.getWidth() / 5, 
				GameCanvasView.rockImage.getHeight() / 4);
		enemy.parent = Animator.byIndex(10);
		enemy.moveTo(84, 1144);
		enemy.id = GameCanvasView.objects.size();
		GameCanvasView.objects.addElement(enemy);
		enemies.addElement(enemy);
	}
	
	/**
	 * Unlike groups A and B, each enemy starts 30 pixels right of and below its area's top-left
	 * corner, so the position follows the area.
	 */
	public static void spawnGroupC() {
		enemies = new Vector();
		Enemy2 enemy = new Enemy2(GameCanvasView.rockImage, 
				GameCanvasView.rockImage.getWidth() / 5, 
				GameCanvasView.rockImage.getHeight() / 4);
		enemy.parent = Animator.byIndex(6);
		enemy.moveTo(enemy.parent.x + 30, enemy.parent.y + 30);
		enemy.id = GameCanvasView.objects.size();
		GameCanvasView.objects.addElement(enemy);
		enemies.addElement(enemy);
		
		enemy = new Enemy2(GameCanvasView.rockImage, 
				GameCanvasView.rockImage.getWidth() / 5, 
				GameCanvasView.rockImage.getHeight() / 4);
		enemy.parent = Animator.byIndex(7);
		enemy.moveTo(enemy.parent.x + 30, enemy.parent.y + 30);
		enemy.id = GameCanvasView.objects.size();
		GameCanvasView.objects.addElement(enemy);
		enemies.addElement(enemy);
		
		enemy = new Enemy2(GameCanvasView.rockImage, 
				GameCanvasView.rockImage.getWidth() / 5, 
				GameCanvasView.rockImage.getHeight() / 4);
		enemy.parent = Animator.byIndex(9);
		enemy.moveTo(enemy.parent.x + 30, enemy.parent.y + 30);
		enemy.id = GameCanvasView.objects.size();
		GameCanvasView.objects.addElement(enemy);
		enemies.addElement(enemy);
		
		enemy = new Enemy2(GameCanvasView.rockImage, 
				GameCanvasView.rockImage.getWidth() / 5, 
				GameCanvasView.rockImage.getHeight() / 4);
		enemy.parent = Animator.byIndex(10);
		enemy.moveTo(enemy.parent.x + 30, enemy.parent.y + 30);
		enemy.id = GameCanvasView.objects.size();
		GameCanvasView.objects.addElement(enemy);
		enemies.addElement(enemy);
		
		enemy = new Enemy2(GameCanvasView.rockImage, 
				GameCanvasView.rockImage.getWidth() / 5, 
				GameCanvasView.rockImage.getHeight() / 4);
		enemy.parent = Animator.byIndex(12);
		enemy.moveTo(enemy.parent.x + 30, enemy.parent.y + 30);
		enemy.id = GameCanvasView.objects.size();
		GameCanvasView.objects.addElement(enemy);
		enemies.addElement(enemy);
		
		enemy = new Enemy2(GameCanvasView.rockImage, 
				GameCanvasView.rockImage.getWidth() / 5, 
				GameCanvasView.rockImage.getHeight() / 4);
		enemy.parent = Animator.byIndex(13);
		enemy.moveTo(enemy.parent.x + 30, enemy.parent.y + 30);
		enemy.id = GameCanvasView.objects.size();
		GameCanvasView.objects.addElement(enemy);
		enemies.addElement(enemy);
		
		enemy = new Enemy2(GameCanvasView.rockImage, 
				GameCanvasView.rockImage.getWidth() / 5, 
				GameCanvasView.rockImage.getHeight() / 4);
		enemy.parent = Animator.byIndex(15);
		enemy.moveTo(enemy.parent.x + 30, enemy.parent.y + 30);
		enemy.id = GameCanvasView.objects.size();
		GameCanvasView.objects.addElement(enemy);
		enemies.addElement(enemy);
	}
	
	/**
	 * Same placement rule as spawnGroupC, with a different set of areas.
	 */
	public static void spawnGroupD() {
		enemies = new Vector();
		Enemy2 enemy = new Enemy2(GameCanvasView.rockImage, 
				GameCanvasView.rockImage.getWidth() / 5, 
				GameCanvasView.rockImage.getHeight() / 4);
		enemy.parent = Animator.byIndex(6);
		enemy.moveTo(enemy.parent.x + 30, enemy.parent.y + 30);
		enemy.id = GameCanvasView.objects.size();
		GameCanvasView.objects.addElement(enemy);
		enemies.addElement(enemy);
		
		enemy = new Enemy2(GameCanvasView.rockImage, 
				GameCanvasView.rockImage.getWidth() / 5, 
				GameCanvasView.rockImage.getHeight() / 4);
		enemy.parent = Animator.byIndex(5);
		enemy.moveTo(enemy.parent.x + 30, enemy.parent.y + 30);
		enemy.id = GameCanvasView.objects.size();
		GameCanvasView.objects.addElement(enemy);
		enemies.addElement(enemy);
		
		enemy = new Enemy2(GameCanvasView.rockImage, 
				GameCanvasView.rockImage.getWidth() / 5, 
				GameCanvasView.rockImage.getHeight() / 4);
		enemy.parent = Animator.byIndex(8);
		enemy.moveTo(enemy.parent.x + 30, enemy.parent.y + 30);
		enemy.id = GameCanvasView.objects.size();
		GameCanvasView.objects.addElement(enemy);
		enemies.addElement(enemy);
		
		enemy = new Enemy2(GameCanvasView.rockImage, 
				GameCanvasView.rockImage.getWidth() / 5, 
				GameCanvasView.rockImage.getHeight() / 4);
		enemy.parent = Animator.byIndex(12);
		enemy.moveTo(enemy.parent.x + 30, enemy.parent.y + 30);
		enemy.id = GameCanvasView.objects.size();
		GameCanvasView.objects.addElement(enemy);
		enemies.addElement(enemy);
		
		enemy = new Enemy2(GameCanvasView.rockImage, 
				GameCanvasView.rockImage.getWidth() / 5, 
				GameCanvasView.rockImage.getHeight() / 4);
		enemy.parent = Animator.byIndex(9);
		enemy.moveTo(enemy.parent.x + 30, enemy.parent.y + 30);
		enemy.id = GameCanvasView.objects.size();
		GameCanvasView.objects.addElement(enemy);
		enemies.addElement(enemy);
		
		enemy = new Enemy2(GameCanvasView.rockImage, 
				GameCanvasView.rockImage.getWidth() / 5, 
				GameCanvasView.rockImage.getHeight() / 4);
		enemy.parent = Animator.byIndex(10);
		enemy.moveTo(enemy.parent.x + 30, enemy.parent.y + 30);
		enemy.id = GameCanvasView.objects.size();
		GameCanvasView.objects.addElement(enemy);
		enemies.addElement(enemy);
	}
	
	/**
	 * Same placement rule as spawnGroupC, with a different set of areas.
	 */
	public static void spawnGroupE() {
		enemies = new Vector();
		Enemy2 enemy = new Enemy2(GameCanvasView.rockImage, 
				GameCanvasView.rockImage.getWidth() / 5, 
				GameCanvasView.rockImage.getHeight() / 4);
		enemy.parent = Animator.byIndex(2);
		enemy.moveTo(enemy.parent.x + 30, enemy.parent.y + 30);
		enemy.id = GameCanvasView.objects.size();
		GameCanvasView.objects.addElement(enemy);
		enemies.addElement(enemy);
		
		enemy = new Enemy2(GameCanvasView.rockImage, 
				GameCanvasView.rockImage.getWidth() / 5, 
				GameCanvasView.rockImage.getHeight() / 4);
		enemy.parent = Animator.byIndex(4);
		enemy.moveTo(enemy.parent.x + 30, enemy.parent.y + 30);
		enemy.id = GameCanvasView.objects.size();
		GameCanvasView.objects.addElement(enemy);
		enemies.addElement(enemy);
		
		enemy = new Enemy2(GameCanvasView.rockImage, 
				GameCanvasView.rockImage.getWidth() / 5, 
				GameCanvasView.rockImage.getHeight() / 4);
		enemy.parent = Animator.byIndex(5);
		enemy.moveTo(enemy.parent.x + 30, enemy.parent.y + 30);
		enemy.id = GameCanvasView.objects.size();
		GameCanvasView.objects.addElement(enemy);
		enemies.addElement(enemy);
		
		enemy = new Enemy2(GameCanvasView.rockImage, 
				GameCanvasView.rockImage.getWidth() / 5, 
				GameCanvasView.rockImage.getHeight() / 4);
		enemy.parent = Animator.byIndex(6);
		enemy.moveTo(enemy.parent.x + 30, enemy.parent.y + 30);
		enemy.id = GameCanvasView.objects.size();
		GameCanvasView.objects.addElement(enemy);
		enemies.addElement(enemy);
		
		enemy = new Enemy2(GameCanvasView.rockImage, 
				GameCanvasView.rockImage.getWidth() / 5, 
				GameCanvasView.rockImage.getHeight() / 4);
		enemy.parent = Animator.byIndex(7);
		enemy.moveTo(enemy.parent.x + 30, enemy.parent.y + 30);
		enemy.id = GameCanvasView.objects.size();
		GameCanvasView.objects.addElement(enemy);
		enemies.addElement(enemy);
		
		enemy = new Enemy2(GameCanvasView.rockImage, 
				GameCanvasView.rockImage.getWidth() / 5, 
				GameCanvasView.rockImage.getHeight() / 4);
		enemy.parent = Animator.byIndex(9);
		enemy.moveTo(enemy.parent.x + 30, enemy.parent.y + 30);
		enemy.id = GameCanvasView.objects.size();
		GameCanvasView.objects.addElement(enemy);
		enemies.addElement(enemy);
	}
	
	/**
	 * Drawing follows list order; SpriteActor.render skips enemies outside the camera.
	 */
	public static void renderAll(Graphics g) {
		for(int i = 0; i < enemies.size(); i++) {
			Enemy2 enemy = (Enemy2)enemies.elementAt(i);
			enemy.render(g);
		}
	}

	/**
	 * Each slot is cleared before the list is dropped; a null list is simply left null.
	 */
	public static void clearEnemies() {
		if(enemies != null) {
			for(int i = 0; i < enemies.size(); i++) {
				enemies.setElementAt(null, i);
			}
		}
		enemies = null;
	}
	
	public final String toString() {
        return "Enemy";
    }
	
	@Override
	public final void onHit(Actor k) {
		// Every EnemyShot sets mode 1, so enemy shots never damage enemies.
		if(k.mode == 1) return;
		// Off-screen enemies ignore hits, so health, starting at 5, falls only while the enemy is
		// visible.
		if(!Camera.isVisible(this)) return;
    	health -= k.damage;
    	// The health bar is keyed by id and shows the remaining health.
    	StatusBar.addBar(id, 100, 5, health, 10, 5);
    	if(health <= 0) {
    		// Enemy3 is told before removal, while this enemy is still in both lists.
    		Enemy3.onEnemyKilled(this);
			enemies.removeElement(this);
			GameCanvasView.objects.removeElement(this);

			EffectImages.add(new EffectImages(EffectImages.bumbImage, 
					EffectImages.bumbImage.getWidth() / 3, 
					EffectImages.bumbImage.getHeight() / 5, x, y, true, 
					EffectImages.effectType, 10));
			// enemies sharing the same outer area move up to it
			for(int i = 0; i < enemies.size(); i++) {
				Enemy2 enemy = (Enemy2)enemies.elementAt(i);
				if(enemy.equals(this)) {
					continue;
				}
				if(enemy.parent.layer == null) {
					continue;
				}
				if(parent.layer == null) {
					continue;
				}
				if(enemy.parent == null) {
					continue;
				}
				if(enemy.parent.layer.index != parent.layer.index) {
					continue;
				}
				enemy.parent = enemy.parent.layer;
			}
    	}
    }

    /**
     * Squares the axis gaps, takes the fixed-point square root and converts it back. Gaps of 300
     * and 400 give 90000 + 160000 = 250000, whose root, 500, is outside the 400 sight range.
     */
    private int distanceToPlayer() {
    	// Kept when a FixedPoint call throws; 1000 is beyond both sight range and the 200 holding
    	// distance, so that enemy neither sees the player nor stops.
    	int dis = 1000;
    	int dx = GameCanvasView.player.x;
    	int dy = GameCanvasView.player.y;
    	dx -= x;
    	dy -= y;
    	dx *= dx;
    	dy *= dy;
    	try {
			dis = FixedPoint.toInt(
					FixedPoint.sqrt(FixedPoint.toFixed(dx) + FixedPoint.toFixed(dy)));
		} catch (Exception e) {
			// keep the default distance
		}
    	return dis;
    }
    
    private void fireAtPlayer() {
    	// An off-screen enemy does not fire and does not reset pauseCount, so it can fire on the
    	// first tick it becomes visible.
    	if (!Camera.isVisible(this)) return;
    	SoundManager.getInstance().playTank();
    	pauseCount = 0;
    	// The shot starts at the sprite's centre less 10 pixels, pushed 10 pixels along the
    	// heading with the same sign rules as moveForward, and keeps the enemy's heading.
    	Actor.actors.addElement(
    			new EnemyShot(Actor.shotImage, 
    					Actor.shotImage.getWidth() / 5, 
    					Actor.shotImage.getHeight() / 8, 
    					x + layer.getWidth() / 2 - 10 + 5 * 2 * cosTable[heading] / 1000,
    					y + layer.getHeight() / 2 - 10 - 5 * 2 * sinTable[heading] / 1000,
    					heading, 1));
    }

}
