package com.fentalix.controler.tools.spread.view;

/**
 * 分享项点击事件
 */
public interface ShareItemListener {

    /**
     * 分享项点击时触发。
     *
     * @param position 分享项在 {@link android.widget.GridView} 中显示的位置。
     */
    void onItemClick(int position);

}
