/*
 * Shows the files of one asset folder as a swipeable gallery and reports each selection through a
 * Handler the caller supplies. loadFolder stores that handler and installs an AssetPathAdapter of
 * full asset paths. The selection listener set in the constructor posts each chosen index to that
 * handler, so loadFolder must run before any selection is made.
 */
package lf.wallpaper.view.content.welcome;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class AssetsGallery extends Gallery {
    Handler handler;

    Context context;

    private AdapterView.OnItemSelectedListener itemSelectedListener = new GallerySelectListener(this);

    public AssetsGallery(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        setOnItemSelectedListener(this.itemSelectedListener);
    }

    public final void loadFolder(String folder, Handler handler) {
        this.handler = handler;
        try {
            String[] list = this.context.getAssets().list(folder);
            for (int i = 0; i < list.length; i++) {
                StringBuilder stringBuilder = new StringBuilder(String.valueOf(folder));
                String separator = File.separator;
                // Each bare name from the asset list becomes a full path, so "a.png" in folder
                // "guide_images" turns into "guide_images/a.png".
                list[i] = stringBuilder.append(separator).append(list[i]).toString();
            }
            setAdapter(new AssetPathAdapter(this, this.context, list));
        } catch (IOException e) {
            Toast.makeText(this.context, "not found floder!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A swipe faster than 10 pixels per second moves exactly one item. A negative (leftward)
        // velocity acts as the right key and shows the next image, a positive one shows the
        // previous image, and slower swipes fall back to a normal fling.
        return velocityX < -10.0f ? super.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null) : velocityX > 10.0f ? super.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null) : super.onFling(e1, e2, velocityX, velocityY);
    }
}
