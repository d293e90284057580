package lf.wallpaper.view.content.welcome;

/**
 * Calls access$600 with true when run.
 */
final class ShowButtonTask implements Runnable {
    private BaseWelcomeActivity activity;

    ShowButtonTask(BaseWelcomeActivity baseWelcomeActivity) {
        this.activity = baseWelcomeActivity;
    }

    @Override
    public final void run() {
        BaseWelcomeActivity.access$600(this.activity, true);
    }
}
