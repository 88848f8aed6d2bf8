/*
 * Fires enemy shots into the player until its health reaches 0, then checks that the game-over
 * splash waits for a tap instead of moving on, and that the tap leads to the main menu.
 */
package october;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class LoseTest {

	/** Enemy shots bring the player's health to 0: game-over image, then the menu */
	@Test
	public void enoughHitsEndTheGame() {
		Phone.newGame();
		Player2 player = GameCanvasView.player;
		Phone.place(50, 600, 0);
		// A null current level also ends the loop, once the game is over.
		while (player.health > 0 && October.levelCur != null) {
			// A mode 1 shot 10 pixels left of the player, at heading 0, flies into it.
			Actor.actors.addElement(new EnemyShot(Actor.shotImage, 10, 10, player.x - 10, player.y + 15, 0, 1));
			Phone.sleep(150);
		}
		Phone.waitFor("game over", () -> Phone.current() instanceof SplashCanvas);
		assertFalse(SplashCanvas.autoAdvance);
		Phone.tap(320, 180);
		Phone.waitFor("main menu", () -> Phone.current() instanceof unnamed.MainMenu);
	}
}
