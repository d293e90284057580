package lf.wallpaper.view.content.welcome;

/**
 * Polls the ready flag once per second and opens the next screen once it becomes true.
 */
final class ReadyWaitTask implements Runnable {
    private BaseWelcomeActivity activity;

    ReadyWaitTask(BaseWelcomeActivity baseWelcomeActivity) {
        this.activity = baseWelcomeActivity;
    }

    @Override
    public final void run() {
        if (this.activity.ready) {
            BaseWelcomeActivity.openNextScreen(this.activity);
        } else {
            this.activity.handler.postDelayed(this, 1000);
        }
    }
}
