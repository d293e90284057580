/*
 * Moves the indicator dot forward one step, then reposts itself on the activity's handler, so it
 * repeats every 200 ms until it is removed from that handler.
 */
package lf.wallpaper.view.content.welcome;

final class AutoScrollTask implements Runnable {
    private BaseWelcomeActivity activity;

    AutoScrollTask(BaseWelcomeActivity baseWelcomeActivity) {
        this.activity = baseWelcomeActivity;
    }

    @Override
    public final void run() {
        this.activity.indicator.advance();
        this.activity.handler.postDelayed(this, 200);
    }
}
