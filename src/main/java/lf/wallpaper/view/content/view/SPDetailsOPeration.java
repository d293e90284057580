/*
 * Builds an operations panel that fills its parent and wires the feedback, about, help and update
 * buttons to click listeners. It shows a "new" marker when the SDK version is greater than the one
 * stored under about_version in the about_xml preferences. The about listener receives both
 * versions, the preferences and the root view, which is all the marker's state depends on.
 */
package lf.wallpaper.view.content.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fentalix.controler.tools.spread.view.ShareSdk;
import com.fentalix.tool.ResourceUtil;

public class SPDetailsOPeration extends LinearLayout {

	public SPDetailsOPeration(Context context, AttributeSet attr) {
		super(context, attr);
		
		Context ctx = context;
		// Inflated with no parent, so the MATCH_PARENT params set next make it fill the panel.
		View contentRootView = LayoutInflater.from(ctx).inflate(
				ResourceUtil.getLayoutId(ctx, "layout_spdetail_operation"), null);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentRootView.setLayoutParams(layoutParams);
		
		Button btFeedback = (Button) contentRootView.findViewById(ResourceUtil
				.getId(ctx, "spdetails_operation_btn_feedback"));
		btFeedback.setOnClickListener(new FeedbackClickListener(this, ctx));
		String aboutStr = "about_xml";
		String aboutVersionStr = "about_version";
		final SharedPreferences sharedPreferences = ctx.getSharedPreferences(aboutStr, Context.MODE_PRIVATE);
		// -1 when nothing is stored, so any non-negative SDK version shows the marker on first
		// run.
		int lastVersion = sharedPreferences.getInt(aboutVersionStr, -1);
		int newVersion = Integer.valueOf(ShareSdk.getInstance(ctx).getVersion());
		// Strictly greater only: stored 3 with current 4 shows the marker, stored 4 with current 4
		// hides it, and GONE frees the marker's space.
		if(newVersion > lastVersion) {
			contentRootView.findViewById(ResourceUtil
					.getId(ctx, "spdetail_operation_new")).setVisibility(View.VISIBLE);
		} else {
			contentRootView.findViewById(ResourceUtil
					.getId(ctx, "spdetail_operation_new")).setVisibility(View.GONE);
		}
		Button btAbout = (Button) contentRootView.findViewById(ResourceUtil
				.getId(ctx, "spdetails_operation_btn_about"));
		btAbout.setOnClickListener(new AboutClickListener(this, newVersion, lastVersion, sharedPreferences,
				contentRootView, ctx));

		Button btHelp = (Button) contentRootView.findViewById(ResourceUtil
				.getId(ctx, "spdetails_operation_btn_help"));
		btHelp.setOnClickListener(new HelpClickListener(this, ctx));

		Button btUpdate = (Button) contentRootView.findViewById(ResourceUtil
				.getId(ctx, "spdetails_operation_btn_update"));
		btUpdate.setOnClickListener(new VersionCheckClickListener(this, ctx));

		addView(contentRootView);
	}

}
