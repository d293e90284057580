/*
 * Draws one bitmap stretched to the element's bounds. loadFolder asks the owner for the scaled
 * bitmap of a folder and frame, and setBitmap takes the whole bitmap as the source rectangle. draw
 * then scales that rectangle into the bounds and draws nothing while there is no bitmap.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.fentalix.view.tools.anim.DisplayScaler;
import com.fentalix.view.tools.anim.ResourceLoader;

import org.xmlpull.v1.XmlPullParser;

public class ImageModule extends AnimElement {
    private Bitmap bitmap;
    private Rect sourceRect;

    @Override
    public void updateLayout() {
    }

    public ImageModule(ResourceLoader owner, DisplayScaler scaler, XmlPullParser xml) {
        super(owner, scaler, xml);
        getBounds().width();
        getBounds().height();
    }

    /**
     * A null bitmap keeps the old source rectangle, which draw ignores because it checks the
     * bitmap first.
     */
    protected final void setBitmap(Bitmap b) {
        this.bitmap = b;
        if (this.bitmap != null) {
            this.sourceRect = new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.bitmap != null) {
            canvas.drawBitmap(this.bitmap, this.sourceRect, getBounds(), getPaint());
        }
    }

    @Override
    public void loadFolder(String folderName, int frame) {
        setBitmap(getOwner().loadScaledBitmap(folderName, frame));
    }

    @Override
    protected void parseExtra(XmlPullParser xml) {
    }

    @Override
    public void reset() {
        super.reset();
        // Only the reference is dropped here; the bitmap is not recycled.
        this.bitmap = null;
    }
}
