package lf.wallpaper.view.content.welcome;

/**
 * Marks the splash ready when run, once the long time is over.
 */
final class ReadyTimeoutTask implements Runnable {
    private BaseWelcomeActivity activity;

    ReadyTimeoutTask(BaseWelcomeActivity baseWelcomeActivity) {
        this.activity = baseWelcomeActivity;
    }

    @Override
    public final void run() {
        BaseWelcomeActivity.setReady(this.activity, true);
    }
}
