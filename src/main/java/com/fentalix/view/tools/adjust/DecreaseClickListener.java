/*
 * Sends each tap on the decrease icon to the AdjustBar given at construction. That bar lowers its
 * value and moves its SeekBar to match.
 */
package com.fentalix.view.tools.adjust;

import android.view.View;

/**
 * 减弱监听器
 */
final class DecreaseClickListener implements View.OnClickListener {
    private AdjustBar adjustBar;


    /**
     * 设置基类
     * 
     * @param adjustBar 基类
     */
    DecreaseClickListener(AdjustBar adjustBar) {
        super();
        this.adjustBar = adjustBar;

    }


    /**
     * 点击对象，进行相应的处理
     * 
     * @see View.OnClickListener#onClick(android.view .View)
     */
    @Override
    public final void onClick(View v) {
        adjustBar.decrease();
    }
}
