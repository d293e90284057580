package lf.wallpaper.view.content.view;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;

/**
 * Variant for a weak connection; it uses its own broadcast action.
 */
public class WebSocketView extends ConnectErrView {

	public WebSocketView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	@Override
	public final void openNetworkSettings() {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		getContext().startActivity(intent);
	}

	@Override
	public final void applyTexts(TextView info, Button setting, Button refresh) {
		info.setText(getContext().getResources().getString(
				ResourceUtil.getStringId(getContext(), "content_web_poor_network_signal")));

		setting.setText(getContext().getResources().getString(
				ResourceUtil.getStringId(getContext(), "content_web_check")));
		refresh.setText(getContext().getResources().getString(
				ResourceUtil.getStringId(getContext(), "content_web_reload")));
	}

	@Override
	public final void sendRefreshBroadcast() {
		Intent intent = new Intent();
		// Differs from WebDisconnectView's action, so receivers can tell the two cases apart.
		intent.setAction("lw_refresh_resource_for_socket");
		// The layout's tag names the list to reload ("-5" categories, "-10" search), which the
		// receivers check under "value"; an untagged view sends no extras, as the search screen
		// reads "value" whenever extras are present.
		if (getTag() != null) {
			intent.putExtra("value", (String) getTag());
		}
		getContext().sendBroadcast(intent);
	}

}
