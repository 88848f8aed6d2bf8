/*
 * Moves a shot along its heading until seekTarget succeeds or it ages out, with damage taken from
 * the difficulty level and a frame picked from frameTable. After a hit it stops and waits up to 10
 * ticks.
 */
package october;

import javax.microedition.lcdui.Image;

public final class EnemyShot extends Actor {

	private int[] frameTable = { 5, 30, 10, 35, 0, 20, 15, 25, 5 };

	public EnemyShot(Image i, int w, int h, 
			int x, int y, int heading, int mode) {
		super(i, w, h);
		this.mode = 1;
		this.heading = heading;
		this.x = x;
		this.y = y;
		if(this.mode != 0) {
			// Levels 0, 1 and 2 give 7, 10 and 12; any other level leaves damage unchanged.
			switch(Difficulty.getInstance().getLevel()) {
			case 0:
				damage = 7;
				break;
			case 1:
				damage = 10;
				break;
			case 2:
				damage = 12;
				break;
			}
		} else {
			damage = 12;
		}
		lifeTicks = 10;
		stepLength <<= 1;
	}

	public final void update() {
		if (waitTicks == 0) {
			ageTicks++;
			move(stepLength * cosTable[heading] / 1000,
					-stepLength * sinTable[heading] / 1000);
		} else {
			waitTicks++;
		}
		if(waitTicks == 0 && seekTarget()) {
			waitTicks++;
		}
		if (ageTicks >= lifeTicks || waitTicks > 10) {
			alive = false;
		}
		if (spawning) {
			setFrame2(frameTable[heading]);
			frame2 = 0;
		} else if (waitTicks > 0) {
			setFrame2(frameTable[heading] + 4);
		} else {
			// Flight frames alternate 1 and 2 after the base: 0 becomes 1, then 2, then 3 % 3 is
			// 0, which is raised to 1.
			frame2++;
			frame2 %= 3;
			if (frame2 == 0)
				frame2 = 1;
			setFrame2(frameTable[heading] + frame2);
		}
		spawning = false;
	}

}
