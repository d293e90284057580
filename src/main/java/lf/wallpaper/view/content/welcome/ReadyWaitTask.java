package lf.wallpaper.view.content.welcome;

/**
 * Polls the ready flag once per second and calls access$800 once it becomes true.
 */
final class ReadyWaitTask implements Runnable {
    private BaseWelcomeActivity activity;

    ReadyWaitTask(BaseWelcomeActivity baseWelcomeActivity) {
        this.activity = baseWelcomeActivity;
    }

    @Override
    public final void run() {
        if (this.activity.ready) {
            BaseWelcomeActivity.access$800(this.activity);
        } else {
            this.activity.handler.postDelayed(this, 1000);
        }
    }
}
