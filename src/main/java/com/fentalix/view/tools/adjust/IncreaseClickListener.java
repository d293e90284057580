/*
 * Sends each tap on the increase icon to the AdjustBar given at construction. That bar raises its
 * value and moves its SeekBar to match.
 */
package com.fentalix.view.tools.adjust;

import android.view.View;

/**
 * 增强监听
 */
final class IncreaseClickListener implements View.OnClickListener {
    private AdjustBar adjustBar;


    /**
     * 设置基类
     * 
     * @param adjustBar 基类
     */
    IncreaseClickListener(AdjustBar adjustBar) {
        super();
        this.adjustBar = adjustBar;

    }


    /**
     * 点击事件处理
     * 
     * @see View.OnClickListener#onClick(android.view .View)
     */
    @Override
    public final void onClick(View v) {
        adjustBar.increase();
    }
}
