/*
 * Timer task that opens the soft keyboard for the search field. It gets the input method service
 * through the field's own context, and run executes on the Timer's thread.
 */
package lf.wallpaper.view.content.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

// 弹出键盘
final class ShowKeyboardTask extends TimerTask {
	private SearchResourceActivity activity;
	
	ShowKeyboardTask(SearchResourceActivity act) {
		super();
		activity = act;
	}
	
	@Override
	public final void run() {
		InputMethodManager imm = (InputMethodManager) activity.editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(activity.editText, 0);
	}
	
}
