/*
 * Shows the locally stored wallpapers in a grid and marks the one whose id is saved under
 * "choose_id_screen". A tap opens the detail screen with type "-2" and the tapped position. A long
 * press puts the adapter into delete mode, and Back or onPause takes it out again. A receiver
 * redraws the grid when local wallpapers load or a delete ends, and onResume reads the saved id
 * again on every return after the first.
 */
package lf.wallpaper.view.content.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.fentalix.livewallpaper.controler.content.WallpaperManager;
import com.fentalix.tool.ResourceUtil;

import lf.wallpaper.view.content.gallery.ResourceGridAdapter;
import lf.wallpaper.view.content.gallery.ResourceItemHolder;

public class WPLocalActivity extends Activity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    GridView gridView;
    ResourceGridAdapter adapter;
    private SharedPreferences preferences;
    private boolean selectionMode = false;
    private boolean firstResume = true;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceUtil.getLayout(this, "activity_mywp"));

        gridView = (GridView) findViewById(ResourceUtil.getId(this, "mywp"));
        preferences = this.getSharedPreferences("like_name", Context.MODE_PRIVATE);

        IntentFilter refreshFilter = new IntentFilter();
        refreshFilter.addAction("lf.wallpaper.l_wallpaper_deleted");
        refreshFilter.addAction("lf.wallpaper.local_l_wallpaper_loaded");
        refreshFilter.addAction("lf.wallpaper.local_l_err_wallpaper_deleted");
        registerReceiver(receiver, refreshFilter);

        preferences = this.getSharedPreferences("like_name", Context.MODE_PRIVATE);

        int screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        adapter = new ResourceGridAdapter(this, screenWidth, screenHeight, WallpaperManager.getInstance(this)
                .getLocalWallpapers());
        // The saved id marks the wallpaper in use; it is null when none has been saved.
        adapter.setUsingId(preferences.getString("choose_id_screen", null));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the child views that exist at this moment have their bitmaps recycled. Each tag is
        // the adapter's ResourceItemHolder holding a BitmapDrawable.
        for (int i = 0; i < gridView.getChildCount(); i++) {
            if (gridView.getChildAt(i) != null) {
                ImageView img = ((ResourceItemHolder) gridView.getChildAt(i).getTag()).image;
                if (img != null && img.getDrawable() != null) {
                    Bitmap bmp = ((BitmapDrawable) img.getDrawable()).getBitmap();
                    if (bmp != null && !bmp.isRecycled()) {
                        bmp.recycle();
                    }
                }

            }

        }
        unregisterReceiver(receiver);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(this, DetailBroadCast.class);
        Bundle bundle = new Bundle();
        // The grid position is passed unchanged as the item index, and "-2" is the type code sent
        // for this local list.
        bundle.putInt("com.resource.item", position);
        bundle.putString("com.resource.type", "-2");
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    // ! 接收到其他线程广播，刷新界面
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        private WPLocalActivity activity = WPLocalActivity.this;

        public void onReceive(Context context, Intent intent) {
            if ("lf.wallpaper.local_l_wallpaper_loaded".equals(intent.getAction())) {
                if (activity.gridView.getAdapter() != null) {
                    ((ResourceGridAdapter) activity.gridView.getAdapter()).notifyDataSetChanged();
                }
            } else if ("lf.wallpaper.l_wallpaper_deleted".equals(intent.getAction())
                    || "lf.wallpaper.local_l_err_wallpaper_deleted".equals(intent.getAction())) {
                if (adapter != null) {
                    // A delete ends, done or refused, so the adapter takes delete clicks again
                    // before it redraws the live list.
                    adapter.resetDeleting();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // Only the first long press does anything: it turns on delete mode and consumes the event.
        // Later long presses return false and are not consumed.
        if (!selectionMode) {
            selectionMode = true;
            adapter.setDeleteMode(selectionMode);
            adapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                // While in delete mode, Back only leaves that mode and consumes the key. Otherwise
                // the method returns false, leaving Back to default handling.
                if (selectionMode) {
                    selectionMode = false;
                    adapter.setDeleteMode(selectionMode);
                    adapter.notifyDataSetChanged();
                    return true;
                }
                break;

        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.tendcloud.tenddata.TCAgent.onPause(this);
        // Delete mode is always switched off when the screen is left, so the grid is back in
        // normal mode on return.
        if (selectionMode) {
            selectionMode = false;
            adapter.setDeleteMode(selectionMode);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.tendcloud.tenddata.TCAgent.onResume(this);
        // onCreate has already read the id, so the first resume skips this. Later resumes read it
        // again because it may have changed while the activity was in the background.
        if (!firstResume) {
            adapter.setUsingId(preferences.getString("choose_id_screen", null));
            ((ArrayAdapter) gridView.getAdapter()).notifyDataSetChanged();
        }
        firstResume = false;
    }
}
