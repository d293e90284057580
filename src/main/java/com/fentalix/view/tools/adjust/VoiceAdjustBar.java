package com.fentalix.view.tools.adjust;

import android.content.Context;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.fentalix.controler.tools.AudioTool;
import com.fentalix.tool.ResourceUtil;

/**
 * 音量调节
 */

public final class VoiceAdjustBar extends AdjustBar {
    AudioTool audioTool;
    SeekBar seekBar;


    public VoiceAdjustBar(Context context) {
        super(context);

    }


    /**
     * 减小量
     * 
     * @see AdjustBar#decrease()
     */
    @Override
    protected final void decrease() {
        // 底部数字设置为当前系统音量
        audioTool.decreaseVolume();
        // Progress is reread from AudioTool after the change, so the bar reflects the real volume
        // even when the step is capped.
        seekBar.setProgress(audioTool.getVolume());
    }


    @Override
    protected final void setLevel(final int level) {
        audioTool.setVolume(level);
    }


    /**
     * 初始化音量控制对象
     * 
     * @param context
     */
    @Override
    protected final void initController(Context context) {
        audioTool = new AudioTool(context);
        // The listener reads seekBar and audioTool from this bar, so a notification arriving
        // before initViews has assigned seekBar would dereference null.
        audioTool.setVolumeListener(new VoiceListener(this));
    }


    /**
     * 初始化图标及控制条
     * 
     * @param context 上下文
     * @param smallIcon 左边减量图标
     * @param bigIcon 右边增加量图标
     * @param seekBar 控制条
     */
    @Override
    protected final void initViews(Context context, ImageView smallIcon,
            ImageView bigIcon, SeekBar seekBar) {
        smallIcon.setBackgroundResource(ResourceUtil.getDrawable(context,
                "image_tool_voice_small"));
        bigIcon.setBackgroundResource(ResourceUtil.getDrawable(context,
                "image_tool_voice_big"));

        // 音量最大值及当前值，由系统提供
        seekBar.setMax(audioTool.getMaxVolume());
        seekBar.setProgress(audioTool.getVolume());

        // Package-visible so VoiceListener can update the bar when the volume changes outside this
        // view.
        this.seekBar = seekBar;
    }


    /**
     * 增加量
     * 
     * @see AdjustBar#increase()
     */
    @Override
    protected final void increase() {
        // 底部数字设置为当前系统音量
        audioTool.increaseVolume();
        seekBar.setProgress(audioTool.getVolume());
    }


    @Override
    public final void release() {
        audioTool.release();
    }
}
