/*
 * Runs a property toward a goal frame by frame, then restarts it, reverses it or stops it, with
 * optional delays before and after each run. tick counts frames and feeds them to the base curve.
 * clamp, called from the base update, notices when the value has passed the goal and decides what
 * comes next, so the repeat logic lives in clamp. The goal is absolute (goal attribute) or an
 * offset from the start value (target attribute, used when reading goal throws).
 */
package com.fentalix.view.tools.anim.behavior;

import com.fentalix.da.wrapper.activity.ImageHolder;
import com.fentalix.view.tools.anim.modules.AnimState;

import org.xmlpull.v1.XmlPullParser;

public final class RepeatBehavior extends AnimBehavior {
    private boolean delayActive;
    private boolean delayAfterActive;
    private String delayAfterMethod;
    private int delay = 0;
    private String delayMethod;
    private int delayAfter = 0;
    private int repeatTimes;
    private int goal;
    /**
     * True when goal holds an offset from the start value instead of an absolute value.
     */
    private boolean useTarget;
    private int back;
    private int currentCount = 0;
    private int waitCount;
    private int repeatMethod = 1;
    private int repeatIndex = 0;
    private boolean forward = true;

    public RepeatBehavior(XmlPullParser xml) throws Exception {
        super(xml);
        try {
            this.goal = ImageHolder.getIntAttribute(xml, "goal", true, 0);
        } catch (Exception e) {
            this.useTarget = true;
            this.goal = ImageHolder.getIntAttribute(xml, "target", false, 0);
        }
        this.repeatTimes = ImageHolder.getIntAttribute(xml, "repeat_time", false, 0);
        // repeat_times wins when present; otherwise the repeat_time value stays. -1 repeats
        // without end.
        this.repeatTimes = ImageHolder.getIntAttribute(xml, "repeat_times", false, this.repeatTimes);
        // -1 makes each repeat run back the way it came; any other value restarts from the same
        // start.
        this.repeatMethod = ImageHolder.getIntAttribute(xml, "repeat_method", false, 1);
        this.delay = ImageHolder.getIntAttribute(xml, "delay", false, 0);
        this.delayMethod = ImageHolder.getAttributeOrDefault(xml, "delay_method", false, "");
        this.delayAfter = ImageHolder.getIntAttribute(xml, "delay_after", false, 0);
        this.delayAfterMethod = ImageHolder.getAttributeOrDefault(xml, "delay_after_method", false, "");
        this.back = ImageHolder.getIntAttribute(xml, "back", false, 0);
    }

    /**
     * A pattern has one character per run: 'd' means that run uses its delay, and an empty pattern
     * means every run does. With 'nd~', run 0 reads 'n', run 1 reads 'd', and from run 2 on the
     * trailing '~' pins the choice to 'd', the character before it. Without '~' the pattern
     * cycles, so 'dn' delays runs 0, 2 and 4.
     */
    private boolean isDelayPhase(String delay) {
        boolean z = true;
        if ("".equals(delay)) {
            return true;
        }
        int length = delay.length();
        if (delay.endsWith("~") && this.repeatIndex >= length - 1) {
            if (!"d".equals(delay.substring(length - 2, length - 1))) {
                z = false;
            }
            return z;
        }
        int index = this.repeatIndex % length;
        if (!"d".equals(delay.substring(index, index + 1))) {
            z = false;
        }
        return z;
    }

    private void reverse() {
        int start = getStartValue();
        setStartValue(getGoal());
        // A negated offset leads back to the old start; an absolute goal becomes the old start.
        this.goal = this.useTarget ? -this.goal : start;
        this.forward = !this.forward;
    }

    private int getGoal() {
        return this.useTarget ? this.goal + getStartValue() : this.goal;
    }

    private int getDelay() {
        return this.delayActive ? this.delay : 0;
    }

    @Override
    public final int clamp(int value) {
        int goal = getGoal();
        // Still short of the goal in the direction of motion, so the value passes through.
        if ((getMultiple() > 0.0f && value <= goal) || (getMultiple() < 0.0f && value >= goal)) {
            return value;
        }
        // When this run has an after-delay, hold at the goal for delay_after frames, counted in
        // waitCount.
        if (this.waitCount >= (this.delayAfterActive ? this.delayAfter : 0)) {
            if (this.repeatTimes == -1 || this.repeatIndex < this.repeatTimes) {
                this.repeatIndex++;
                // Zeroing the frame count makes the next tick restart the curve from the start
                // value.
                this.currentCount = 0;
                if (this.repeatMethod == -1) {
                    reverse();
                    setMultiple(-getMultiple());
                }
                this.delayActive = isDelayPhase(this.delayMethod);
                this.delayAfterActive = isDelayPhase(this.delayAfterMethod);
                this.waitCount = 0;
                return getStartValue();
            }
            reset();
            // With back 0 the property stays at the goal. Otherwise it snaps to the start value,
            // which reset has already turned back to the forward direction.
            return this.back == 0 ? goal : getStartValue();
        } else {
            this.waitCount++;
            return goal;
        }
    }

    @Override
    public final void reset() {
        super.reset();
        this.currentCount = 0;
        this.repeatIndex = 0;
        this.waitCount = 0;
        // Undoes a pending ping-pong reversal so the next start uses the original start and goal.
        if (!this.forward) {
            reverse();
        }
    }

    public final void start(AnimState ae) {
        // The frame counter becomes the base zero point; after a reset it is 0.
        super.start(ae, this.currentCount);
        // Points the motion toward the goal: a start value of 100, a goal of 50 and multiple 2
        // flip multiple to -2.
        if ((getMultiple() > 0.0f && getLastValue() > getGoal()) || (getMultiple() < 0.0f && getLastValue() < getGoal())) {
            setMultiple(-getMultiple());
        }
        this.delayActive = isDelayPhase(this.delayMethod);
        this.delayAfterActive = isDelayPhase(this.delayAfterMethod);
    }

    public final boolean tick(AnimState ae) {
        if (!isStarted()) {
            return false;
        }
        this.currentCount++;
        // During the first delay frames of a delayed run the property is unchanged and the call
        // returns false.
        if (this.currentCount <= getDelay()) {
            return false;
        }
        // Subtracting the delay makes the curve begin at zero when the delay ends.
        update(this.currentCount - getDelay(), ae);
        return true;
    }
}
