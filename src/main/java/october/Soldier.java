/*
 * Enemy soldier kept in the static list enemies, created either from fixed positions or from a
 * SpriteFactory through loadAll. Each tick updateAll calls updateSoldier. A soldier touching the
 * player dies. Otherwise it stands and fires while the player is nearer than chaseRange. Failing
 * both, it walks along its heading until wanderTimer runs out and then turns toward the player.
 * Every move or frame change is checked by isBlocked and isOutsideArea and undone when either
 * fails. Death, by hit or contact, removes the soldier from enemies and GameCanvasView.objects and
 * calls advanceNodes on the remaining soldiers.
 */
package october;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.SpriteFactory;

public final class Soldier extends SpriteActor {

	/**
	 * Ticks since the heading last changed; chooseNewDirection does nothing until this reaches 30.
	 */
	private int turnCounter = 0;
	private int lastDirection = 0;
	/**
	 * lastDirection and sameDirectionCount drive the three-frame walk cycle at the end of
	 * updateSoldier.
	 */
	private int sameDirectionCount = 0;
	private int speed = 2;
	static Vector enemies;
	/**
	 * Successful straight steps left before the soldier turns toward the player; it starts at 50
	 * and is set to October.random(100) after a random turn.
	 */
	private int wanderTimer = 50;
	/**
	 * Rises by one each tick and is reset to 0 by fire, which needs a value over 10. A visible
	 * soldier in range therefore fires once every 11 ticks, and the start value 10 lets the first
	 * shot come on the first tick.
	 */
	private int fireCooldown = 10;
	private int[] frameByDirection;
	private int chaseRange = 0;
	private int frame3 = 0;
	private int playerDistance = 1000;
	/**
	 * Counts ticks spent touching the player; the test is > 0, so the first tick of contact kills.
	 */
	private int touchTicks = 0;
	private boolean chasing = true;

	/**
	 * Takes the whole list from the factory, then gives each soldier an id equal to its index in
	 * objects and adds it there.
	 */
	public static void loadAll(SpriteFactory factory) {
		enemies = factory.createSoldiers(GameCanvasView.extraImage);
		Soldier soldier;
		for(int i = 0; i < enemies.size(); ++i) {
			(soldier = (Soldier)enemies.elementAt(i)).id = GameCanvasView.objects.size();
			GameCanvasView.objects.addElement(soldier);
		}

	}

	public static void unloadAll() {
		if(enemies != null) {
			for(int i = 0; i < enemies.size(); ++i) {
				enemies.setElementAt(null, i);
			}
		}

		enemies = null;
	}

	/**
	 * Needs enemies to have been set by loadAll or the level loader; after unloadAll it is null.
	 */
	public static void updateAll() {

		for(int i = 0; i < enemies.size(); ++i) {
			Soldier soldier = (Soldier)enemies.elementAt(i);
			soldier.updateSoldier();
			// a soldier killed by contact has left the list, and the next one stands at its index
			if(!enemies.contains(soldier)) {
				--i;
			}
		}

	}

	public static void drawAll(Graphics g) {
		for(int i = 0; i < enemies.size(); ++i) {
			Soldier soldier;
			(soldier = (Soldier)enemies.elementAt(i)).render(g);

		}

	}

	/**
	 * Base frames are multiples of 3 from 0 to 21, three walk frames per direction, 24 in all,
	 * matching the 3 by 8 cut the level loader uses.
	 */
	public Soldier(Image image, int frameWidth, int frameHeight) {
		super(image, frameWidth, frameHeight);
		// first animation frame for each of the 8 directions (index 8 wraps to 0)
		frameByDirection = new int[] {6, 18, 3, 21, 0, 12, 9, 15, 6};
		this.type = 3;
		this.health = 1;
		chaseRange = 400;
	}

	/**
	 * Sets the direction's frame first so the blocked and area tests use that frame's bounds; on
	 * failure it restores the frame of the current heading.
	 */
	private boolean tryDirection(int direction) {
		this.setFrame2(frameByDirection[direction]);
		if(!this.isBlocked() && !this.isOutsideArea()) {
			// Accepting a direction resets turnCounter, so the next random turn waits another 30
			// ticks.
			this.heading = direction;
			this.turnCounter = 0;
			return true;
		} else {
			this.setFrame2(frameByDirection[this.heading]);
			return false;
		}
	}

