package com.fentalix.tool.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fentalix.entrance.search.activity.SearchActivity;

/**
 * 搜索条和搜索按钮：打开搜索页面。
 */
final class SearchClickListener implements View.OnClickListener {
	private SearchView searchView;

	SearchClickListener(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(searchView.context, SearchActivity.class);
		// A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
		if (!(searchView.context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		searchView.context.startActivity(intent);
	}
}
