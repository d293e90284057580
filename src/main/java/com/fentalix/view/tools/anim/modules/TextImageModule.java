/*
 * Shows a line of text with an inline image. The bitmap is scaled to the bounds height, keeping
 * its aspect ratio, and placed by gravity. The text, with the word image removed, follows right
 * after it. applyChanges recomputes the image rectangle and the text offset whenever the text or
 * the bitmap changes.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.fentalix.view.tools.anim.DisplayScaler;
import com.fentalix.view.tools.anim.ResourceLoader;

import org.xmlpull.v1.XmlPullParser;

public class TextImageModule extends TextModule {
    private Bitmap bitmap;
    private Rect sourceRect;
    /**
     * Where the image is drawn; its right edge is where the text starts.
     */
    private MyRect textRect = new MyRect();
    private String drawnText;

    public TextImageModule(ResourceLoader owner, DisplayScaler scaler, XmlPullParser xml) {
        super(owner, scaler, xml);
    }

    protected final void setBitmap(Bitmap b) {
        if (this.bitmap != null) {
            // The previous bitmap is recycled, so it must not still be drawn anywhere else.
            this.bitmap.recycle();
        }
        this.bitmap = b;
        if (this.bitmap != null) {
            this.sourceRect = new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
        }
        applyChanges();
    }

    @Override
    public final void draw(Canvas canvas) {
        if (this.bitmap != null) {
            canvas.drawBitmap(this.bitmap, this.sourceRect, this.textRect, getPaint());
        }
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        // drawnText is drawn right after the image; the baseline sits at the bottom of the bounds
        // minus the font's bottom metric.
        canvas.drawText(this.drawnText, this.textRect.right,
                super.getBounds().bottom - fontMetrics.bottom, getPaint());
    }

    @Override
    public void reset() {
        super.reset();
        if (this.bitmap != null) {
            this.bitmap.recycle();
        }
        this.bitmap = null;
    }

    @Override
    protected final void setText(String s) {
        // drawnText is set before the parent call because the parent's setText runs the overridden
        // applyChanges, which measures drawnText.
        this.drawnText = s.replace("image", "");
        super.setText(s);
    }

    @Override
    protected final void applyChanges() {
        int imageWidth = 0;
        if (this.bitmap != null) {
            // Image width at the bounds height with the aspect ratio kept: a 40x20 bitmap in
            // bounds 30 high is 60 wide.
            imageWidth = (int) ((((float) this.bitmap.getWidth())
                    * super.getBounds().height()) / ((float) this.bitmap.getHeight()));
        }
        if (super.getGravity() != 0) {
            float[] widths = new float[this.drawnText.length()];
            super.getPaint().getTextWidths(this.drawnText, widths);
            float sumWidths = 0.0f;
            for (float w : widths) {
                sumWidths += w;
            }
            if (super.getGravity() == 1) {
                // Centres text and image together: bounds 200 wide, text 80 and image 60 give an
                // offset of 30.
                super.setTextX((int) (super.getBounds().width() - sumWidths - imageWidth) / 2);
            } else {
                // Any other nonzero gravity right-aligns the pair.
                super.setTextX((int) (super.getBounds().width() - sumWidths - imageWidth));
            }
        } else {
            super.setTextX(0);
        }
        // Java runs the field initializer only after the superclass constructor returns, so a call
        // that reaches here from that constructor finds null.
        if (this.textRect == null) {
            this.textRect = new MyRect();
        }
        this.textRect
                .set(super.getBounds().left + super.getTextX(), super.getBounds().top,
                        super.getTextX() + super.getBounds().left + imageWidth,
                        super.getBounds().bottom);
    }
}
