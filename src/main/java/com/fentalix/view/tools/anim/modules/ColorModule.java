/*
 * Fills its bounds with one colour from the color attribute. draw paints the bounds rectangle with
 * the element's paint, whose colour parseExtra sets. Folders carry nothing for this element, so
 * loadFolder does nothing.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.Canvas;
import android.graphics.Color;

import com.fentalix.da.wrapper.activity.ImageHolder;
import com.fentalix.view.tools.anim.DisplayScaler;
import com.fentalix.view.tools.anim.ResourceLoader;

import org.xmlpull.v1.XmlPullParser;

public class ColorModule extends AnimElement {
    @Override
    public final void updateLayout() {
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), getPaint());
    }

    @Override
    public final void loadFolder(String name, int frame) {
    }

    public ColorModule(ResourceLoader owner, DisplayScaler scaler, XmlPullParser xml) {
        super(owner, scaler, xml);
    }

    @Override
    public final void parseExtra(XmlPullParser xml) {
        try {
            // A missing colour, or one Color.parseColor rejects, is swallowed and leaves the paint
            // colour as it was.
            String colorString = ImageHolder.getAttribute(xml, "color", false);
            getPaint().setColor(Color.parseColor(colorString));
        } catch (Exception e) {
        }
    }
}