	private void chooseNewDirection() {
		if(this.turnCounter < 30) {
			return;
		}
		// Rotates one way only: turnSide 0 adds, anything else subtracts, and the offset builds
		// up. From heading 2 with turnSide 0 the tries are 3, 5, 8, 4, 1, 7, 6, because 8 is not
		// reduced while 12, 9 and 14 wrap to 4, 1 and 6.
		int turnSide = October.random(1);
		int direction = this.heading;
		int step = 1;

		while(true) {
			while(step < 8) {
				if(turnSide == 0) {
					direction += step;
				} else {
					direction -= step;
				}

				if(direction > 8) {
					direction %= 8;
				} else if(direction < 0) {
					direction += 8;
				}

				// If all seven tries fail, heading, wanderTimer and turnCounter are left
				// unchanged, so the next blocked step tries again.
				if(!this.tryDirection(direction)) {
					++step;
				} else {
					this.wanderTimer = October.random(100);
					return;
				}
			}

			return;
		}
	}

	private boolean moveForward() {
		// The trig tables are read in thousandths, and y is subtracted because screen y grows
		// downward. With speed 2, an entry of 500 moves 1 pixel and entries smaller than 500 in
		// size move 0. A blocked move is undone by the opposite offset.
		this.moveTo(this.x + this.speed * October.cosValues[this.heading] / 1000, this.y - this.speed * October.sinValues[this.heading] / 1000);
		if(!this.isBlocked() && !this.isOutsideArea()) {
			return true;
		} else {
			this.moveTo(this.x - this.speed * October.cosValues[this.heading] / 1000, this.y + this.speed * October.sinValues[this.heading] / 1000);
			return false;
		}
	}

	private int distanceToPlayer() {
		// Distance between the two top-left corners via a fixed-point square root; for example dx
		// 300 and dy 400 give 500. If FixedPoint throws, the default 1000 is returned.
		int distance = 1000;
		int playerX = GameCanvasView.player.x;
		int playerY = GameCanvasView.player.y;
		int dx = playerX - this.x;
		int dy = playerY - this.y;
		int dxSquared = dx * dx;
		int dySquared = dy * dy;

		try {
			distance = FixedPoint.toInt(FixedPoint.sqrt(FixedPoint.toFixed(dxSquared) + FixedPoint.toFixed(dySquared)));
		} catch (Exception e) {
		}

		return distance;
	}

	/**
	 * True unless the whole frame lies inside the parent's rectangle. Here parent.x is used as
	 * the left edge.
	 */
	private boolean isOutsideArea() {
		if(this.x >= this.parent.x) {
			int coord = this.x;
			if(coord + this.layer.getWidth() <= this.parent.x + this.parent.width && this.y >= this.parent.y) {
				coord = this.y;
				if(coord + this.layer.getHeight() <= this.parent.y + this.parent.height) {
					return false;
				}
			}
		}

		return true;
	}

	private boolean isBlocked() {
		// Leaving the world rectangle counts as blocked and is tested before any collision list.
		if(this.x >= 0) {
			int coord = this.x;
			if(coord + this.layer.getWidth() <= Camera.worldWidth && this.y >= 0) {
				coord = this.y;
				if(coord + this.layer.getHeight() <= Camera.worldHeight) {
					Sprite2 other;
					for(int i = 0; i < Enemy2.enemies.size(); ++i) {
						if((other = (Sprite2)Enemy2.enemies.elementAt(i)).collidesWith(this)) {
							return true;
						}
					}

					// Soldiers skip themselves here; every other list is checked whole.
					for(int i = 0; i < enemies.size(); ++i) {
						other = (Sprite2)enemies.elementAt(i);
						if(!this.equals(other) && other.collidesWith(this)) {
							return true;
						}
					}

					for(int i = 0; i < Enemy4.enemies.size(); ++i) {
						if((other = (Sprite2)Enemy4.enemies.elementAt(i)).collidesWith(this)) {
							return true;
						}
					}

					for(int i = 0; i < Enemy.instances.size(); ++i) {
						if((other = (Sprite2)Enemy.instances.elementAt(i)).collidesWith(this)) {
							return true;
						}
					}

					if(GameCanvasView.grid != null && this.collidesWithCollider(GameCanvasView.grid, false)) {
						return true;
					} else if(LevelCanvasView.levelGrid != null && this.collidesWithCollider(LevelCanvasView.levelGrid, true)) {
						return true;
					} else if(October.currentLevel == 4 && this.collidesWithActor(LevelData.wall, true)) {
						return true;
					} else {
						return false;
					}
				}
			}
		}

		return true;
	}

