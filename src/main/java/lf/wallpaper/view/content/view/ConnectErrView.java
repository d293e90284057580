/*
 * Base for a connection-error panel. On construction it inflates layout_web_closed, wires the two
 * buttons to listeners and passes the text and buttons to the subclass through applyTexts.
 * Subclasses supply the actions through openNetworkSettings and sendRefreshBroadcast.
 */
package lf.wallpaper.view.content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;

public abstract class ConnectErrView extends LinearLayout {

	public ConnectErrView(Context context) {
		super(context);
		setupViews();
	}

	public ConnectErrView(Context context, AttributeSet attr) {
		super(context, attr);
		setupViews();
	}

	private void setupViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflated with no parent, so the params set next decide its size: full width, content
		// height.
		View view = inflater.inflate(
				ResourceUtil.getLayoutId(getContext(), "layout_web_closed"),
				null);
		view.setLayoutParams(new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addView(view);

		Button setting = (Button) view
				.findViewById(ResourceUtil.getId(getContext(),
						"content_web_settings"));
		setting.setOnClickListener(new ConnectErrRetryListener(this));

		Button refresh = (Button) view
				.findViewById(ResourceUtil.getId(getContext(),
						"content_web_refresh"));
		refresh.setOnClickListener(new ConnectErrCancelListener(this));

		TextView info = (TextView) view
				.findViewById(ResourceUtil.getId(getContext(),
						"combain_web_closed_text"));
		// applyTexts is an abstract call from the superclass constructor, so subclass fields are
		// not yet initialised when it runs; implementations should use only its arguments and
		// getContext().
		applyTexts(info, setting, refresh);
	}

	public abstract void openNetworkSettings();

	public abstract void applyTexts(TextView info, Button setting, Button refresh);

	public abstract void sendRefreshBroadcast();
}
