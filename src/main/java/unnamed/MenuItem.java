package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import october.Difficulty;
import october.GameCanvasView;
import october.October;
import october.SoundManager;

public final class MenuItem {

	/** Items' width in pixels */
	public static short itemWidth = 280;

	/** Item' height in pixels */
	public static short itemHeight = 50;

	/** Normal, selected and currently shown images */
	public Image selectedImage, normalImage, currentImage;

	/** Owner */
	private MenuCanvas owner;

	/** Selected */
	boolean selected;

	int x, y, action;

	/** Flashing frame counter */
	private int frameCount;

	public MenuItem(MenuCanvas menu, byte actionCode, Image normal, Image selected) {
		owner = menu;
		action = actionCode;
		normalImage = normal;
		selectedImage = selected;
		currentImage = normalImage;
	}

	/** Draw current menu item */
	public final void draw(Graphics g) {

		// A selected item swaps between its two images every fourth draw, so it flashes.
		if (selected) {
			frameCount++;
			if (frameCount > 3) {
				if (currentImage == normalImage) {
					currentImage = selectedImage;
				} else {
					currentImage = normalImage;
				}
				frameCount = 0;
			}
			g.drawImage(currentImage, x, y, 0);
		} else {
			g.drawImage(normalImage, x, y, 0);
		}

	}

	/** Carry out action */
	public final void perform() {

		switch (action) {
			case 0: // new game
				owner.exitAction = new LevelOneAction();
				owner.close();
				break;

			case 1: // load the saved level
				// A saved level outside 1 to 5 leaves exitAction as it was before update.
				switch (Difficulty.getInstance().getSavedLevel()) {
					case 1:
						owner.exitAction = new ResumeLevelOneAction();						
						break;
						
					case 2:
						owner.exitAction = new LevelTwoAction();	
						break;
						
					case 3:
						owner.exitAction = new Level3Action();	
						break;
						
					case 4: 
						owner.exitAction = new Level4Action();	
						break;
						
					case 5:
						owner.exitAction = new LevelFiveAction();	
				}
				owner.close();
				break;
				
			case 5: // continue
				owner.exitAction = MenuAction.createContinueAction();
				owner.close();
				break;

			case 2: // options
				owner.pause();
				October.setCurrent(MenuCanvas.createView(1));
				break;

			case 6: // about
				October.setCurrent(new SplashCanvas(MenuCanvas.aboutScreenImage, owner));
				owner.pause();
				break;

			case 7: // help
				October.setCurrent(new SplashCanvas(MenuCanvas.helpScreenImage, owner));
				owner.pause();
				break;

			case 13: // main menu
				owner.close();
				MenuCanvas mainMenu = MenuCanvas.createView(0);
				mainMenu.resume();
				October.setCurrent(mainMenu); 
				break;

			case 3: // exit
				owner.exitAction = new ExitAction();
				owner.close();				
				break;

			case 4: // back
				// close runs once first; for a pause menu it runs again after BackAction is set.
				owner.close();
				if (owner instanceof PauseMenu) {
					owner.exitAction = new BackAction();
					owner.close();
				} else {
					mainMenu = MenuCanvas.createView(0);
					mainMenu.resume();
					October.setCurrent(mainMenu);
				}				
				break;

			// Difficulty, sound and vibration items cycle through their states, saving each change
			// with save.
			case 10: // easy -> normal
				Difficulty.getInstance().setLevel((byte) 1);
				Difficulty.getInstance().save();
				normalImage = MenuCanvas.normalLevelImage;
				selectedImage = MenuCanvas.normalLevelSelectedImage;
				action = 11;
				break;

			case 11: // normal -> hard
				Difficulty.getInstance().setLevel((byte) 2);
				Difficulty.getInstance().save();				
				normalImage = MenuCanvas.hardLevelImage;
				selectedImage = MenuCanvas.hardLevelSelectedImage;
				action = 12;
				break;

			case 12: // hard -> easy
				Difficulty.getInstance().setLevel((byte) 0);
				Difficulty.getInstance().save();
				normalImage = MenuCanvas.easyLevelImage;
				selectedImage = MenuCanvas.easyLevelSelectedImage;
				action = 10;
				break;
				
			case 9:
				owner.pause();
				October.setCurrent(MenuCanvas.createView(3));
				break;
				
			case 18: // sound off -> low
				SoundManager.getInstance().setVolumesHalf();
				SoundManager.getInstance().resume();
				Difficulty.getInstance().setSound((byte) 1);
				Difficulty.getInstance().save();				
				normalImage = MenuCanvas.soundLowImage;
				selectedImage = MenuCanvas.soundLowSelectedImage;
				action = 19;
				break;
				
			case 19: // sound low -> high
				SoundManager.getInstance().setVolumesFull();
				Difficulty.getInstance().setSound((byte) 2);
				Difficulty.getInstance().save();
				normalImage = MenuCanvas.soundHighImage;
				selectedImage = MenuCanvas.soundHighSelectedImage;
				action = 20;
				break;
				
			case 20: // sound high -> off
				SoundManager.getInstance().pause();
				SoundManager.getInstance().stopMenuMusic();
				Difficulty.getInstance().setSound((byte) 0);	
				Difficulty.getInstance().save();				
				normalImage = MenuCanvas.soundOffImage;
				selectedImage = MenuCanvas.soundOffSelectedImage;
				action = 18;				
				break;
				
			case 15: // vibration on
				// Any exception from vibrate is printed and does not stop the setting from being
				// saved.
				try {
					October.display.vibrate(500);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Difficulty.getInstance().setVibrationOn(true);
				Difficulty.getInstance().save();
				normalImage = MenuCanvas.vibrationOnImage;
				selectedImage = MenuCanvas.vibrationOnSelectedImage;
				action = 14;				
				break;
				
			case 14: // vibration off
				Difficulty.getInstance().setVibrationOn(false);
				Difficulty.getInstance().save();
				normalImage = MenuCanvas.vibrationOffImage;
				selectedImage = MenuCanvas.vibrationOffSelectedImage;
				action = 15;	
				break;
				
			case 8:
				break;
				
			case 21: // save and continue
				if (GameCanvasView.player != null) {
					// Saves only when the player's health is above zero; continue runs either way.
					if (GameCanvasView.player.getHealth() > 0) {
						GameStorage.saveCells(GameCanvasView.objects);
						Difficulty.getInstance().setSavedLevel((byte) October.currentLevel);	
						Difficulty.getInstance().save();
					}
				}
				owner.exitAction = MenuAction.createContinueAction();
				owner.close();
				break;

		}

	}

}
