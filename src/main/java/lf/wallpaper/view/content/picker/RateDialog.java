/*
 * Dialog that records the user's answer in SharedPreferences under "wallpaper_open_time".
 * Declining stores the open count it was given plus one. Accepting opens the app market through
 * appContext and stores a fixed 50.
 */
package lf.wallpaper.view.content.picker;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentalix.controler.tools.spread.SpreadHelper;
import com.fentalix.view.tools.view.TwoButtonDialog;

final class RateDialog extends TwoButtonDialog {
	
	private final Context appContext;
	private final SharedPreferences prefs;
	private final int openTime;

	RateDialog(Context context, String title, String message, String positiveText,
			String negativeText, Context appContext, SharedPreferences prefs, int openTime) {
		super(context, title, message, positiveText, negativeText);
		this.appContext = appContext;
		this.prefs = prefs;
		this.openTime = openTime;
	}

	@Override
	public final void negativeEvent() {
		this.dismiss();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("wallpaper_open_time", openTime+1);
		// commit writes synchronously, so the new count is saved before the method returns.
		editor.commit();
	}

	@Override
	public final void positiveEvent() {
		SpreadHelper.openMarket(appContext);
		this.dismiss();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("wallpaper_open_time", 50);
		editor.commit();
	}
}
