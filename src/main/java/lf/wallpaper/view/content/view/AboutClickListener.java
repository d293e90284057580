/*
 * Handles a click that opens the AboutProject screen. When newVersion exceeds currentVersion, it
 * first saves newVersion under the "about_version" preference and hides the
 * "spdetail_operation_new" view inside the held view. If the versions are equal or lower, the
 * click only launches the screen.
 */
package lf.wallpaper.view.content.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.fentalix.tool.ResourceUtil;

import lf.wallpaper.view.content.activity.AboutProject;

final class AboutClickListener
        implements View.OnClickListener {
    private final View view;
    private final Context context;
    private final int newVersion;
    private final int currentVersion;
    private final SharedPreferences preferences;

    AboutClickListener(SPDetailsOPeration operation, int newVersion, int currentVersion, SharedPreferences preferences, View view, Context context) {
        this.newVersion = newVersion;
        this.currentVersion = currentVersion;
        this.preferences = preferences;
        this.view = view;
        this.context = context;
    }

    public final void onClick(View clickedView) {
        // Example: newVersion 5 and currentVersion 4 store 5 and hide the view. A pair of 4 and 4
        // skips straight to the intent.
        if (this.newVersion > this.currentVersion) {
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putInt("about_version", this.newVersion);
            // commit() writes synchronously, so the value is stored before the view is hidden and
            // the activity starts.
            editor.commit();
            this.view.findViewById(ResourceUtil.getViewId(this.context, "spdetail_operation_new")).setVisibility(View.GONE);
        }
        Intent intent = new Intent(this.context, AboutProject.class);
        this.context.startActivity(intent);
    }
}
