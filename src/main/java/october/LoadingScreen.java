package october;

import java.io.IOException;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

/**
 * Runs loading on its own thread while a ProgressCanvas thread draws the bar. The state is static,
 * so only one loading screen can be active at a time.
 */
public abstract class LoadingScreen implements Runnable {
  /** Stores information on whether loading process has finished or not */
  static boolean done = false;
  /** Displable for current canvas */
  public static Displayable display;
  /** Image with the progress bar background */
  static Image progressBackground;
  /** Image with the loading progress drawing */
  static Image progressFillStart;
  /** Image with the loading progress drawing */
  static Image progressFillEnd;
  /** Number of steps to display */
  private static int stepCount;
  /** Number of completed steps */
  public static int progress = 0;
  /** Graphical width of the progress bar */
  private static int barWidth;
  /**
   * Set to 20 by loadProgressImages and not read here.
   */
  static int barStep;
  /** Graphical width of a single step in the progress bar */
  static int stepWidth;
  /** Canvas of progress bar drawings */
  private ProgressCanvas progressScreen;

  /**
   * Static method to assign icons of a progressbar for all instances
   */
  public static void loadProgressImages() {
    // Must run before any constructor, since stepWidth is derived from barWidth; otherwise
    // barWidth is 0 and so is each step.
    try {
      progressBackground = Image.createImage("/progress.jpg");
      progressFillStart = Image.createImage("/prog-1.png");
      progressFillEnd = Image.createImage("/prog-2.png");
      barWidth = progressFillStart.getWidth();
      barStep = 20;
    }
    catch (IOException ioe) {
      ioe.printStackTrace();
    }
  }

  /**
   * LoadingScreen object constructor
   * @param stepCount Number of loading steps
   */
  public LoadingScreen(int stepCount) {
    done = false;
    progress = 0;
    this.stepCount = stepCount;
    // Integer division: a 200-pixel bar over 46 steps gives 4 pixels each, so the bar fills to
    // 184, short of its full width. A step count of 0 throws ArithmeticException.
    this.stepWidth = barWidth / this.stepCount;
  }
  /**
   * LoadingScreen object constructor
   * @param stepCount Number of loading steps
   * @param display Displayable to remember
   */
  public LoadingScreen(int stepCount, Displayable display) {
    done = false;
    progress = 0;
    this.stepCount = stepCount;
    this.stepWidth = barWidth / this.stepCount;
    this.display = display;
  }

  /**
   * <font color="008000"><tt>[Thread]:</tt></font><br>
   * Method to be run in a separate Thread
   */
  public void run() {
    // Create progress screen canvas instance
    progressScreen = new ProgressCanvas(this);
    // Run progressscreen in a separate Thread
    new Thread(progressScreen).start();
    // Set progressscreen canvas as the current canvas
    October.setCurrent(progressScreen);
    // Undertake resource loading
    load();
    // Flag to stop progressscreen canvas
    done = true;
  }

  /**
   * The method to undertake all loading operations, to be overriden in a child class
   */
  public abstract void load();
}
