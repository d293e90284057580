/*
 * Runnable that calls ToastHelper.hideToast; ToastHelper.scheduleHide runs it on its executor
 * after a delay.
 */
package lf.wallpaper.view.content.tools;

final class HideToastTask implements Runnable {

	private ToastHelper controller;

	HideToastTask(ToastHelper controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		this.controller.hideToast();
	}
}
