package october;

/**
 * A thread that waits before completing the splash screen.
 */
final class StartupDelayThread extends Thread {
    private final SplashCanvas splash;

    public StartupDelayThread(SplashCanvas canvas) {
        this.splash = canvas;
    }

    public final void run() {
        try {
            // Pause for 3 seconds to show splash screen
            Thread.sleep(3000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Complete splash if not already done
        if (!SplashCanvas.isDone(this.splash) && October.getCurrent() instanceof SplashCanvas) {
            SplashCanvas.complete(this.splash);
        }
    }
}
