/*
 * Key listener that turns Enter in the search field into a click on the search button.
 */
package lf.wallpaper.view.content.activity;

import android.view.KeyEvent;
import android.view.View;

// 监听回车键
final class SearchEnterKeyListener implements View.OnKeyListener {
	private SearchResourceActivity activity;
	
	SearchEnterKeyListener(SearchResourceActivity act) {
		activity = act;
	}
	
	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent key) {
		boolean handled = false;
		// Only ACTION_DOWN fires, so one press clicks once. Up events and other keys return false.
		if (KeyEvent.KEYCODE_ENTER == keyCode && key.getAction() == KeyEvent.ACTION_DOWN) {
			activity.searchbutton.performClick();
			handled = true;
		}
		return handled;
	}
}
