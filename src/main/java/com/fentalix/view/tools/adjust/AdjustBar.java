/*
 * Builds one adjustment control: a layout with a decrease icon, an increase icon and a SeekBar,
 * whose behaviour a subclass supplies. The constructor inflates the layout and finds its widgets.
 * It then lets the subclass create its controller and set up the widgets. Only after that does it
 * send taps and seek changes to decrease, increase and setLevel through small listener classes.
 */
package com.fentalix.view.tools.adjust;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.fentalix.tool.ResourceUtil;

/**
 * 进度条基类
 */
public abstract class AdjustBar {
    private View view;
    private Context context;
    private SeekBar seekBar;
    private ImageView smallIcon;
    private ImageView bigIcon;


    /**
     * @param context 上下文
     */
    public AdjustBar(Context context) {
        super();
        this.context = context;
        view = View.inflate(this.context, ResourceUtil.getLayout(this.context,
                "mobi_h_view_adjust"), null);
        smallIcon = (ImageView) view.findViewById(ResourceUtil.getId(
                this.context, "tool_bar_image_small"));
        bigIcon = (ImageView) view.findViewById(ResourceUtil.getId(
                this.context, "tool_bar_image_big"));
        seekBar = (SeekBar) view.findViewById(ResourceUtil.getId(this.context,
                "tool_bar_seekbar"));

        // These run from the superclass constructor, before any subclass field initializers. A
        // subclass field given an initializer would overwrite what these calls assign. initViews
        // may rely on the controller created first.
        initController(context);
        initViews(context, smallIcon, bigIcon, seekBar);

        // 绑定控件事件监听
        smallIcon.setOnClickListener(new DecreaseClickListener(this));
        bigIcon.setOnClickListener(new IncreaseClickListener(this));
        // Attached after initViews, so the progress set there never reaches setLevel.
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
    }


    /**
     * 获取view
     * 
     * @return view
     */
    public final View getView() {
        return view;
    }


    /**
     * 初始化控制器对象
     */
    protected abstract void initController(Context context);


    /**
     * 初始化进度条
     */
    protected abstract void initViews(Context context, ImageView smallIcon,
            ImageView bigIcon, SeekBar seekBar);


    /**
     * seekbar 进度变化通知
     * 
     * @param progress the progress
     */
    protected abstract void setLevel(int progress);


    /**
     * increase 监听
     */
    protected abstract void increase();


    /**
     * decrease 监听
     */
    protected abstract void decrease();


    /**
     * 释放资源
     */
    public abstract void release();

}
