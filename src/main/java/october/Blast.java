/*
 * A projectile that moves along its heading each tick until seekTarget reports a hit or its age
 * runs out, then holds a hit frame for up to ten more ticks before dying, with damage set by
 * difficulty.
 */
package october;

import javax.microedition.lcdui.Image;

public final class Blast extends Actor {
	
	private int[] frameSequence = new int[] {
		0, 24, 8, 28, 4, 16, 12, 20, 0
	};

	public Blast(Image image, int frameWidth, int frameHeight, 
			int startX, int startY, int newHeading, int targetID) {
		super(image, frameWidth, frameHeight);

		mode = 1;
		heading = newHeading;
		
		x = startX;
		y = startY;
		lifeTicks = 20;
		stepLength = stepLength << 1;
		
		switch (Difficulty.getInstance().getLevel()) {
			case 0:
				this.damage = 10;
				break;
	
			case 1:
				this.damage = 15;
				break;
	
			case 2:
				this.damage = 20;
				break;
		}
	}
	
	/** Move and animate one frame */
	public final void update() {

		// Fly on until something is hit
		if (waitTicks == 0) {

			ageTicks++;

			// The trig tables are scaled by 1000, so the divide yields whole pixels; y is negated
			// because screen y grows downward.
			move((stepLength * cosTable[heading]) / 1000,
					-(stepLength * sinTable[heading]) / 1000);

		} else {

			waitTicks++;

		}

		if (waitTicks == 0 && seekTarget()) {
			waitTicks++;
		}

		if (ageTicks >= lifeTicks || waitTicks > 10) {
			alive = false;
		}

		if (spawning) {

			// Initial frame
			setFrame2(frameSequence[heading]);
			frame2 = 0;

		} else if (waitTicks > 0) {

			setFrame2(frameSequence[heading] + 3);

		} else {

			// frame2 cycles 1, 2, 1, 2, so flight alternates between the two frames after the
			// heading's base frame.
			frame2++;
			setFrame2(frameSequence[heading] + frame2);

			if (frame2 == 2) {
				frame2 = 0;
			}

		}

		spawning = false;

	}

}
