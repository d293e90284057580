package lf.wallpaper.view.content.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.fentalix.tool.ResourceUtil;

import lf.wallpaper.view.content.activity.AboutProject;

/**
 * Opens AboutProject. It first clears the new-version marker when a newer version is known.
 */
final class AboutClickListener
        implements View.OnClickListener {
    private final View view;
    private final Context context;
    private final int newVersion;
    private final int currentVersion;
    private final SharedPreferences preferences;

    /**
     * The second argument is the new version and the third is the current one, which is the
     * reverse of their names.
     */
    AboutClickListener(SPDetailsOPeration operation, int paramInt2, int paramInt1, SharedPreferences paramSharedPreferences, View paramView, Context paramContext) {
        this.newVersion = paramInt2;
        this.currentVersion = paramInt1;
        this.preferences = paramSharedPreferences;
        this.view = paramView;
        this.context = paramContext;
    }

    public final void onClick(View paramView) {
        // Only a strictly newer version is recorded. Equal or lower values skip the preference
        // write.
        if (this.newVersion > this.currentVersion) {
            SharedPreferences.Editor localEditor = this.preferences.edit();
            // Saving newVersion as about_version marks it as seen. The marker view is then hidden.
            localEditor.putInt("about_version", this.newVersion);
            // commit() writes synchronously, so the value is stored before the activity starts.
            localEditor.commit();
            this.view.findViewById(ResourceUtil.getViewId(this.context, "spdetail_operation_new")).setVisibility(View.GONE);
        }
        Intent localIntent = new Intent(this.context, AboutProject.class);
        this.context.startActivity(localIntent);
    }
}
