/*
 * Drives one numeric property of an AnimState along a curve over a time-like input. start copies
 * the chosen field into the start value and records the input at that moment. Each update turns
 * the elapsed input into an offset and adds it to the start value. It passes the sum through the
 * subclass's clamp and writes the result back to the same field. The settings come from the
 * change, method and multiple attributes of the XML element. A second start without reset keeps
 * the first start value and zero point.
 */
package com.fentalix.view.tools.anim.behavior;

import com.fentalix.da.wrapper.activity.ImageHolder;
import com.fentalix.view.tools.anim.modules.AnimState;

import org.xmlpull.v1.XmlPullParser;

public abstract class AnimBehavior {
    /**
     * Which AnimState field is driven: 0 x, 1 y, 2 width, 3 height, 4 alpha, 5 angle, 7 scale; any
     * other value reads and writes no field.
     */
    private int changeType;
    /**
     * 1 is quadratic, 2 is square root, and any other value is linear (see update).
     */
    private int curveMethod;
    private int lastValue;
    private float multiple;
    private int startTime = 0;
    private int startValue;
    private boolean started = false;

    /**
     * Subclass hook applied to every computed value before it is stored; an implementation may
     * also change its own state here.
     */
    public abstract int clamp(int value);

    public AnimBehavior(XmlPullParser xml) throws Exception {
        this.changeType = ImageHolder.getIntAttribute(xml, "change", true, 0);
        this.curveMethod = ImageHolder.getIntAttribute(xml, "method", false, 0);
        this.multiple = ImageHolder.getFloatAttribute(xml, "multiple", false, 1.0f);
    }

    public void reset() {
        this.started = false;
    }

    public final void setMultiple(float value) {
        this.multiple = value;
    }

    /**
     * timer becomes the zero point that update later subtracts from its input.
     */
    public final void start(AnimState ae, int timer) {
        if (!this.started) {
            this.started = true;
            this.startTime = timer;
            switch (this.changeType) {
                case 0:
                    this.startValue = ae.x;
                    this.lastValue = this.startValue;
                    break;
                case 1:
                    this.startValue = ae.y;
                    this.lastValue = this.startValue;
                    break;
                case 2:
                    this.startValue = ae.width;
                    this.lastValue = this.startValue;
                    break;
                case 3:
                    this.startValue = ae.height;
                    this.lastValue = this.startValue;
                    break;
                case 4:
                    this.startValue = ae.alpha;
                    this.lastValue = this.startValue;
                    break;
                case 5:
                    this.startValue = ae.angle;
                    this.lastValue = this.startValue;
                    break;
                case 7:
                    this.startValue = ae.scale;
                    this.lastValue = this.startValue;
                    break;
            }
        }
    }

    public final boolean update(int factor, AnimState ae) {
        int add;
        factor -= this.startTime;
        // With multiple 1 and elapsed 20: linear gives 20, quadratic gives 20*20/10 = 40, and
        // square root gives sqrt(2000) ≈ 44.7, truncated to 44. Under method 2 a negative elapsed
        // value makes sqrt return NaN, which the int cast turns into 0.
        switch (this.curveMethod) {
            case 1:
                add = (int) (((factor * factor) * this.multiple) / 10.0f);
                break;
            case 2:
                add = (int) (this.multiple * Math.sqrt(factor * 100.0f));
                break;
            default:
                add = (int) (factor * this.multiple);
                break;
        }
        int i = this.startValue + add;
        // clamp may replace the sum, for example with a bound or with a subclass's restart value.
        add = clamp(i);
        switch (this.changeType) {
            case 0:
                ae.x = add;
                this.lastValue = add;
                break;
            case 1:
                ae.y = add;
                this.lastValue = add;
                break;
            case 2:
                ae.width = add;
                this.lastValue = add;
                break;
            case 3:
                ae.height = add;
                this.lastValue = add;
                break;
            case 4:
                ae.alpha = add;
                this.lastValue = add;
                break;
            case 5:
                ae.angle = add;
                this.lastValue = add;
                break;
            case 7:
                ae.scale = add;
                this.lastValue = add;
                break;
        }
        return true;
    }

    public final float getMultiple() {
        return this.multiple;
    }

    protected final void setStartValue(int value) {
        this.startValue = value;
    }

    public final boolean isStarted() {
        return this.started;
    }

    public final int getLastValue() {
        return this.lastValue;
    }

    public final int getStartValue() {
        return this.startValue;
    }
}
