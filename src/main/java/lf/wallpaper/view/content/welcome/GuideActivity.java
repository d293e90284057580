/*
 * Runs a guide screen: a gallery of the images in the "guide_images" asset folder, a row of
 * indicator dots and a continue button. Gallery selections reach GuideHandler, which moves the
 * dots and reveals the button on the last image. Clicking the button starts the activity named by
 * the "go_to_class" extra, passes on all incoming extras and finishes this one. The back key is
 * swallowed, so that button is the way forward.
 */
package lf.wallpaper.view.content.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.tool.ResourceUtil;

public class GuideActivity extends Activity implements View.OnClickListener {
    TGridView indicator;
    AssetsGallery gallery;
    Context context;
    private Handler handler = new GuideHandler(this);
    private Bundle extras;
    private String targetClassName;

    @Override
	public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClassName(this, targetClassName);
        intent.putExtras(extras);
        startActivity(intent);
        finish();
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayout(this, "activity_guide"));
        this.context = this;
        this.gallery = (AssetsGallery) findViewById(ResourceUtil.getId(this.context, "gallery_help"));
        // The gallery is filled before the indicator is set up, because setup uses getCount to
        // decide how many dots to draw.
        this.gallery.loadFolder("guide_images", this.handler);
        this.indicator = (TGridView) findViewById(ResourceUtil.getId(this.context, "grid_bottom_process"));
        this.indicator.setup(ResourceUtil.getDrawable(this, "welcome_selected"), ResourceUtil.getDrawable(this, "welcome_unselected"), this.gallery.getCount());
        this.targetClassName = getIntent().getStringExtra("go_to_class");
        this.extras = getIntent().getExtras();
    }

    @Override
	protected void onDestroy() {
        super.onDestroy();
        int i = 0;
        // getChildAt returns only views that are currently attached, so others give null.
        while (i < this.gallery.getCount()) {
            ImageView child = (ImageView) this.gallery.getChildAt(i);
            BitmapDrawable bitmapDrawable = child == null ? null : (BitmapDrawable) child.getDrawable();
            if (bitmapDrawable != null) {
                // Bitmaps of the attached child views are recycled to release their pixel memory
                // at once, and System.gc then requests a collection.
                bitmapDrawable.getBitmap().recycle();
            }
            i++;
        }
        System.gc();
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the guide cannot be left that way.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
