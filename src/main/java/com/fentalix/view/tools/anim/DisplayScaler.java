package com.fentalix.view.tools.anim;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

/**
 * @description 动画View缩放
 */
public abstract class DisplayScaler {
    private Display display;
    private int offset;

    /** 标准宽度 */
    private int standardWidth;
    /** 标准高度 */
    private int standardHeight;
    /** 扩展宽度 */
    private int scaledWidth;
    /** 扩展高度 */
    private int scaledHeight;


    /**
     * @param context 构造函数
     */
    public DisplayScaler(Context context) {
        display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }


    /**
     * computes the mapped size for a given set of standard dimensions
     * 
     * @param width 设置的宽
     * @param stdWidth 自己的标准宽
     * @param display Display
     * @return int
     */
    public abstract int computeWidth(int width, int stdWidth, Display display);


    /**
     * computes the mapped height for a given set of standard dimensions
     * 
     * @return int
     */
    public abstract int computeHeight(Display display);


    /**
     * @param height 动画View的高
     * @return int
     */
    public final int toScaledHeight(int height) {
        // Scales by scaledHeight over standardWidth; toStandardHeight uses the same pair, so the
        // two calls invert each other up to integer truncation.
        return scaledHeight * height / standardWidth;
    }


    /**
     * @param xOffset 找合适位置
     */
    public void setOffset(float xOffset) {
        // offset为负数
        offset = -Float.valueOf((scaledWidth - display.getWidth()) * xOffset)
                .intValue();
    }


    /**
     * @param width 动画View的宽
     * @return 扩展后的宽
     */
    public final int toScaledWidth(int width) {
        // Scales by scaledWidth over standardHeight, the inverse pair of toStandardWidth; it
        // divides by zero until setStandardSize has set a nonzero height.
        return scaledWidth * width / standardHeight;
    }


    /**
     * 设置标准大小并计算扩展大小
     * 
     * @param stdWidth 标准宽
     * @param stdHeight 标准高
     */
    public final void setStandardSize(int stdWidth, int stdHeight) {
        standardWidth = stdWidth;
        standardHeight = stdHeight;
        // Note the argument order: standardHeight is passed as the width and standardWidth as
        // stdWidth.
        scaledWidth = computeWidth(standardHeight, standardWidth, display);
        scaledHeight = computeHeight(display);
    }


    /**
     * @param height 扩展高
     * @return int
     */
    public final int toStandardHeight(int height) {
        return standardWidth * height / scaledHeight;
    }


    /**
     * @param width 扩展宽
     * @return int
     */
    public final int toStandardWidth(int width) {
        return standardHeight * width / scaledWidth;
    }


    /**
     * @return the offset
     */
    public final int getOffset() {
        return offset;
    }
}
