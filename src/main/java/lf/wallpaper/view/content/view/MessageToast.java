/*
 * Reuses one toast: show removes any pending cancel task, then updates the existing toast's text
 * or creates the toast on first use, and shows it.
 */
package lf.wallpaper.view.content.view;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public final class MessageToast {

	Toast toast;
	private Handler handler = new Handler();
	private Runnable cancelRunnable = new CancelToastTask(this);

	public final void show(Context context, String msg, int duration) {
		handler.removeCallbacks(cancelRunnable);
		if (toast != null) {
			toast.setText(msg);
		} else {
			toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		}
		toast.show();
	}
}
