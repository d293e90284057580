/*
 * Forwards every SeekBar progress change to the owning AdjustBar's setLevel. The start and end of
 * a touch are ignored.
 */
package com.fentalix.view.tools.adjust;

import android.widget.SeekBar;

/**
 * 
 * 设置SeekBar监听
 */
final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private AdjustBar adjustBar;


    /**
     * 设置基类
     * 
     * @param adjustBar 基类
     */
    SeekBarListener(AdjustBar adjustBar) {
        super();
        this.adjustBar = adjustBar;

    }


    /**
     * SeekBar进度改变情况处理
     * 
     * @see SeekBar.OnSeekBarChangeListener#onProgressChanged(android.widget.SeekBar,
     *      int, boolean)
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so setProgress calls made by increase or decrease also arrive
        // here. For example, a step that moves the thumb to 6 calls setLevel(6) once more.
        adjustBar.setLevel(progress);
    }


    /**
     * SeekBar进行跟踪启动处理，在这里为空实现
     * 
     * @see SeekBar.OnSeekBarChangeListener#onStartTrackingTouch(android.widget.SeekBar)
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}


    /**
     * SeekBar跟踪停止情况处理，在这里为空实现
     * 
     * @see SeekBar.OnSeekBarChangeListener#onStopTrackingTouch(android.widget.SeekBar)
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}
}
