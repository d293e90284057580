/*
 * Forwards load events to WPClassActivity: listView is disabled when a load begins, and
 * refreshList runs when the load ends.
 */
package lf.wallpaper.view.content.activity;

import com.fentalix.livewallpaper.controler.network.LoadListener;

// 加载状态监听器
final class LoadStateListener implements LoadListener {
	private WPClassActivity activity;

	LoadStateListener(WPClassActivity a) {
		activity = a;
	}

	@Override
	public final void beginLoad() {
		activity.listView.setEnabled(false);
	}

	@Override
	public final void endLoad() {
		activity.refreshList();
	}
}
