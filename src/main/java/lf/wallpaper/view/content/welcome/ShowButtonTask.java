package lf.wallpaper.view.content.welcome;

/**
 * Marks the splash ready when run, once the long time is over.
 */
final class ShowButtonTask implements Runnable {
    private BaseWelcomeActivity activity;

    ShowButtonTask(BaseWelcomeActivity baseWelcomeActivity) {
        this.activity = baseWelcomeActivity;
    }

    @Override
    public final void run() {
        BaseWelcomeActivity.setReady(this.activity, true);
    }
}
