/*
 * Turns a vector of Sprite2 level cells into game actors: each create method scans the cells,
 * keeps those with a given type code, and copies heading, health and position onto a new actor
 * whose frame size is the sheet size divided by its column and row counts. Types 1, 2, 3 and 4
 * become the player, Enemy2s, Soldiers and a spawner Enemy, and types 5 and 6 become Enemy4
 * turrets.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import october.Enemy;
import october.Enemy2;
import october.Enemy4;
import october.Player2;
import october.Soldier;
import october.Sprite2;

public final class SpriteFactory {

	/** Level object descriptions */
	private Vector levelObjects;

	/** Build sprites from the given level objects */
	public SpriteFactory(Vector objects) {
		levelObjects = objects;
	}

	/**
	 * Uses the first cell of type 1; when none matches, cell holds the last element, so null is
	 * returned only for an empty list.
	 */
	public final Player2 createPlayer(Image image) {
		Sprite2 cell = null;
		for (int i = 0; i < levelObjects.size(); i++) {
			cell = (Sprite2) levelObjects.elementAt(i);
			if (cell.getType() == 1)
				break;
		}

		if (cell == null)
			return null;

		// Frames are an eighth of the sheet wide and half its height; a 256 × 64 sheet gives 32 ×
		// 32 frames.
		Player2 player = new Player2(image, image.getWidth() / 8, image
				.getHeight() / 2);
		player.setHeading(cell.getHeading());
		player.setHealth(cell.getHealth());
		player.moveTo(cell.getX(), cell.getY());

		return player;
	}

	public final Vector createEnemies(Image image) {
		Vector enemies = new Vector();
		for (int i = 0; i < levelObjects.size(); i++) {
			Sprite2 cell = (Sprite2) levelObjects.elementAt(i);
			if (cell.getType() == 2) {
				// The enemy sheet is split into 5 columns and 4 rows.
				Enemy2 enemy = new Enemy2(image, image.getWidth() / 5,
						image.getHeight() / 4);
				enemy.setHeading(cell.getHeading());
				enemy.setHealth(cell.getHealth());
				enemy.moveTo(cell.getX(), cell.getY());
				// Enemies and soldiers keep their cell's parent; the player and turrets are not
				// given one.
				enemy.setParent(cell.getParent());
				enemies.addElement(enemy);
			}
		}
		return enemies;
	}

	public final Enemy createSpawner(int id, Image image) {
		Enemy enemy = null;
		for (int i = 0; i < levelObjects.size(); i++) {
			Sprite2 cell = (Sprite2) levelObjects.elementAt(i);
			if (cell.getType() == 4) {
				// Every type 4 cell whose state equals id builds a new enemy, so with several
				// matches the last one wins, and null is returned when none match.
				if (cell.getState() == id) {
					// States from 100 up use the animated spawner sheet
					if (cell.getState() < 100) {
						enemy = new Enemy(image, image.getWidth(), image
								.getHeight(),
								0, 0, cell
										.getHealth());
					} else {
						// A state of 103, for example, gives a 4 × 2 frame sheet with 1 and 3
						// passed on.
						enemy = new Enemy(image, 
								image.getWidth() / 4, 
								image.getHeight() / 2,
								1,
								cell.getState() - 100,
								cell.getHealth());
					}
					enemy.setType(cell.getType());
					enemy.moveTo(cell.getX(), cell.getY());
				}
			}
		}
		return enemy;
	}

	public final Vector createSoldiers(Image image) {
		Vector soldiers = new Vector();
		for (int i = 0; i < levelObjects.size(); i++) {
			Sprite2 cell = (Sprite2) levelObjects.elementAt(i);
			if (cell.getType() == 3) {
				// Soldier sheets are 3 frames wide and 8 high.
				Soldier soldier = new Soldier(image, image.getWidth() / 3, image
						.getHeight() / 8);
				soldier.setHeading(cell.getHeading());
				soldier.setHealth(cell.getHealth());
				soldier.moveTo(cell.getX(), cell.getY());
				soldier.setParent(cell.getParent());
				soldiers.addElement(soldier);
			}
		}
		return soldiers;
	}

	public final Vector createTurrets(Image image1, Image image2) {
		Vector turrets = new Vector();
		for (int i = 0; i < levelObjects.size(); i++) {
			Sprite2 cell = (Sprite2) levelObjects.elementAt(i);
			if (cell.getType() == 6
					|| cell.getType() == 5) {

				Enemy4 turret;

				// Type 5 uses the first image with mode 1, and type 6 uses the second with mode
				// 0.
				if (cell.getType() == 5) {
					turret = new Enemy4(image1, image1.getWidth() / 8,
							image1.getHeight(), 1);
				} else {
					turret = new Enemy4(image2, image2.getWidth() / 8,
							image2.getHeight(), 0);
				}

				turret.setHeading(cell.getHeading());
				turret.setHealth(cell.getHealth());
				turret.moveTo(cell.getX(), cell.getY());
				turrets.addElement(turret);

			}
		}
		return turrets;
	}

}
