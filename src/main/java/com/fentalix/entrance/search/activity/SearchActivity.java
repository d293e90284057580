/*
 * Search screen with a web tab and an app tab, each showing hot words loaded through EntryHub,
 * plus an input field whose hint and autocomplete come from those lists. onCreate registers a
 * broadcast receiver and then reads or requests three lists: the match entry from SEARCH_URL, web
 * words from "16" and app words from "15". When a requested list arrives, the receiver builds it,
 * stores it in a field and redraws the active tab. The chosen tab is kept in shared preferences
 * across launches, and searches from the button or the keyboard go through onClick to SearchTool.
 */
package com.fentalix.entrance.search.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.EntryHub;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.controler.tools.util.NetworkHelper;
import com.fentalix.tool.ResourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * @ClassName: SearchActivity
 * @Description: 搜索页面
 */
public class SearchActivity extends Activity implements View.OnClickListener {
    private TextView webTitleText; // web搜索标题
    private TextView appTitleText;  // 应用搜索标题
    private View webTitleView; // web搜索切换标签
    private View appTitleView;  // app搜索切换标签
    private ImageView titleLine;  // 切换标签点击后的引导线
    Context context;
    TextView tipText; // 热词提示框
    LinearLayout hotWordLayout; // 热词容器
    AutoCompleteTextView searchInput;  // 输入框
    ImageButton searchButton; //检索按钮
    public final static String SEARCH_URL = "asset_search_entrys.xml";  //检索匹配数据资源

    String webHint, appHint; // 输入框提示
    /**
     * Null until built from its loaded list; null means a load is still needed, and the receiver
     * fills each field only on its first arrival.
     */
    ArrayList webEntries; // web热词
    ArrayList appEntries; // app热词
    /**
     * First entry of the SEARCH_URL list; its text holds both hints joined by '_', and it is
     * passed to SearchTool as the match entry.
     */
    Entry currentEntry;  //  检索匹配数据:Entry与App预留位
    /**
     * -1 means the guide line's start has not been read yet; after that it holds the end point of
     * the last animation.
     */
    private int lineX = -1;  // 线段坐标
    /**
     * -1 until the first search; it is used to ignore repeated searches within 500 ms.
     */
    private long lastSearchTime = -1; // 最后一次检索时间
    /**
     * Counts the icons placed in the current app row; showAppEntries starts a new row after 4.
     */
    int iconRowCount = 0; //如果出现新行，已存在行的原有宽度
    /**
     * Characters used in the current web row, with each word counting its length plus one; a new
     * row starts once the count passes 19.
     */
    int textRowLength = 0;// 如果出现新行，已存在行的原有宽度
    /**
     * "web" selects the web tab; onCreate treats any other stored value as the app tab.
     */
    String searchType;  // 搜索类型
    private BroadcastReceiver searchReceiver; // 广播接收器
    private SearchTool searchTool;  //搜索跳转工具类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        setContentView(ResourceUtil.getLayoutId(context, "mobi_h_search_activity"));
        webTitleText = (TextView) findViewById(ResourceUtil.getId(context, "search_title_web_text"));  // web搜索文本
        appTitleText = (TextView) findViewById(ResourceUtil.getId(context, "search_title_app_text"));  // app搜索文本
        webTitleView = findViewById(ResourceUtil.getId(context, "search_title_web"));  //web搜索切换标签
        appTitleView = findViewById(ResourceUtil.getId(context, "search_title_app"));  //app搜索切换标签
        titleLine = (ImageView) findViewById(ResourceUtil.getId(context, "search_iv_title_line")); // 切换标签点击后的引导线
        tipText = (TextView) findViewById(ResourceUtil.getId(context, "search_text_ssrc")); //从搜索热词中查找文本
       
        hotWordLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "search_hot_word_layout")); // 热词容器
        searchInput = (AutoCompleteTextView) findViewById(ResourceUtil.getId(context, "search_autocompletetextview")); // 输入框
        searchButton = (ImageButton) findViewById(ResourceUtil.getId(context, "search_bt_search")); //检索按钮
        
        searchInput.setDropDownBackgroundResource(ResourceUtil.getDrawableId(context, "image_entrance_search_autocomplete_list_bg")); //输入补全下拉列表背景设置
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

        
        webTitleView.setOnClickListener(this);
        appTitleView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        searchInput.setOnClickListener(this); // 输入框获得焦点后，清空输入框提示
        
        // Registered before the loads are requested, so a list announced at once is not missed; the
        // handlers run after onCreate and rely on views and searchType set below.
        initBroadcast();
        /*
         * 获取匹配项Entry
         */
        ArrayList entries = EntryHub.getInstance(context).buildEntries(SEARCH_URL, -1);
        // Only the first entry is used; a null or empty result leaves currentEntry null, which
        // triggers the asynchronous load below.
        if (entries != null && entries.size() > 0) {
            currentEntry = (Entry) entries.get(0);
        }
        /*
         * 异步下载匹配项
         */
        if (currentEntry == null)
            EntryHub.getInstance(context).loadWithBroadcast(SEARCH_URL);
        else {
        	// 初始化网络搜索提示与应用搜索提示
            String[] hint = currentEntry.getText().split("_");
            // The text splits on '_': "news_games" gives web hint "news" and app hint "games", a
            // text without '_' gives an empty app hint, and "_" alone yields no parts, so both
            // hints become empty.
            if (hint.length > 0) {
                webHint = hint[0];
                if (hint.length > 1)
                    appHint = hint[1];
                else {
                    appHint = "";
                }
            } else {
                webHint = "";
                appHint = "";
            }
        }
        // SearchTool gets this activity as its context and uses it for the dialog, the settings
        // screen and the matchers.
        searchTool = new SearchTool(context);

        // 初始化搜索类型标签
        SharedPreferences pre = getSharedPreferences("search_activity_info", 0);
        searchType = pre.getString("search_what", "web"); //获取搜索类型，默认为网络搜索

        /*
         * 搜索内容切换
         */
        if (searchType.equals("web")) {

            // webEntries has not been built at this point in onCreate, so the web list is
            // requested here and the broadcast handler draws it.
            if (webEntries == null) {
                EntryHub.getInstance(context).loadWithBroadcast("16");
            } else {
                refreshWebEntries();
            }
            if (webHint != null)
                searchInput.setHint(webHint);
        } else {
            // Restyles the tabs for the app tab without the line animation that titleClick uses.
            webTitleText.setTextColor(getResources().getColor(ResourceUtil.getColorId(context, "color_text_3")));   
            appTitleText.setTextColor(getResources().getColor(ResourceUtil.getColorId(context, "color_text_20"))); 
            LinearLayout lineLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "search_title_line"));
            // Removing and re-adding the guide line moves it to the last position in its row
            // instead of animating it there.
            lineLayout.removeView(titleLine);
            lineLayout.addView(titleLine);
            if (appEntries == null)
            {
                EntryHub.getInstance(context).loadWithBroadcast("15");
            } else {
                showAppEntries();
            }
            
            cacheAppEntries();
            
            if (appHint != null)
                searchInput.setHint(appHint);
        }

        super.onCreate(savedInstanceState);
    }

    /**
     * Lays out the app hot words as icon-and-text views, four per row, each opening its entry on
     * tap; appEntries must be non-null.
     */
    final void showAppEntries() {
        // Only the last entry's cached image is checked: if entries 1-4 have images but entry 5
        // does not, all five are drawn as web-style text chips instead.
        if (appEntries.size() > 0 && ((Entry) appEntries.get(appEntries.size() - 1)).getExistImage(context) == null) {
            showWebEntries(appEntries);
            return;
        }
        LinearLayout ll = (LinearLayout) View.inflate(context, ResourceUtil.getLayoutId(context, "mobi_h_search_item_layout"),
                null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = 5;
        LinearLayout.LayoutParams pll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pll.bottomMargin = 10;
        // The first row is added before the loop, so an empty list still leaves one empty row in
        // the layout.
        hotWordLayout.addView(ll, pll);
        for (Entry entry : (ArrayList<Entry>) appEntries) {
            ImageView imgView;
            View view = View.inflate(context, ResourceUtil.getLayoutId(context, "mobi_h_search_item_app_view"), null);
            bindEntryClick(view, entry);
            imgView = (ImageView) view.findViewById(ResourceUtil.getId(context, "search_item_image"));
            imgView.setVisibility(View.VISIBLE);
            TextView text = (TextView) view.findViewById(ResourceUtil.getId(context, "search_item_text"));
            Bitmap bitmap = entry.getRealImage(context);
            // An entry whose real image is null is skipped entirely: no view is added and it does
            // not count toward the row.
            if (bitmap != null)
                imgView.setImageBitmap(bitmap);
            else
                continue;
            text.setTextColor(context.getResources().getColor(
                    ResourceUtil.getColorId(context, "color_text_3")));
            text.setText(entry.getText());
            // Callers reset both row counters before laying out again.
            iconRowCount++;

            // The fifth icon opens a new row and counts as that row's first: icons 1-4 fill row
            // one, then icon 5 resets the count to 1.
            if (iconRowCount > 4) {
                iconRowCount = 1;
                ll = (LinearLayout) View.inflate(context, ResourceUtil.getLayoutId(context, "mobi_h_search_item_layout"),
                        null);
                hotWordLayout.addView(ll, pll);
            }

            ll.addView(view, params);
        }
        // Autocomplete receives the whole list, including entries skipped for lack of an image.
        if (appEntries != null && appEntries.size() > 0) {
            setSuggestions(appEntries);
        }
    }

    private void bindEntryClick(View view, Entry entry) {
        view.setOnClickListener(new EntryClickListener(this, entry));
    }

    /**
     * Lays out entries as text chips with a random background and wraps rows by a character
     * budget; textRowLength carries over between calls unless the caller resets it.
     */
    private void showWebEntries(List list) {
        LinearLayout ll = (LinearLayout) View.inflate(context, ResourceUtil.getLayoutId(context, "mobi_h_search_item_layout"),
                null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = 5;
        LinearLayout.LayoutParams pll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pll.bottomMargin = 10;
        hotWordLayout.addView(ll, pll);
        for (Object obj : list) {
            Entry entry = (Entry) obj;
            View view = View.inflate(context, ResourceUtil.getLayoutId(context, "mobi_h_search_item_web_view"), null);
            bindEntryClick(view, entry);
            TextView text = (TextView) view.findViewById(ResourceUtil.getId(context, "search_item_text"));
            
            Random r = new Random();
            // nextInt(7) picks one of color_text_bg_0 through color_text_bg_6 for each chip.
            String colorString = "color_text_bg_" + r.nextInt(7);
            text.setBackgroundColor(context.getResources().getColor(
                    ResourceUtil.getColorId(context, colorString)));
            text.setText(entry.getText());
            this.textRowLength += entry.getText().length() + 1;
            // Words of 8, 6 and 5 characters count 9, then 16, then 22, which passes 19, so the
            // third word starts a new row and the count restarts at 6. A first word longer than 18
            // characters leaves the opening row empty.
            if (this.textRowLength > 19) {
                ll = (LinearLayout) View.inflate(context, ResourceUtil.getLayoutId(context, "mobi_h_search_item_layout"),
                        null);
                hotWordLayout.addView(ll, pll);
                this.textRowLength = entry.getText().length() + 1;
           
            }

            ll.addView(view, params);

        }

        if (list != null && list.size() > 0) {
            setSuggestions(list);
        }
    }

    final void refreshWebEntries() {
    	// 刷新web热词
        showWebEntries(webEntries);

    }

    /**
     * 方法实现说明:设置输入提示
     * 
     * @method setSuggestions
     * @param list
     * @return String[] 返回结果类型
     */
    final String[] setSuggestions(List list) {

        /*
         * 输入提示
         */
        String[] temp = new String[list.size()];
        for (int i = 0; i < temp.length; i++) {
            temp[i] = ((Entry) list.get(i)).getText();
        }
        // A new adapter replaces the previous one, so suggestions follow whichever list was set
        // last, whatever tab is active.
        ArrayAdapter adapter = new ArrayAdapter<String>(context, ResourceUtil.getLayoutId(context, "mobi_h_search_auto_complete_list_item"), ResourceUtil.getId(context, "contentTextView"), temp);//构造方法
        searchInput.setAdapter(adapter);//设定适配器

        return temp;
    }

    final void cacheAppEntries() {
        // Preloads only when the app list exists and NetworkHelper reports type 2; otherwise it
        // does nothing.
        if (appEntries != null && NetworkHelper.getNetworkType(context) == 2) {
            EntryHub.getInstance(context).preloadList(appEntries);
        }
    }

    /**
     * 方法实现说明:广播初始化
     * 
     * @method initBroadcast
     */
    public void initBroadcast() {
        /*
         * 条目加载广播
         */
        IntentFilter searchFilter = new IntentFilter(EntryHub.ACTION_ENTRY_LOADED);
        // One receiver handles both actions: ENTRY_LOADED names the loaded list in its "uri"
        // extra, and LAZY_CONTENT_LOADED triggers an app-tab redraw.
        searchFilter.addAction(EntryHub.ACTION_LAZY_CONTENT_LOADED);
        // Registered without a handler, so onReceive runs on the main thread and can change views
        // directly.
        searchReceiver = new BroadcastReceiver() {
            public void onReceive(final Context context, final Intent intent) {
                ArrayList list = null;

                if (intent.getAction().equals(EntryHub.ACTION_ENTRY_LOADED)) {

                    /*
                     * 接收web热词
                     */
                    if (intent.getStringExtra("uri").equals("16")) {
                        // A repeated broadcast for "16" is ignored once webEntries is set.
                        if (webEntries == null) {
                            tipText.setVisibility(View.VISIBLE);
                            // The outer context is named explicitly because the onReceive
                            // parameter shadows the field.
                            webEntries = EntryHub.getInstance(SearchActivity.this.context).buildEntries("16", -1);
                            setSuggestions(webEntries);
                            // The list is drawn only if the web tab is active; otherwise
                            // titleClick draws it when the tab is switched.
                            if (searchType.equals("web")) {
                                refreshWebEntries();

                            }
                        }

                    }
                    /*
                     * 接收app热词
                     */
                    else if (intent.getStringExtra("uri").equals("15")) {

                        if (appEntries == null) {
                            tipText.setVisibility(View.VISIBLE);
                            appEntries = EntryHub.getInstance(SearchActivity.this.context).buildEntries("15", -1);
                            setSuggestions(appEntries);
                            // If the app tab is not active, the list is only stored and cached
                            // until titleClick shows it.
                            if (searchType.equals("app"))
                                showAppEntries();
                            /*
                             * 预先缓存app热词图片
                             */
                            cacheAppEntries();
                        }

                    }
                    /*
                     * 接收匹配资源
                     */
                    else if (intent.getStringExtra("uri").equals(SEARCH_URL)) {
                        // Each SEARCH_URL load replaces currentEntry and the hints, and updates
                        // the hint shown for the active tab.
                        list = EntryHub.getInstance(SearchActivity.this.context).buildEntries(SEARCH_URL, -1);

                        if (list != null && list.size() > 0) {
                            currentEntry = (Entry) list.get(0);
                            String[] hint = currentEntry.getText().split("_");
                            if (hint.length > 0) {
                                webHint = hint[0];
                                if (hint.length > 1)
                                    appHint = hint[1];
                                else {
                                    appHint = "";
                                }
                            } else {
                                webHint = "";
                            }
                            /*
                             * 根据当前选择的type来设置提示信息
                             */
                            if (searchType.equals("web"))
                                searchInput.setHint(webHint);
                            else
                                searchInput.setHint(appHint);
                        }
                    }
                } else if (intent.getAction().equals(EntryHub.ACTION_LAZY_CONTENT_LOADED)
                        && searchType.equals("app") && appEntries != null) {
                    // A lazy-content broadcast redraws the app tab from scratch: both row counters
                    // and all views are cleared before showAppEntries lays the rows out again.
                    textRowLength = 0;
                    iconRowCount = 0;
                    hotWordLayout.removeAllViews();
                    showAppEntries();
                }
            }

        };
        // Unregistered in onDestroy.
        context.registerReceiver(searchReceiver, searchFilter);

    }

    /**
     * Slides the guide line horizontally to targetLineLength. On the first call lineX becomes 0
     * when the line's left is positive, and targets are shifted by the same left. Example: line
     * left 40 and tab left 200 give a move from 0 to 160, and lineX keeps 160 as the start of the
     * next move.
     */
    public void lineAnim(int targetLineLength) {
        /*
         * 初始化线长
         */
        if (lineX == -1) {
            lineX = titleLine.getLeft();
            if (titleLine.getLeft() > 0)
                lineX = lineX - titleLine.getLeft();
        }
        /*
         * 计算线段坐标
         */
        if (titleLine.getLeft() > 0)
            targetLineLength -= titleLine.getLeft();

        TranslateAnimation animation = new TranslateAnimation(lineX,
                targetLineLength, 0, 0);
        lineX = targetLineLength;
        animation.setDuration(500);
        // FillAfter keeps the line drawn at its end point while its layout position stays put,
        // which is why offsets are measured from getLeft.
        animation.setFillAfter(true);
        titleLine.startAnimation(animation);
    }

    /**
     * Posting on webTitleView runs the keyboard task on the main thread 300 ms later.
     */
    @Override
    public void onAttachedToWindow() {
    	// 弹出输入键盘
        webTitleView.postDelayed(new ShowKeyboardTask(this), 300L);
        super.onAttachedToWindow();
    }

    /**
     * Discards the three lists this screen requested from EntryHub before finishing.
     */
    @Override
    public void onBackPressed() {
        EntryHub.getInstance(context).discard("15");
        EntryHub.getInstance(context).discard("16");
        EntryHub.getInstance(context).discard(SEARCH_URL);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Counters are reset on any click, because a tab switch redraws its rows from the start.
        textRowLength = 0;
        iconRowCount = 0;
        /*
         * 切换web搜索与app搜索
         */
        if (view == webTitleView) {
            titleClick(view);
        } else if (view == appTitleView) {
            titleClick(view);
        }

        /*
         * 点击检索按钮后，对当前关键词进行检索
         */
        else if (view == searchButton) {

            // Ignores a search within 500 ms of the previous one; lastSearchTime is set only once
            // a search has been handed to SearchTool.
            if (lastSearchTime != -1 && System.currentTimeMillis() - lastSearchTime <= 500)
                return;
            String text = searchInput.getText().toString();
            // Input of spaces alone counts as empty; a query of several words keeps its spaces.
            if (text != null && text.replace(" ", "").equals(""))
                text = "";
            // Empty input falls back to the hint, so pressing search with no text searches the
            // shown web or app hint; with no hint, no search happens.
            if (text.equals("")) {
                text = (String) searchInput.getHint();
                if (text == null || text.equals(""))
                    return;
            }
            // The active tab picks both the hot-word list and the matcher name passed to
            // SearchTool.
            if (searchType.equals("web")) {
                if (text.length() > 0)
                    searchTool.search(text, webEntries, currentEntry, "EntryMatcherSearch");
            } else {
                if (text.length() > 0)
                    searchTool.search(text, appEntries, currentEntry, "EntryMatcherSearchApk");
            }

            lastSearchTime = System.currentTimeMillis();

        } else if (view == searchInput) {
            searchInput.setHint("");
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in initBroadcast.
        context.unregisterReceiver(searchReceiver);
        /*
         * 保存搜索类型到配置文件，下次打开后，定位到上次最后一次选择类型
         */
        SharedPreferences.Editor e = context.getSharedPreferences("search_activity_info", 0).edit();
        e.putString("search_what", searchType);
        e.commit();
        super.onDestroy();
    }

    /**
     * 方法实现说明:搜索类型界面切换
     * 
     * @method titleClick
     * @param v 选择标签view
     * @return void 返回结果类型
     */
    public void titleClick(View v) {
        // Clears the current rows before the chosen tab is drawn. The tip text shows again only
        // when a list can be drawn right away; otherwise the receiver shows it when the list
        // arrives.
        hotWordLayout.removeAllViews();
        tipText.setVisibility(View.GONE);

        if (v == webTitleView) {
            searchType = "web";
            webTitleText.setTextColor(getResources().getColor(ResourceUtil.getColorId(context, "color_text_20")));
            appTitleText.setTextColor(getResources().getColor(ResourceUtil.getColorId(context, "color_text_3")));
            if (webEntries == null) {
                EntryHub.getInstance(context).loadWithBroadcast("16");
            } else {
                tipText.setVisibility(View.VISIBLE);
                refreshWebEntries();
            }
            if (webHint != null)
                searchInput.setHint(webHint);
        } else {
            searchType = "app";
            webTitleText.setTextColor(getResources().getColor(ResourceUtil.getColorId(context, "color_text_3")));
            appTitleText.setTextColor(getResources().getColor(ResourceUtil.getColorId(context, "color_text_20")));

            if (appEntries == null) {
                EntryHub.getInstance(context).loadWithBroadcast("15");
            } else {
                showAppEntries();
                tipText.setVisibility(View.VISIBLE);
            }
            /*
             * 预先缓存app热词图片
             */
            cacheAppEntries();

            if (appHint != null)
                searchInput.setHint(appHint);
        }
        // Moves the guide line to the clicked tab's left edge.
        lineAnim(v.getLeft());
    }

}
