package com.fentalix.view.tools.anim;

import android.os.Handler;

/**
 * @description Tick 事件处理
 */
final class FrameTicker implements Runnable {

    private SensorAnimView owner;


    /**
     * 构造函数
     * 
     * @param owner Animation of View
     */
    FrameTicker(SensorAnimView owner) {
        this.owner = owner;
    }


    /**
     * @see Runnable#run()
     */
    @Override
    public final void run() {
        // 使进行循环（没有可用的Handler）
        ((Handler) null).postDelayed(this, 30L);
    }
}
