/*
 * Connection-error panel for a missing network: the inherited layout shows the "web is closed"
 * texts, settings opens the system wireless settings, and refresh broadcasts
 * lw_refresh_resource_noweb.
 */
package lf.wallpaper.view.content.view;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;

public class WebDisconnectView extends ConnectErrView {

	public WebDisconnectView(Context context, AttributeSet attr) {
		super(context, attr);
	}
	public WebDisconnectView(Context context) {
		super(context);
	}

	@Override
	public final void openNetworkSettings() {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		getContext().startActivity(intent);
	}

	@Override
	public final void applyTexts(TextView info, Button setting, Button refresh) {
		info.setText(getContext().getResources().getString(
				ResourceUtil.getStringId(getContext(), "content_web_is_closed")));
		setting.setText(getContext().getResources().getString(
				ResourceUtil.getStringId(getContext(), "content_web_settings")));
		refresh.setText(getContext().getResources().getString(
				ResourceUtil.getStringId(getContext(), "content_web_refresh")));
	}

	@Override
	public final void sendRefreshBroadcast() {
		Intent intent = new Intent();
		// Sent with no extras, unlike the socket panel's tagged broadcast, so receivers of this
		// action get no list name.
		intent.setAction("lw_refresh_resource_noweb");
		getContext().sendBroadcast(intent);
	}
}
