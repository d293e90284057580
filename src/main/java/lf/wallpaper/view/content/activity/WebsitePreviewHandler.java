/*
 * Handler for WebsitePreviewCombain. On message 1, which populateList posts, it shows the group
 * list and hides the progress bar; other messages are ignored.
 */
package lf.wallpaper.view.content.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

// 加载旋转图
final class WebsitePreviewHandler extends Handler {
	private WebsitePreviewCombain activity;
	
	WebsitePreviewHandler(WebsitePreviewCombain act) {
		super();
		activity = act;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.combainList.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.GONE);
		}
	}
}
