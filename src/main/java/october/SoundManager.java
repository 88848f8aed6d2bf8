/*
 * Plays the game's sound effects and menu music on its own polling thread. Callers reach the
 * single instance through getInstance, and the play methods only raise a pending flag. Every 100
 * ms, run starts each pending player that is loaded and not already playing. While the sound
 * setting is 0 or the current screen is not shown, run stops every player instead. loadSounds and
 * loadMenuMusic create and prefetch the players and record the starting volumes that the half and
 * full methods scale. pause and resume block and wake the loop through the instance's monitor.
 */
package october;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

// Класс SoundManager является потоковым отображением приложения играющим звуки
public final class SoundManager implements Runnable {
  /**
   * Created by getInstance on its first call; the constructor is private, so no other code creates
   * instances.
   */
  private static SoundManager instance;
  private Player soldPlayer;
  private Player tankPlayer;
  private Player canonPlayer;
  private Player bumbPlayer;
  private Player soldierDiePlayer;
  private Player menuPlayer;
  /**
   * Set by the play methods and cleared by run only once the matching player has started. A
   * request made while the player is still playing stays pending and is retried on the next pass.
   */
  private boolean soldPending = false;
  private boolean tankPending = false;
  private boolean canonPending = false;
  private boolean bumbPending = false;
  private boolean soldierDiePending = false;
  private boolean menuPending = false;
  /**
   * Levels read from each player's VolumeControl when it is loaded. They are the base that
   * setVolumesHalf divides by two and setVolumesFull restores.
   */
  private int menuVolume;
  private int soldVolume;
  private int tankVolume;
  private int canonVolume;
  private int bumbVolume;
  private int soldierDieVolume;
  /**
   * Holds the most recently opened resource stream; each load step overwrites it before creating
   * the next player.
   */
  private static InputStream soundStream;
  /**
   * Cleared by stopThread. run exits at its next loop check, which can come after a 100 ms sleep
   * or a pause.
   */
  private boolean running = true;
  boolean paused = false;
  /**
   * Captured when the singleton is constructed; run reads its sound setting on every pass.
   */
  private Difficulty settings = Difficulty.getInstance();

  private SoundManager() {
  }

  public static SoundManager getInstance() {
    if (instance == null) instance = new SoundManager();
    return instance;
  }

  /**
   * Uses integer halves of the recorded levels; for example, a recorded 75 becomes 37. Players
   * still null are skipped, so this can be called before loadSounds.
   */
  public final void setVolumesHalf() {
    if (bumbPlayer != null) ((VolumeControl)bumbPlayer.getControl("VolumeControl")).setLevel(bumbVolume / 2);
    if (canonPlayer != null) ((VolumeControl)canonPlayer.getControl("VolumeControl")).setLevel(canonVolume / 2);
    if (soldierDiePlayer != null) ((VolumeControl)soldierDiePlayer.getControl("VolumeControl")).setLevel(soldierDieVolume / 2);
    setMenuVolumeHalf();
    if (tankPlayer != null) ((VolumeControl)tankPlayer.getControl("VolumeControl")).setLevel(tankVolume / 2);
    if (soldPlayer != null) ((VolumeControl)soldPlayer.getControl("VolumeControl")).setLevel(soldVolume / 2);
  }

  /**
   * Sets every loaded player back to the level recorded when it was created.
   */
  public final void setVolumesFull() {
    if (bumbPlayer != null) ((VolumeControl)bumbPlayer.getControl("VolumeControl")).setLevel(bumbVolume);
    if (canonPlayer != null) ((VolumeControl)canonPlayer.getControl("VolumeControl")).setLevel(canonVolume);
    if (soldierDiePlayer != null) ((VolumeControl)soldierDiePlayer.getControl("VolumeControl")).setLevel(soldierDieVolume);
    setMenuVolumeFull();
    if (tankPlayer != null) ((VolumeControl)tankPlayer.getControl("VolumeControl")).setLevel(tankVolume);
    if (soldPlayer != null) ((VolumeControl)soldPlayer.getControl("VolumeControl")).setLevel(soldVolume);
  }

  private void setMenuVolumeHalf() {
    if (menuPlayer != null) ((VolumeControl)menuPlayer.getControl("VolumeControl")).setLevel(menuVolume / 2);
  }

