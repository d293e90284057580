/*
 * Lets a touch coordinate stand in for time. Depending on axis, the x or y position is converted
 * to standard units by the DisplayScaler and becomes the base curve's input. The property
 * therefore moves by how far the pointer has travelled since startFromAxis. Results stay between
 * the min and max attributes, which default to the int extremes and so set no limit when absent.
 */
package com.fentalix.view.tools.anim.behavior;

import com.fentalix.da.wrapper.activity.ImageHolder;
import com.fentalix.view.tools.anim.DisplayScaler;
import com.fentalix.view.tools.anim.modules.AnimState;

import org.xmlpull.v1.XmlPullParser;

public final class BoundedBehavior extends AnimBehavior {
    /**
     * 0 follows x; every other value follows y.
     */
    private int axis;
    private int maxValue;
    private int minValue;
    private DisplayScaler scaler;

    public BoundedBehavior(XmlPullParser xml, DisplayScaler scaler) throws Exception {
        super(xml);
        this.scaler = scaler;
        this.axis = ImageHolder.getIntAttribute(xml, "according", false, 0);
        this.maxValue = ImageHolder.getIntAttribute(xml, "max", false, Integer.MAX_VALUE);
        this.minValue = ImageHolder.getIntAttribute(xml, "min", false, Integer.MIN_VALUE);
    }

    @Override
    public final int clamp(int value) {
        if (value > this.maxValue) {
            return this.maxValue;
        }
        // Values inside the range pass through unchanged.
        if (this.minValue <= value) {
            return value;
        }
        return this.minValue;
    }

    public final void startFromAxis(AnimState ae, int x, int y) {
        int i;
        switch (this.axis) {
            case 0:
                i = this.scaler.toStandardWidth(x);
                break;
            default:
                i = this.scaler.toStandardHeight(y);
                break;
        }
        super.start(ae, i);
    }

    /**
     * Returns false and leaves the state untouched until startFromAxis has run.
     */
    public final boolean updateFromAxis(int x, int y, AnimState ae) {
        if (!isStarted()) {
            return false;
        }
        int i;
        switch (this.axis) {
            case 0:
                i = this.scaler.toStandardWidth(x);
                break;
            default:
                i = this.scaler.toStandardHeight(y);
                break;
        }
        return update(i, ae);
    }
}
