/*
 * Turns a stream of float readings into the base curve's input. Each reading is multiplied by 100
 * and converted to standard units. Axes 0 and 1 add it to a running total, while higher axes
 * average the last few x or y readings. The result goes through the base update and stays between
 * the min and max attributes.
 */
package com.fentalix.view.tools.anim.behavior;

import com.fentalix.da.wrapper.activity.ImageHolder;
import com.fentalix.view.tools.anim.DisplayScaler;
import com.fentalix.view.tools.anim.modules.AnimState;

import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

public final class SmoothingBehavior extends AnimBehavior {
    /**
     * Running total for axes 0 and 1; clamp takes back the last reading when the result hits a
     * bound.
     */
    private int accumulated = 0;
    private int axis;
    /**
     * Most recent scaled reading, kept so clamp can subtract it again.
     */
    private int lastDelta = 0;
    private int maxValue;
    private int minValue;
    private DisplayScaler scaler;
    /**
     * Recent x readings for axis 2, six at most; yWindow does the same for y.
     */
    private ArrayList xWindow = new ArrayList();
    private ArrayList yWindow = new ArrayList();

    public SmoothingBehavior(XmlPullParser xml, DisplayScaler scaler) throws Exception {
        super(xml);
        this.scaler = scaler;
        this.axis = ImageHolder.getIntAttribute(xml, "according", false, 0);
        this.maxValue = ImageHolder.getIntAttribute(xml, "max", false, Integer.MAX_VALUE);
        this.minValue = ImageHolder.getIntAttribute(xml, "min", false, Integer.MIN_VALUE);
    }

    @Override
    public final int clamp(int value) {
        if (value > this.maxValue) {
            // Taking back the overshooting reading leaves the total where it was before it, so a
            // move in the opposite direction responds at once.
            this.accumulated -= this.lastDelta;
            return this.maxValue;
        } else if (this.minValue <= value) {
            return value;
        } else {
            this.accumulated -= this.lastDelta;
            return this.minValue;
        }
    }

    /**
     * Axes 0 and 2 start from x and all others from y. The converted position is the base zero
     * point that update subtracts.
     */
    public final void startFromAxis(AnimState ae, int x, int y) {
        int i;
        switch (this.axis) {
            case 0:
                i = this.scaler.toStandardWidth(x);
                break;
            case 1:
                i = this.scaler.toStandardHeight(y);
                break;
            case 2:
                i = this.scaler.toStandardWidth(x);
                break;
            default:
                i = this.scaler.toStandardHeight(y);
                break;
        }
        super.start(ae, i);
    }

    public final boolean updateSmoothed(float x, float y, AnimState ae) {
        if (!isStarted()) {
            return false;
        }
        int i;
        switch (this.axis) {
            case 0:
                // A reading of 0.25 becomes 25 before conversion to standard width.
                this.lastDelta = this.scaler.toStandardWidth((int) (x * 100.0f));
                this.accumulated += this.lastDelta;
                i = this.accumulated;
                break;
            case 1:
                this.lastDelta = this.scaler.toStandardHeight((int) (y * 100.0f));
                this.accumulated += this.lastDelta;
                i = this.accumulated;
                break;
            case 2:
                this.lastDelta = this.scaler.toStandardWidth((int) (100.0f * x));
                int d = this.lastDelta;
                // The oldest entry is dropped only when more than five are held, so after the add
                // the window has six. Readings 6, 6, 6, 6, 6, 1 average to 31/6, truncated to 5.
                if (this.xWindow.size() > 5) {
                    this.xWindow.remove(0);
                }
                this.xWindow.add(d);
                Iterator values = this.xWindow.iterator();
                d = 0;
                while (values.hasNext()) {
                    d += ((Integer) values.next()).intValue();
                }
                i = d / this.xWindow.size();
                break;
            default:
                this.lastDelta = this.scaler.toStandardHeight((int) (100.0f * y));
                d = this.lastDelta;
                if (this.yWindow.size() > 5) {
                    this.yWindow.remove(0);
                }
                this.yWindow.add(d);
                values = this.yWindow.iterator();
                d = 0;
                while (values.hasNext()) {
                    d += ((Integer) values.next()).intValue();
                }
                i = d / this.yWindow.size();
                break;
        }
        // Returns false only when not started; otherwise it returns the base update's true.
        return update(i, ae);
    }
}
