/*
 * Shares the app with SpreadHelper.share, passing AboutProject, the entry id "software_public",
 * the count 9 and the "icon" drawable.
 */
package lf.wallpaper.view.content.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.fentalix.controler.tools.spread.SpreadHelper;
import com.fentalix.tool.ResourceUtil;

final class ShareClickListener implements
		View.OnClickListener {
	private final Context mContext;
	private AboutProject project;

	ShareClickListener(AboutProject p, Context c) {
		project = p;
		mContext = c;
	}

	@Override
	public final void onClick(View view) {
		String entryId = "software_public";
		int num = 9;
		// The drawable id is looked up by name through mContext, but the image itself is loaded
		// through the activity's resources.
		int imageResId = ResourceUtil.getDrawableId(mContext, "icon");
		Drawable image = project.getResources().getDrawable(imageResId);
		SpreadHelper.share(project, entryId, num, image);
	}
}
