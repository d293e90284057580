/*
 * Dismiss listener: whenever its dialog closes, it asks SearchResourceActivity to show its wait
 * dialog.
 */
package lf.wallpaper.view.content.activity;

import android.content.DialogInterface;

// 对话框消失监听
final class SearchDismissListener implements DialogInterface.OnDismissListener{
	private SearchResourceActivity activity;
	
	SearchDismissListener(SearchResourceActivity act) {
		activity = act;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
		activity.showWaitDialog();
	}
}
