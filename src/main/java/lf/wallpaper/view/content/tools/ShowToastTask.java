package lf.wallpaper.view.content.tools;

final class ShowToastTask implements Runnable {

	private ToastHelper controller;

	ShowToastTask(ToastHelper controller) {
		this.controller = controller;
	}

	/**
	 * Shows the toast, then queues the same runnable again, so the toast repeats every 3000 ms
	 * until hideToast removes it.
	 */
	@Override
	public final void run() {
		this.controller.toast.show();
		this.controller.handler.postDelayed(this.controller.showRunnable, 3000L);
	}
}
