package lf.wallpaper.view.content.view;

/**
 * Runnable that refreshes the image view.
 */
final class NotifyImageRefresher
        implements Runnable {
    private NotifyImageView imageView;

    NotifyImageRefresher(NotifyImageView imageView) {
        this.imageView = imageView;
    }

    public final void run() {
        // animation is read when run() executes, not when the runnable is created.
        NotifyImageView.playAnimation(this.imageView, this.imageView.animation);
    }
}
