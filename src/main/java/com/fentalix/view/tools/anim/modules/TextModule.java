/*
 * Draws one line of text sized to fill the bounds height and placed left, centred or right.
 * parseExtra loads an optional font file, the gravity, the text and the colour. setText and
 * updateLayout both end in applyChanges, which recomputes textX, the horizontal offset that draw
 * adds to the left edge. Subclasses override setText and applyChanges to change what gets
 * measured.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.fentalix.da.wrapper.activity.ImageHolder;
import com.fentalix.view.tools.anim.DisplayScaler;
import com.fentalix.view.tools.anim.ResourceLoader;

import java.io.File;

import org.xmlpull.v1.XmlPullParser;

public class TextModule extends AnimElement {
    private String fontName;
    /**
     * 0 left, 1 centred, any other value right-aligned.
     */
    private int gravity;
    private String text;
    private int textX;

    @Override
    public final void updateLayout() {
        // Measures the line height at size 100 and scales from it: bounds 50 high with a measured
        // height of 120 give size (int)(50*100/120) = 41.
        getPaint().setTextSize(100.0f);
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float defaultHeight = metrics.descent - metrics.ascent;
        getPaint().setTextSize((int) ((getBounds().height() * getPaint().getTextSize())
                / defaultHeight));
        getPaint().getFontMetrics();
        applyChanges();
    }

    public TextModule(ResourceLoader owner, DisplayScaler scaler, XmlPullParser xml) {
        super(owner, scaler, xml);
    }

    protected final void setTextX(int x) {
        this.textX = x;
    }

    @Override
    public void draw(Canvas canvas) {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        // The baseline sits at the bounds bottom minus the font's bottom metric, so descenders
        // stay inside the bounds.
        canvas.drawText(this.text, (int) getBounds().superLeft() + this.textX,
                getBounds().bottom - metrics.bottom, getPaint());
    }

    @Override
    public final void loadFolder(String folderName, int frame) {
    }

    @Override
    public void parseExtra(XmlPullParser xml) {
        // An exception at any step skips all the attributes read after it.
        try {
            this.fontName = ImageHolder.getAttributeOrDefault(xml, "fonts", false, "");
            // The literal string null turns off the font file; an empty name still asks the owner
            // for a file.
            if (!"null".equals(this.fontName)) {
                File fontFile = getOwner().getFile("/fonts.ttf", this.fontName);
                // A font that fails to load leaves the default one; the attributes below are
                // still read.
                if (fontFile != null) {
                    try {
                        Typeface font = Typeface.createFromFile(fontFile);
                        getPaint().setTypeface(font);
                        updateLayout();
                    } catch (RuntimeException e) {
                    }
                }
            }
            this.gravity = ImageHolder.getIntAttribute(xml, "gravity", false, 0);
            setText(ImageHolder.getAttributeOrDefault(xml, "text", false, ""));
            // The colour defaults to white when the attribute is absent.
            getPaint().setColor(
                    Color.parseColor(ImageHolder.getAttributeOrDefault(xml, "color", false,
                            "#ffffff")));
        } catch (Exception e) {
        }
    }

    protected void setText(String s) {
        this.text = s;
        applyChanges();
    }

    protected void applyChanges() {
        float sumWidths;
        if (this.gravity == 0) {
            this.textX = 0;
            return;
        }
        // The text width is the sum of the per-character widths.
        float[] widths = new float[this.text.length()];
        getPaint().getTextWidths(this.text, widths);
        if (this.gravity == 1) {
            sumWidths = 0.0f;
            for (float w : widths) {
                sumWidths += w;
            }
            // Bounds 200 wide and text 80 wide give textX 60; text wider than the bounds gives a
            // negative offset.
            this.textX = (int) ((((float) ((int) (getBounds().width() - sumWidths))) / 2.0f));
            return;
        }
        sumWidths = 0.0f;
        for (float w : widths) {
            sumWidths += w;
        }
        this.textX = (int) (getBounds().width() - sumWidths);
    }

    protected final String getText() {
        return this.text;
    }

    protected final int getGravity() {
        return this.gravity;
    }

    protected final int getTextX() {
        return this.textX;
    }
}
