/*
 * On each click, queues a short toast with the about_check_version string. It then calls
 * init(false) on the WallpaperManager instance for the context returned by the held
 * SPDetailsOPeration.
 */
package lf.wallpaper.view.content.view;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.fentalix.livewallpaper.controler.content.WallpaperManager;
import com.fentalix.tool.ResourceUtil;

final class VersionCheckClickListener
        implements View.OnClickListener {
    private SPDetailsOPeration operation;
    private final Context context;

    VersionCheckClickListener(SPDetailsOPeration operation, Context context) {
        this.operation = operation;
        this.context = context;
    }

    public final void onClick(View view) {
        // The toast is queued before init runs, so it appears even if init takes a long time or
        // throws.
        Toast.makeText(this.context, this.context.getResources().getString(ResourceUtil.getStringId(this.context, "about_check_version")), Toast.LENGTH_SHORT).show();
        // The manager is looked up from operation.getContext(), not the stored context, so the
        // SPDetailsOPeration must still supply a usable context at click time.
        WallpaperManager.getInstance(this.operation.getContext()).init(false);
    }
}