	/**
	 * Fires only when Camera.isVisible passes. The bullet starts 5 pixels from the centre along
	 * the heading, which is the same vector math as moveForward.
	 */
	private void fire() {
		if(!Camera.isVisible(this)) {
			return;
		}

		SoundManager.getInstance().playSold();
		// The cooldown resets only when a shot is actually fired, so an off-screen soldier keeps
		// its count and fires as soon as it is visible.
		this.fireCooldown = 0;
		int bulletX = this.x + this.layer.getWidth() / 2 + 5 * October.cosValues[this.heading] / 1000;
		int bulletY = this.y + this.layer.getHeight() / 2 - 5 * October.sinValues[this.heading] / 1000;
		Actor.actors.addElement(new Bullet(Actor.spriteImage, Actor.spriteImage.getWidth() / 3, Actor.spriteImage.getHeight(), bulletX, bulletY, this.heading, 1));
	}

	/**
	 * Shots with mode 1 are ignored, and so are shots that land while the soldier is off-screen.
	 * Health starts at 1.
	 */
	public final void onHit(Actor shot) {
		if(shot.mode != 1 && Camera.isVisible(this)) {
			this.health -= shot.damage;
			if(this.health <= 0) {
				SoundManager.getInstance().playSoldierDie();
				// The kill is reported before the soldier leaves enemies and objects.
				Enemy3.onEnemyKilled(this);
				Image image = EffectImages.bloodImages[October.random(3)];
				EffectImages.add(new EffectImages(image, image.getWidth(), image.getHeight(), this.x, this.y, true, 0, 100));
				enemies.removeElement(this);
				GameCanvasView.objects.removeElement(this);
				this.advanceNodes();
			}

		}
	}

	private void advanceNodes() {
		Soldier other;
		for(int i = 0; i < enemies.size(); ++i) {
			// Any other soldier whose parent's layer has the same index as this soldier's parent's
			// layer gets that layer as its new parent, which changes the rectangle isOutsideArea
			// confines it to.
			if(!(other = (Soldier)enemies.elementAt(i)).equals(this) && other.parent.layer != null && this.parent.layer != null && other.parent != null && other.parent.layer.index == this.parent.layer.index) {
				other.parent = other.parent.layer;
			}
		}

	}

