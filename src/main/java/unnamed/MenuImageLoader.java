/*
 * Loading screen that fills MenuCanvas's static menu images in order, raising the inherited
 * progress counter after each step, then builds the main menu and starts the menu music. The
 * images must all exist before MainMenu is made, since menus build their items from these statics,
 * as PauseMenu and DifficultyMenu do.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import october.LoadingScreen;
import october.SoundManager;

final class MenuImageLoader extends LoadingScreen {

	MenuImageLoader(int state) {
		super(37);
	}

	public final void load() {
		try {

			// Each load is followed by ++progress, so the counter records how many steps have
			// finished; each _1 file fills the selected variant of its item.
			MenuCanvas.exitImage = Image.createImage("/pics/menu/exit.png"); ++progress;
			MenuCanvas.exitSelectedImage = Image.createImage("/pics/menu/exit_1.png"); ++progress;
			MenuCanvas.loadImage = Image.createImage("/pics/menu/load.png"); ++progress;
			MenuCanvas.loadSelectedImage = Image.createImage("/pics/menu/load_1.png"); ++progress;
			MenuCanvas.startImage = Image.createImage("/pics/menu/new.png"); ++progress;
			MenuCanvas.startSelectedImage = Image.createImage("/pics/menu/new_1.png"); ++progress;
			MenuCanvas.optionsImage = Image.createImage("/pics/menu/control.png"); ++progress;
			MenuCanvas.optionsSelectedImage = Image.createImage("/pics/menu/control_1.png"); ++progress;
			MenuCanvas.levelImage = Image.createImage("/pics/menu/level.png"); ++progress;
			MenuCanvas.levelSelectedImage = Image.createImage("/pics/menu/level_1.png"); ++progress;
			MenuCanvas.backgroundImage = Image.createImage("/pics/menu/back.jpg"); ++progress;
			
			MenuCanvas.mainMenuImage = Image.createImage("/pics/menu/mainMenu.png"); ++progress;
			MenuCanvas.mainMenuSelectedImage = Image.createImage("/pics/menu/mainMenu_1.png"); ++progress;
			MenuCanvas.continueImage = Image.createImage("/pics/menu/continue.png"); ++progress;
			MenuCanvas.continueSelectedImage = Image.createImage("/pics/menu/continue_1.png"); ++progress;
			MenuCanvas.helpImage = Image.createImage("/pics/menu/help.png"); ++progress;
			MenuCanvas.helpSelectedImage = Image.createImage("/pics/menu/help_1.png"); ++progress;
			MenuCanvas.aboutImage = Image.createImage("/pics/menu/aboutGame.png"); ++progress;
			MenuCanvas.aboutSelectedImage = Image.createImage("/pics/menu/aboutGame_1.png"); ++progress;
			
			// Getting the sound manager counts as one step even though no image is loaded, so its
			// instance exists before the music calls at the end.
			SoundManager.getInstance(); ++progress;
			
			MenuCanvas.easyLevelImage = Image.createImage("/pics/menu/easy.png"); ++progress;
			MenuCanvas.easyLevelSelectedImage = Image.createImage("/pics/menu/easy_1.png"); ++progress;
			MenuCanvas.normalLevelImage = Image.createImage("/pics/menu/normal.png"); ++progress;
			MenuCanvas.normalLevelSelectedImage = Image.createImage("/pics/menu/normal_1.png"); ++progress;
			MenuCanvas.hardLevelImage = Image.createImage("/pics/menu/hard.png"); ++progress;
			MenuCanvas.hardLevelSelectedImage = Image.createImage("/pics/menu/hard_1.png");	++progress;	
			MenuCanvas.soundLowImage = Image.createImage("/pics/menu/soundlow.png"); ++progress;
			MenuCanvas.soundLowSelectedImage = Image.createImage("/pics/menu/soundlow_1.png"); ++progress;
			MenuCanvas.soundHighImage = Image.createImage("/pics/menu/soundhigh.png"); ++progress;
			MenuCanvas.soundHighSelectedImage = Image.createImage("/pics/menu/soundhigh_1.png"); ++progress;
			MenuCanvas.soundOffImage = Image.createImage("/pics/menu/soundOff.png"); ++progress;
			MenuCanvas.soundOffSelectedImage = Image.createImage("/pics/menu/soundOff_1.png"); ++progress;
			MenuCanvas.vibrationOnImage = Image.createImage("/pics/menu/vibrOn.png"); ++progress;
			MenuCanvas.vibrationOnSelectedImage = Image.createImage("/pics/menu/vibrOn_1.png"); ++progress;
			MenuCanvas.vibrationOffImage = Image.createImage("/pics/menu/vibrOff.png"); ++progress;
			MenuCanvas.vibrationOffSelectedImage = Image.createImage("/pics/menu/vibrOff_1.png"); ++progress;
			MenuCanvas.aboutScreenImage = Image.createImage("/pics/menu/about.jpg"); ++progress;
			// The help screen image is read from the root of the resources, not from /pics/menu.
			MenuCanvas.helpScreenImage = Image.createImage("/help.jpg"); ++progress;
			

			// display is set only when every load above succeeded; an IOException jumps to the
			// catch and skips both the menu and the music.
			display = new MainMenu();
			// Menu music is loaded before playMenu is asked to play it.
			SoundManager.getInstance().loadMenuMusic();
			SoundManager.getInstance().playMenu();

		} catch (IOException exception) {

			// The failure is only printed; progress stays at the count reached before the failing
			// load.
			exception.printStackTrace();
			
		}
	}
}
