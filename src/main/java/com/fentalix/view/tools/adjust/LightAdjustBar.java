/*
 * Adjusts brightness in steps from 0 to 10 through a BrightnessTool. The icons move the level by
 * one and the SeekBar sets it directly. After each icon step the thumb is set from what the tool
 * reports.
 */
package com.fentalix.view.tools.adjust;

import android.content.Context;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.fentalix.controler.tools.BrightnessTool;
import com.fentalix.tool.ResourceUtil;

/**
 * 亮度设置控制器（亮度调节）
 */

public final class LightAdjustBar extends AdjustBar {
    /**
     * Assigned during the superclass constructor by initController, so it has no initializer. It
     * is null after release.
     */
    private BrightnessTool controller;
    private SeekBar seekBar;


    /**
     * @param context 上下文
     */
    public LightAdjustBar(Context context) {
        super(context);
    }


    /**
     * 减弱亮度
     * 
     * @see AdjustBar#decrease()
     */
    @Override
    protected final void decrease() {
        // 底部数字亮度至相应的级别
        controller.setBrightnessLevel(controller.getBrightnessLevel() - 1);
        // The level is read back rather than assumed. The SeekBar clamps progress to 0..10, and a
        // changed progress calls setLevel again with that value.
        seekBar.setProgress(controller.getBrightnessLevel());
    }


    /**
     * 底部数字亮度至相应的级别
     * 
     * @param level
     */
    @Override
    protected final void setLevel(final int level) {
        controller.setBrightnessLevel(level);
    }


    /**
     * 初始化亮度控制器
     * 
     * @param context
     */
    @Override
    protected final void initController(Context context) {
        controller = new BrightnessTool(context);
    }


    /**
     * 初始化图标及控制条
     * 
     * @param context 上下文
     * @param smallIcon 左边减亮度图标
     * @param bigIcon 右边加亮度图标
     * @param seekBar 控制条
     */
    @Override
    protected final void initViews(Context context, ImageView smallIcon,
            ImageView bigIcon, SeekBar seekBar) {
        smallIcon.setBackgroundResource(ResourceUtil.getDrawable(context,
                "image_tool_light_small"));
        bigIcon.setBackgroundResource(ResourceUtil.getDrawable(context,
                "image_tool_light_big"));
        // Eleven positions, 0 to 10. No change listener is attached yet, so this does not call
        // setLevel.
        seekBar.setMax(10);
        seekBar.setProgress(controller.getBrightnessLevel());

        this.seekBar = seekBar;
    }


    /**
     * 增强亮度
     * 
     * @see AdjustBar#increase()
     */
    @Override
    protected final void increase() {
        // 底部数字亮度至相应的级别
        controller.setBrightnessLevel(controller.getBrightnessLevel() + 1);
        seekBar.setProgress(controller.getBrightnessLevel());
    }


    /**
     * 释放资源。将控制器设置为空
     * 
     * @see AdjustBar#release()
     */
    @Override
    public final void release() {
        // After this, increase, decrease and setLevel would each dereference null, so none may be
        // called.
        controller = null;
    }
}