	private void updateSoldier() {
		// chasing is set true each tick and cleared by every branch that stands still; it decides
		// below whether the walk cycle runs.
		this.playerDistance = this.distanceToPlayer();
		this.chasing = true;

		this.fireCooldown++;
		this.turnCounter++;
		if(this.collidesWithActor(GameCanvasView.player, true)) {
			this.touchTicks++;
			if(this.touchTicks > 0) {
				SoundManager.getInstance().playSoldierDie();
				Enemy3.onEnemyKilled(this);
				this.health = 0;
				Image image = EffectImages.bloodImages[October.random(3)];
				// Contact death uses a fixed 19 by 20 effect size and last argument 1000, where
				// onHit uses the image size and 100.
				EffectImages.add(new EffectImages(image, 19, 20, this.x, this.y, true, 0, 1000));
				enemies.removeElement(this);
				GameCanvasView.objects.removeElement(this);
				this.advanceNodes();
				return;
			}
		} else {
			this.touchTicks = 0;
		}

		// Inside chaseRange, 400 from the constructor, the soldier stays put, fires when the
		// cooldown allows and turns to face the player.
		if(this.playerDistance < this.chaseRange) {

			this.chasing = false;
			if(this.fireCooldown > 10) {
				this.fire();
			}

			// face the player along one of the 8 directions
			int playerX = GameCanvasView.player.x;
			int playerY = GameCanvasView.player.y;
			int direction = 0;
			// Directions count anticlockwise: 0 right, 2 up, 4 left, 6 down. Within 30 pixels on x
			// the soldier faces straight up or down, within 30 on y straight left or right, and
			// otherwise a diagonal. A player 50 right and 40 above gives 1; one 20 right and 100
			// below gives 6.
			if(playerX != this.x && Math.abs(playerX - this.x) >= 30) {
				if(playerX > this.x) {
					if(playerY != this.y && Math.abs(playerY - this.y) >= 30) {
						if(playerY < this.y) {
							direction = 1;
						} else if(playerY > this.y) {
							direction = 7;
						}
					} else {
						direction = 0;
					}
				} else if(playerX < this.x) {
					if(playerY != this.y && Math.abs(playerY - this.y) >= 30) {
						if(playerY < this.y) {
							direction = 3;
						} else if(playerY > this.y) {
							direction = 5;
						}
					} else {
						direction = 4;
					}
				}
			} else if(playerY < this.y) {
				direction = 2;
			} else {
				direction = 6;
			}

			this.setFrame2(this.frameByDirection[direction]);
			this.heading = direction;
			this.turnCounter = 0;
		} else {
			// While wanderTimer is positive the soldier walks straight, counting down only on
			// successful steps; a blocked step tries a random turn.
			if(this.wanderTimer > 0) {
				if(this.moveForward()) {
					--this.wanderTimer;
				} else {
					this.chooseNewDirection();
				}
			} else {

				// head towards the player along one of the 8 directions
				int playerX = GameCanvasView.player.x;
				int playerY = GameCanvasView.player.y;
				int direction = 0;
				if(playerX != this.x && Math.abs(playerX - this.x) >= 30) {
					if(playerX > this.x) {
						if(playerY != this.y && Math.abs(playerY - this.y) >= 30) {
							if(playerY < this.y) {
								direction = 1;
							} else if(playerY > this.y) {
								direction = 7;
							}
						} else {
							direction = 0;
						}
					} else if(playerX < this.x) {
						if(playerY != this.y && Math.abs(playerY - this.y) >= 30) {
							if(playerY < this.y) {
								direction = 3;
							} else if(playerY > this.y) {
								direction = 5;
							}
						} else {
							direction = 4;
						}
					}
				} else if(playerY < this.y) {
					direction = 2;
				} else {
					direction = 6;
				}

				// If facing the player is blocked a random turn is tried instead; otherwise the
				// soldier steps toward the player.
				if(this.tryDirection(direction)) {
					if(this.playerDistance < 200) {
						this.chasing = false;
						if(this.fireCooldown > 10) {
							this.fire();
						}
					} else if(!this.moveForward()) {
						this.chooseNewDirection();
					}
				} else {
					this.chooseNewDirection();
				}
			}

			if(this.chasing) {
				// A changed heading restarts the count at the heading's own value, not at 0.
				// Turning to heading 4 (base 0) shows frame 1, then 2, then 0.
				if(this.lastDirection == this.heading) {
					++this.sameDirectionCount;
				} else {
					this.sameDirectionCount = this.heading;
				}

				// cycle through the 3 walking frames of the current direction
				int walkFrame = this.frameByDirection[this.heading] + this.sameDirectionCount % 3;
				// The current frame is saved so it can be put back if the walk frame's bounds are
				// blocked.
				this.frame3 = this.sprite.getFrame();
				this.setFrame2(walkFrame);
				if(this.isBlocked()) {
					this.setFrame2(this.frame3);
				}

				this.lastDirection = this.heading;
			} else {
				// A standing soldier shows the base frame of its heading.
				this.setFrame2(this.frameByDirection[this.heading]);
			}

		}
	}

}