  private void setMenuVolumeFull() {
    if (menuPlayer != null) ((VolumeControl)menuPlayer.getControl("VolumeControl")).setLevel(menuVolume);
  }

  /**
   * Several calls before the loop's next pass collapse into one playback, because only a boolean
   * is set.
   */
  public final void playSold() {
    soldPending = true;
  }

  public final void playTank() {
    tankPending = true;
  }

  public final void playCanon() {
    canonPending = true;
  }

  public final void playBumb() {
    bumbPending = true;
  }

  public final void playSoldierDie() {
    soldierDiePending = true;
  }

  public final void playMenu() {
    menuPending = true;
  }

  /**
   * Each effect player is created from an au resource and prefetched, and its starting level is
   * stored before the next one is opened. A failure jumps to the catch and leaves the players not
   * yet reached as they were. After all five load, setting 1 halves volumes and 2 restores them,
   * including menu music if it is loaded; setting 0 or any other value leaves the levels as they
   * are.
   */
  public final void loadSounds() {
    try {
      soundStream = this.getClass().getResourceAsStream("/audio/canon.au");
      canonPlayer = Manager.createPlayer(soundStream, "audio/basic");
      canonPlayer.prefetch();
      canonVolume = ((VolumeControl)canonPlayer.getControl("VolumeControl")).getLevel();
      soundStream = this.getClass().getResourceAsStream("/audio/sold.au");
      soldPlayer = Manager.createPlayer(soundStream, "audio/basic");
      soldPlayer.prefetch();
      soldVolume = ((VolumeControl)soldPlayer.getControl("VolumeControl")).getLevel();
      soundStream = this.getClass().getResourceAsStream("/audio/tank.au");
      tankPlayer = Manager.createPlayer(soundStream, "audio/basic");
      tankPlayer.prefetch();
      tankVolume = ((VolumeControl)tankPlayer.getControl("VolumeControl")).getLevel();
      soundStream = this.getClass().getResourceAsStream("/audio/bumb.au");
      bumbPlayer = Manager.createPlayer(soundStream, "audio/basic");
      bumbPlayer.prefetch();
      bumbVolume = ((VolumeControl)bumbPlayer.getControl("VolumeControl")).getLevel();
      soundStream = this.getClass().getResourceAsStream("/audio/soldierDie.au");
      soldierDiePlayer = Manager.createPlayer(soundStream, "audio/basic");
      soldierDiePlayer.prefetch();
      soldierDieVolume = ((VolumeControl)soldierDiePlayer.getControl("VolumeControl")).getLevel();
       switch(Difficulty.getInstance().getSound()) {
         case 0:
           return;
         case 1:
           setVolumesHalf();
           return;
         case 2:
           setVolumesFull();
           return;
       }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Drops only the five effect players. menuPlayer and all pending flags are kept, so later
   * requests for those sounds stay pending until loadSounds runs again.
   */
  public final void releasePlayers() {
    bumbPlayer = null;
    canonPlayer = null;
    soldierDiePlayer = null;
    soldPlayer = null;
    tankPlayer = null;
  }

  /**
   * Same as loadSounds: all five effect players are recreated and the sound setting is applied
   * again.
   */
  public final void reloadSounds() {
    loadSounds();
  }

  /**
   * Clears the same five references as releasePlayers; menuPlayer is kept here too.
   */
  public final void releaseAllPlayers() {
    bumbPlayer = null;
    canonPlayer = null;
    soldierDiePlayer = null;
    soldPlayer = null;
    tankPlayer = null;
  }

  /**
   * The body runs only while menuPlayer is null, so the MIDI player is created once and later
   * calls do nothing. With sound setting 0 it also drops a queued menu request.
   */
  public final void loadMenuMusic() {
    if (menuPlayer == null) {
      try {
        soundStream = this.getClass().getResourceAsStream("/audio/menu.mid");
        menuPlayer = Manager.createPlayer(soundStream, "audio/midi");
        menuPlayer.prefetch();
        menuVolume = ((VolumeControl)menuPlayer.getControl("VolumeControl")).getLevel();
        switch(Difficulty.getInstance().getSound()) {
          case 0:
            menuPending = false;
            return;
          case 1:
            setMenuVolumeHalf();
            return;
          case 2:
            setMenuVolumeFull();
            return;
        }
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Stops the menu track only when it is playing. The pending flag is not touched, so run can
   * start the track again.
   */
  public final void stopMenuMusic() {
    try {
      if (menuPlayer.getState() == Player.STARTED) menuPlayer.stop();
    }
    catch (MediaException me) {
      me.printStackTrace();
    }
  }

  /**
   * Only raises the flag. run blocks at the top of its next pass, so sounds handled in the current
   * pass can still start.
   */
  public final void pause() {
    paused = true;
  }

  /**
   * Clearing the flag before taking the lock is enough, because run rechecks paused inside the
   * same lock before it waits.
   */
  public final void resume() {
    if (paused == false) return;
    paused = false;
    synchronized (this) {
      notify();
    }
  }

  /**
   * Each pass waits if paused, then either starts pending sounds or stops them all, then sleeps
   * 100 ms. A request therefore waits about one interval plus the time the loop's own work takes.
   */
  public final void run() {
    while (running) {
      if (paused) {
        try {
          synchronized (this) {
            // Waits only when still paused under the lock; resume's notify wakes it.
            if (paused) wait();
          }
        }
        catch (InterruptedException ie) {
        }
      }
      // Sound plays only when the sound setting is on and the current screen is visible;
      // otherwise every player is stopped.
      if (settings.getSound() != 0 && October.getCurrent() != null && October.getCurrent().isShown()) {
        try {
          if (soldPending == true) {
            if (soldPlayer != null && soldPlayer.getState() != Player.STARTED) {
              soldPlayer.start();
              soldPending = false;
            }
          }
          if (tankPending == true) {
            if (tankPlayer != null && tankPlayer.getState() != Player.STARTED) {
              tankPlayer.start();
              tankPending = false;
            }
          }
          if (canonPending == true) {
            if (canonPlayer != null && canonPlayer.getState() != Player.STARTED) {
              canonPlayer.start();
              canonPending = false;
            }
          }
          if (bumbPending == true) {
            if (bumbPlayer != null && bumbPlayer.getState() != Player.STARTED) {
              bumbPlayer.start();
              bumbPending = false;
            }
          }
          if (soldierDiePending == true) {
            if (soldierDiePlayer != null && soldierDiePlayer.getState() != Player.STARTED) {
              soldierDiePlayer.start();
              soldierDiePending = false;
            }
          }
          // Unlike the effect flags, menuPending stays true after start. Whenever the menu track
          // ends or is stopped, the next pass with sound on and the screen shown starts it again;
          // only loadMenuMusic with setting 0 clears the flag.
          if (menuPending == true) {
            if (menuPlayer != null && menuPlayer.getState() != Player.STARTED) {
              menuPlayer.start();
              menuPending = true;
            }
          }
        }
        catch (MediaException me) {
          me.printStackTrace();
        }

      }
      else {
        // Runs on every pass while sound is off or the screen is hidden. Pending flags are not
        // cleared, so requests made meanwhile play once sound is on and the screen is shown again.
        stopAllPlayers();
      }
      try {
        Thread.sleep(100);
      }
      catch (Exception ex) {
      }
    }
  }

  public final void stopThread() {
    running = false;
  }

  /**
   * Stops only players in the STARTED state. An exception from one ends the sequence, leaving the
   * players after it unstopped until the next call.
   */
  public final void stopAllPlayers() {
    try {
      if (menuPlayer != null && menuPlayer.getState() == Player.STARTED) {
        menuPlayer.stop();
      }
      if (soldPlayer != null && soldPlayer.getState() == Player.STARTED) {
        soldPlayer.stop();
      }
      if (tankPlayer != null && tankPlayer.getState() == Player.STARTED) {
        tankPlayer.stop();
      }
      if (canonPlayer != null && canonPlayer.getState() == Player.STARTED) {
        canonPlayer.stop();
      }
      if (bumbPlayer != null && bumbPlayer.getState() == Player.STARTED) {
        bumbPlayer.stop();
      }
      if (soldierDiePlayer != null && soldierDiePlayer.getState() == Player.STARTED) {
        soldierDiePlayer.stop();
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
