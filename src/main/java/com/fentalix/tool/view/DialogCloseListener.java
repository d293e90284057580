package com.fentalix.tool.view;

import android.view.View;

/**
 * 推荐窗口的关闭按钮。
 */
final class DialogCloseListener implements View.OnClickListener {
	private AppRecommend activity;

	DialogCloseListener(AppRecommend activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Finishes the whole recommend activity, not only the dialog view.
		activity.finish();
	}
}
