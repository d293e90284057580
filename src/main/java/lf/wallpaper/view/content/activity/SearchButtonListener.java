/*
 * Click handler on MainActivity's search button. It starts SearchResourceActivity with a plain
 * intent that carries no extras, using the main activity as the launching context.
 */
package lf.wallpaper.view.content.activity;

import android.content.Intent;
import android.view.View;

// 按钮事件监听
final class SearchButtonListener implements View.OnClickListener {
	private MainActivity activity;
	
	SearchButtonListener(MainActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View view) {
		
		Intent intent = new Intent(activity, SearchResourceActivity.class);
		activity.startActivity(intent);
		
		
	}
	
}
