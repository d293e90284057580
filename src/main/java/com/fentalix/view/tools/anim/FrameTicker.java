package com.fentalix.view.tools.anim;

import android.os.Handler;
import android.os.Looper;

/**
 * @description Tick 事件处理
 */
final class FrameTicker implements Runnable {

    private SensorAnimView owner;
    private Handler handler = new Handler(Looper.getMainLooper());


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
        // 使进行循环
        handler.postDelayed(this, 30L);
    }
}
