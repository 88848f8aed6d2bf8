package october;

import javax.microedition.lcdui.Image;

/**
 * The small bullet of the soldiers (mode 1) and of the player (mode 0): frames 0 and 1 while it
 * flies, frame 2 once it hits.
 */
public final class Bullet extends Actor {

	public Bullet(Image image, int frameWidth, int frameHeight,
			int startX, int startY, int heading, int mode) {
		super(image, frameWidth, frameHeight);
		this.mode = mode;
		this.heading = heading;
		x = startX;
		y = startY;
		// Twice the default: 20 pixels per tick, so over lifeTicks of 10 a bullet flies 200
		// pixels.
		stepLength <<= 1;
	}

	public final void update() {
		if (waitTicks == 0) {
			ageTicks++;
			// Minus on y because screen y grows downward.
			move(stepLength * cosTable[heading] / 1000,
					-stepLength * sinTable[heading] / 1000);
		} else {
			waitTicks++;
		}
		if (waitTicks == 0 && seekTarget()) {
			waitTicks++;
		}
		if (ageTicks >= lifeTicks || waitTicks > 10) {
			alive = false;
		}
		if (waitTicks > 0) {
			setFrame2(2);
		} else {
			setFrame2(frame2);
			frame2 ^= 1;
		}
	}
}
