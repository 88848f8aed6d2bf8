/*
 * A full-screen canvas that draws one image and, on the first key press, pointer press or call to
 * complete(), moves on to another screen once, with the done flag checked under the object's lock.
 * The first finish across all instances also calls October.startMenu(). Each showing starts a
 * StartupDelayThread for this canvas, and the static isDone and complete expose done and finish()
 * to other classes in the package.
 */
package october;

public final class SplashCanvas extends javax.microedition.lcdui.Canvas {

    private javax.microedition.lcdui.Displayable next;
    private javax.microedition.lcdui.Image splash;
    private boolean done;
    private static boolean firstRun = true;
    private boolean inMenu = false;
    public static boolean autoAdvance = false; // if true, advance to the next level

    public SplashCanvas() {
        setFullScreenMode(true);
    }

    public SplashCanvas(javax.microedition.lcdui.Displayable n, javax.microedition.lcdui.Image s) {
        setFullScreenMode(true);
        next = null;
        splash = s;
    }

    public SplashCanvas(javax.microedition.lcdui.Displayable n, javax.microedition.lcdui.Image s, boolean isMenu) {
        setFullScreenMode(true);
        next = null;
        splash = s;
        inMenu = true;
    }

    /**
     * Synchronized together with the done check, so two callers can't both run the transition.
     */
    private synchronized void finish() {
        if (done) {
            return;
        }
        done = true;
        // firstRun is static, so startMenu() runs on the first finish of any SplashCanvas in the
        // process, not once per instance.
        if (firstRun) {
            October.startMenu();
            splash = null;
            firstRun = false;
        }

        if (inMenu) {
            // Go to the menu unless autoAdvance is set and a next level remains
            if (autoAdvance) {
                // Only levels up to 5 can follow: from currentLevel 4 it opens level 5, while from
                // 5 nextLevel is 6 and the menu opens instead.
                int nextLevel = October.currentLevel + 1;
                if (nextLevel <= 5) {
                    October.viewLevel(nextLevel, -1);
                    return;
                }
            }
            October.viewMenu(-1);
            return;
        }

        if (next != null) {
            October.setCurrent(next);
        } else {
            October.viewLevel(0, 0);
        }
        splash = null;
    }

    protected final void keyPressed(int keyCode) {
        if (!done) {
            finish();
        }
    }

    protected final void pointerPressed(int x, int y) {
        if (!done) {
            finish();
        }
    }

    protected final void showNotify() {
        new StartupDelayThread(this).start();
    }

    protected final void paint(javax.microedition.lcdui.Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0);
        // On sizes the check rejects, the image is drawn rotated 90 degrees from the top-left
        // corner.
        if (October.testForSupported(getWidth(), getHeight())) {
            g.drawImage(splash, 0, 0, javax.microedition.lcdui.Graphics.TOP | javax.microedition.lcdui.Graphics.LEFT);
        } else {
            g.drawRegion(splash, 0, 0,
                    splash.getWidth(), splash.getHeight(), javax.microedition.lcdui.game.Sprite.TRANS_ROT90,
                    0, 0, 0);
        }
    }

    static boolean isDone(SplashCanvas canvas) {
        return canvas.done;
    }

    static void complete(SplashCanvas canvas) {
        canvas.finish();
    }
}
