/*
 * Runnable that cancels its MessageToast's current toast, which must be non-null by then.
 */
package lf.wallpaper.view.content.view;

final class CancelToastTask implements Runnable {

	private MessageToast owner;

	CancelToastTask(MessageToast owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.toast.cancel();
	}
}
