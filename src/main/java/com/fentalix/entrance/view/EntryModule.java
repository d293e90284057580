/*
 * ImageModule variant for entry animations that reads no extra XML from the parser and ignores
 * layout updates. Drawing, folder loading and start notification fall through to ImageModule.
 * Every overridden method is final, so subclasses cannot change any of them.
 */
package com.fentalix.entrance.view;

import android.graphics.Canvas;

import com.fentalix.view.tools.anim.DisplayScaler;
import com.fentalix.view.tools.anim.ResourceLoader;
import com.fentalix.view.tools.anim.modules.ImageModule;

import org.xmlpull.v1.XmlPullParser;

/**
 * 动画播放模块
 * 
 */
public class EntryModule extends ImageModule {

	public EntryModule(ResourceLoader resLoader, DisplayScaler scaler,
			XmlPullParser parser) {
		super(resLoader, scaler, parser);
	}

	@Override
	protected final void parseExtra(XmlPullParser parser) {
	}

	/**
	 * 更新布局
	 */
	@Override
	public final void updateLayout() {
	}

	@Override
	public final void draw(Canvas canvas) {
		super.draw(canvas);
	}

	@Override
	public final void loadFolder(String folder, int duration) {
		super.loadFolder(folder, duration);
	}

	@Override
	public final void notifyStart() {
		super.notifyStart();
	}

}
