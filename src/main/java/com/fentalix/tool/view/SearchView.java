/*
 * A search bar with a more icon, a search button and a row of hot words, fed by EntryHub
 * broadcasts. The constructor inflates the layout, attaches the click listeners and registers a
 * SearchViewReceiver for the loaded and lazy-loaded actions. It then always requests uri "16", and
 * for "33" it either takes the first cached entry at once or requests a load. The receiver later
 * fills hotWords and currentEntry and sends message 0 to the handler. Registration follows the
 * window: dropped on detach, renewed on attach.
 */
package com.fentalix.tool.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.EntryHub;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.ResourceUtil;

import java.util.ArrayList;

public class SearchView extends LinearLayout{

	/**
	 * Entries for uri "16", set by the receiver; null until then, and showNextHotWord indexes into
	 * this list.
	 */
	ArrayList hotWords;
	/**
	 * Position of the next rolling word; reset to 0 once it reaches hotWords.size().
	 */
	int hotWordIndex=0;
	private RelativeLayout searchLayout;
	private ImageView moreIcon;
	private Button searchButton;
	LinearLayout hotWordLayout;
	Context context;
	Handler handler;
	private View rootView;
	private BroadcastReceiver receiver;
	private IntentFilter filter;
	/**
	 * First entry built for "33"; null until some build returns at least one entry.
	 */
	Entry currentEntry;
	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		rootView = View.inflate(getContext(), ResourceUtil.getLayout(this.context, "mobi_h_search_entrance"), null);
		addView(rootView);
		moreIcon =  (ImageView) rootView.findViewById(ResourceUtil.getId(this.context, "view_search_more"));
		searchLayout=(RelativeLayout) rootView.findViewById(ResourceUtil.getId(this.context, "view_search_layout"));
		searchButton = (Button) rootView.findViewById(ResourceUtil.getId(this.context, "view_search_bt"));
		hotWordLayout = (LinearLayout) rootView.findViewById(ResourceUtil.getId(this.context, "view_search_hotword_layout"));
		handler = new SearchHandler(this);
		//更多点击事件注册
		moreIcon.setOnClickListener(new MoreClickListener(this));
		//搜索按钮及条，点击事件注册
		SearchClickListener listener = new SearchClickListener(this);
		searchButton.setOnClickListener(listener);
		searchLayout.setOnClickListener(listener);
		//注册广播，以便接受符合相应type的intent
		filter = new IntentFilter(EntryHub.ACTION_ENTRY_LOADED);
		filter.addAction(EntryHub.ACTION_LAZY_CONTENT_LOADED);
		receiver = new SearchViewReceiver(this);
		// Registered in the constructor and unregistered on detach; the receiver field is cleared
		// afterwards so it is never unregistered twice, and a later attach registers it again.
		this.context.registerReceiver(receiver, filter);
		// 拉去最新音乐、热词的信息
		ArrayList list = EntryHub.getInstance(this.context).buildEntries("33", -1);
		EntryHub.getInstance(this.context).loadWithBroadcast("16");
		if (list != null) {
			Log.i("music", "if(list!=null)");
			// 取得最新的数据
			if (list.size() > 0) {
				currentEntry = (Entry) list.get(0);
				Log.i("music", "获取到了entry");
			} else {
				Log.i("music", "list.size()为0");
			}

		} else {
			Log.i("music", "requestLazyEntrys(mUrl)");
			EntryHub.getInstance(this.context).loadWithBroadcast("33");
		}
	}

	// 为热词条目创建文字视图
	static TextView createHotWord(SearchView view, Entry entry) {
		// Used for each word in the full hot-word row; it sets no listener, and the caller adds
		// one per entry.
		TextView hotWord = new TextView(view.context);
		hotWord.setTextColor(view.context.getResources()
				.getColor(ResourceUtil.getColor(view.context, "color_text_16")));
		hotWord.setText(entry.getText());
		hotWord.setSingleLine();
		hotWord.setPadding(20, 0, 20, 0);
		return hotWord;
	}

	// 轮播显示下一个热词，并播放滚动动画
	static void showNextHotWord(SearchView view) {
		if (view.hotWordLayout.getChildCount() > 0) {
			TranslateAnimation animation = new TranslateAnimation(view.hotWordLayout.getChildAt(0).getWidth(), 0.0F, 0.0F, 0.0F);
			animation.setDuration(5000L);
			view.hotWordLayout.getChildAt(0).startAnimation(animation);
		}
		view.hotWordLayout.removeAllViews();
		// Example of the wrap with 3 words: the index shows 0, 1, 2, reaches 3, resets to 0 and
		// cycles. hotWords must hold at least one entry here, or get fails.
		if (view.hotWordIndex >= view.hotWords.size()) {
			view.hotWordIndex = 0;
		}
		TextView hotWord = new TextView(view.context);
		hotWord.setTextSize(15.0F);
		hotWord.setTextColor(view.context.getResources()
				.getColor(ResourceUtil.getColor(view.context, "color_text_21")));
		hotWord.setText(((Entry) view.hotWords.get(view.hotWordIndex)).getText());
		hotWord.setSingleLine();
		hotWord.setOnClickListener(new RollingWordClickListener(view));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.rightMargin = 5;
		view.hotWordLayout.addView(hotWord, params);
		if (view.hotWordLayout.getChildCount() > 0) {
			int width = view.hotWordLayout.getChildAt(0).getWidth();
			// The scroll starts only if the new child already reports a width. For a width of 120
			// it slides from 0 to -120 over 5000 ms; at width 0 no animation runs.
			if (width != 0) {
				TranslateAnimation animation = new TranslateAnimation(0.0F, -width, 0.0F, 0.0F);
				animation.setDuration(5000L);
				view.hotWordLayout.getChildAt(0).startAnimation(animation);
			}
		}
		view.hotWordIndex++;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// On the first attach the constructor's receiver is still set, so this registers again
		// only after a detach has cleared it.
		if (receiver == null) {
			receiver = new SearchViewReceiver(this);
			context.registerReceiver(receiver, filter);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// 注销各种接收器
		if(receiver!=null){
			context.unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDetachedFromWindow();
	}

}
