package com.fentalix.view.tools.adjust;

import android.util.Log;

import com.fentalix.controler.tools.VolumeListener;

/**
 * @description 音量变化监听
 */
final class VoiceListener implements VolumeListener {
    private VoiceAdjustBar bar;


    /**
     * 构造函数
     * 
     * @param bar
     */
    VoiceListener(VoiceAdjustBar bar) {
        super();
        this.bar = bar;
    }


    /**
     * @param level 音量变化通知
     * @see com.fentalix.controler.tools.VolumeListener#onLevelChanged(int)
     */
    @Override
    public final void onLevelChanged(int level) {
        Log.i("mucis", "干扰：" + level);
        // The argument is only logged; the bar is resynced from the current volume instead.
        bar.seekBar.setProgress(bar.audioTool.getVolume());
    }


    /**
     * 静音振动状态步变化通知. 开始 isOn is true else isOn is false
     * 
     * @param isOn on
     */
    @Override
    public final void onStateChanged(boolean isOn) {
    }
}
