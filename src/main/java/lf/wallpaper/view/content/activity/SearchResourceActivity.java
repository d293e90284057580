/*
 * Runs the wallpaper search screen: a keyword box, a three-column result list, a wait dialog and a
 * footer that shows either loading or a retry message. A search button click stores the keyword,
 * resets to page 1 and asks WallpaperManager for 18 results per page, while reaching the list end
 * or tapping retry requests the next page through requestSearch. Results and failures come back as
 * broadcasts, which the receiver turns into page corrections, footer changes, toasts and adapter
 * refreshes. The flags loading, searching, listIdle and isNotTouch are shared between the
 * receiver, the scroll and touch callbacks and the click handler.
 */
package lf.wallpaper.view.content.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentalix.controler.tools.entry.EntryHub;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.adsdk.wrapper.DaEngine;
import com.fentalix.entrance.view.freedom.EntranceItemView;
import com.fentalix.livewallpaper.controler.content.WallpaperManager;
import com.fentalix.tool.ResourceUtil;
import com.tendcloud.tenddata.TCAgent;

import lf.wallpaper.view.content.view.DialogHelper;
import lf.wallpaper.view.content.view.MessageToast;

import java.util.List;

/**
 * 搜索资源
 */
public class SearchResourceActivity extends Activity implements
        View.OnClickListener, OnTouchListener, OnScrollListener, OnItemClickListener {
    /**
     * ListView
     **/
    ListView listView;

    /**
     * GalleryAdapter 适配器
     */
    lf.wallpaper.view.content.gallery.WallpaperGridAdapter adapter;

    /**
     * 列表底部视图
     **/
    View footerView;

    /**
     * 正在加载的布局
     **/
    View loadingView;

    /**
     * 加载失败显示的提示文字
     **/

    TextView loadFailView;

    /**
     * 屏幕宽度
     **/
    private int screenWidth;

    /**
     * Ad view taken from a rotating entry, or null when no entry exists or it is marked skip;
     * showWaitDialog uses it to pick which dialog builder makes waitDialog.
     */
    private View adView;

    /**
     * 展示等待界面
     */
    Dialog waitDialog;

    /**
     * 无结果显示
     **/
    ImageView noResultView;

    /**
     * 加载到第几页
     **/
    int page;

    /**
     * 是否正在加载中，如果是, true，否则false
     **/
    boolean loading = false;

    /**
     * 是否正在搜索，如果是,true,否则false
     **/
    boolean searching = false;

    /**
     * ListView是否为静止状态，如果是true,否则false
     **/
    boolean listIdle = true;

    /**
     * 是否未触摸，未触摸为true，否则false
     **/
    boolean isNotTouch = true;

    /**
     * 是否由于处于滑动状态或者正在搜索，在无法刷新列表情况下后台刷新的次数
     **/
    int mNeedRefreshTimes = 0;

    /**
     * 弹出框是否显示，如果是true,否则false
     */
    boolean dialogShow = false;

    /**
     * 上一个加载页面广告的索引
     **/
    private int lastEntryIndex = 0;

    int TIMEOUT = 0;

    MessageToast toastManager;

    /**
     * Preferences file "about_xml", read in onCreate to restore the last keyword and written on
     * each accepted search.
     */
    private SharedPreferences sp;
    EditText editText;
    ImageView searchbutton;

    /**
     * 本次输入开始的位置，输入不合法时从这里删除
     */
    int editStart;

    /**
     * Receives the delayed what 2 messages the receiver posts when a preview refresh has to wait.
     */
    Handler handler = new SearchResultHandler(this);

    /**
     * 搜索词监听
     */
    private TextWatcher textWatcher = new SearchInputWatcher(this);

    /**
     * 广播
     **/
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts whose "value" extra is "-10" are handled for error, retry and
            // no-more actions; the three refresh actions act on any intent.
            String action = intent.getAction();

            if (action.equals("download_err")) {
                if (intent.getExtras() != null) {
                    // "-10" is the same tag passed as com.resource.type when a result is opened,
                    // so broadcasts carrying other tags are ignored here.
                    if ((intent.getExtras().getString("value")).equals("-10")) {
                        if (dialogShow) {
                            dialogShow = false;
                            waitDialog.dismiss();
                        }
                        toastManager.show(context, getString(ResourceUtil.getStringId(context, "toast_search_wallpaper_fail")), Toast.LENGTH_LONG);
                        // Steps the page back so the retry path, which increments before
                        // requesting, asks for the same page again: a failed page 3 becomes 2, and
                        // a retry tap requests 3.
                        page--;
                        loadFailView.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    }
                }
            } else if (action.equals("lw_refresh_resource_for_socket")) {
                if (intent.getExtras() != null) {
                    if ((intent.getExtras().getString("value")).equals("-10")) {
                        // Same steps as tapping the retry text: advance the page, show the loading
                        // footer and request it.
                        page++;
                        loadFailView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.VISIBLE);
                        requestSearch();
                    }
                }
            } else if (action.equals("lf.wallpaper.l_wallpaper_nomore")) {
                if (intent.getExtras() != null) {
                    if ((intent.getExtras().getString("value")).equals("-10")) {
                        if (dialogShow) {
                            dialogShow = false;
                            waitDialog.dismiss();
                        }
                        searching = false;
                        // An empty shared result list means the keyword matched nothing, so the
                        // list is swapped for the no-result image; otherwise only a no-more toast
                        // is shown.
                        if (WallpaperManager.getInstance(SearchResourceActivity.this)
                                .getSearchWallpapers().size() == 0) {
                            toastManager.show(context, getResources().getString(
                                    ResourceUtil.getStringId(context, "toast_search_for_nothing")), Toast.LENGTH_LONG);
                            listView.setVisibility(View.GONE);
                            noResultView.setVisibility(View.VISIBLE);
                        } else {
                            toastManager.show(context, getResources().getString(
                                    ResourceUtil.getStringId(context, "toast_resource_hasnot_resource")), Toast.LENGTH_LONG);
                        }

                        // Dropping the footer hides the loading and retry states once the server
                        // reports no further pages.
                        listView.removeFooterView(footerView);

                    }
                }
            } else if (action.equals("lf.wallpaper.wallpaper_l_previer_loaded")) {
                // Refreshing the adapter while the list scrolls, is being touched or a search is
                // running is avoided; the refresh is deferred instead.
                if (listIdle && !searching && isNotTouch) {
                    mNeedRefreshTimes = 0;
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                } else {
                    // Counts each deferred refresh and posts a what 2 message to the handler three
                    // seconds later.
                    mNeedRefreshTimes++;
                    Message message = handler.obtainMessage();
                    message.what = 2;
                    handler.sendMessageDelayed(message, 3 * 1000);
                }
            } else if (action.equals("lf.wallpaper.l_wallpaper_deleted")) {
                // Deletions and loaded bitmaps refresh the list at once, regardless of scroll or
                // touch state, and clear the deferred count.
                mNeedRefreshTimes = 0;
                if (adapter != null)
                    adapter.notifyDataSetChanged();

            } else if (action.equals("lf.wallpaper.l_wallpaper_bitmap_loaded")) {
                mNeedRefreshTimes = 0;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * 按当前页请求搜索结果
     **/
    final void requestSearch() {
        // Both flags are raised before the request so scrolling to the end cannot start a second
        // request for the same page; results arrive through SearchRefreshCallback, unlike the
        // first page, which uses SearchLoadCallback.
        loading = true;
        searching = true;
        WallpaperManager.getInstance(this).searchWallpapers(page, 18, editText.getText().toString(),
                new SearchRefreshCallback(this));
    }

    final void showLoadFail(boolean show) {
        loadFailView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    final void showLoadingFooter(boolean show) {
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    final void showWaitDialog() {
        LinearLayout custom = (LinearLayout) LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(this, "layout_dialog_screen_broswer"), null);
        TextView textWait = (TextView) custom.findViewById(ResourceUtil.getId(this, "content_dialog_screen_broswer_wait"));
        textWait.setText(getString(ResourceUtil.getStringId(this, "dialog_search_title")));
        custom.setGravity(Gravity.CENTER);
        View view = LayoutInflater.from(this).inflate(
                ResourceUtil.getLayoutId(this, "layout_wait_title"), null);

        LinearLayout linearLayout = (LinearLayout) LayoutInflater
                .from(this).inflate(
                        ResourceUtil.getLayoutId(this, "layout_wait_message"), null);
        linearLayout.setGravity(Gravity.CENTER);

        EntranceItemView itemView = null;

        // Asks EntryHub for entries with the arguments "30" and -1; a null or empty list leaves
        // itemView null.
        List<Entry> entries = EntryHub.getInstance(this).buildEntries("30", -1);

        if (entries != null && entries.size() > 0) {
            int sz = entries.size();
            // Rotates through entries on each call: with three entries and lastEntryIndex 0, it
            // becomes 1, then 2, then wraps to 0; with one entry it always ends at 0.
            if (lastEntryIndex < 0) lastEntryIndex = 0;
            lastEntryIndex++;
            if (lastEntryIndex >= sz)
                lastEntryIndex = 0;
            itemView = new EntranceItemView(this, entries.get(lastEntryIndex), "mobi_h_entrance_item_gg_pop");
        }

        adView = (itemView != null && !itemView.skip) ? itemView.getView() : null;


        if (adView == null) {
            // Without an ad view the dialog comes from DaEngine built from the wait layouts; with
            // one, DialogHelper wraps the wait layout and the ad view.
            waitDialog = DaEngine.getInstance(this).getQuitDialog(this, custom, view, linearLayout);
        } else {
            waitDialog = DialogHelper.createDialog(this, custom, adView);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "activity_search"));
        listView = (ListView) findViewById(ResourceUtil.getId(this, "search_list"));
        editText = (EditText) findViewById(ResourceUtil.getId(this, "search_edit_word"));
        searchbutton = (ImageView) findViewById(ResourceUtil.getId(this, "search_image_go"));
        searchbutton.setOnClickListener(this);
        listView.setOnScrollListener(this);
        listView.setOnTouchListener(this);
        listView.setOnItemClickListener(this);
        toastManager = new MessageToast();

        footerView = LayoutInflater.from(this).inflate(
                ResourceUtil.getLayoutId(this, "layout_footerview"), null);
        loadingView = footerView.findViewById(ResourceUtil.getId(this, "footview_layout_loading"));
        loadFailView = (TextView) footerView.findViewById(ResourceUtil.getId(this, "footview_load_fail"));

        loadFailView.setOnClickListener(this);
        noResultView = (ImageView) findViewById(ResourceUtil.getId(this, "search_image_no_result"));

        // Screen width is kept to map touch x positions to one of the three grid columns in
        // onItemClick.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        sp = getSharedPreferences("about_xml", MODE_PRIVATE);
        String defaultKeyWord = getString(ResourceUtil.getStringId(this, "search_hint_text"));
        // The last searched keyword is restored, falling back to the hint text when none was
        // saved.
        String editkey = sp.getString("wallpaper_last_serach_key", defaultKeyWord);

        // Built once here so waitDialog already exists when the search button or the receiver
        // shows or dismisses it.
        showWaitDialog();

        IntentFilter filter = new IntentFilter();
        filter.addAction("download_err");
        filter.addAction("lw_refresh_resource_for_socket");
        filter.addAction("lf.wallpaper.l_wallpaper_nomore");
        filter.addAction("lf.wallpaper.wallpaper_l_previer_loaded");
        filter.addAction("lf.wallpaper.l_wallpaper_deleted");
        filter.addAction("lf.wallpaper.l_wallpaper_bitmap_loaded");
        // Registered for the activity's lifetime and unregistered in onDestroy.
        registerReceiver(resultReceiver, filter);

        editText.setFocusableInTouchMode(true);
        editText.setFocusable(true);
        editText.requestFocus();

        if (editkey != null) {
            editText.setText(editkey);
            editText.setSelection(editkey.length());
        }
        editText.addTextChangedListener(textWatcher);
        // The keyboard task runs on a timer thread after 500 ms, once the text box has requested
        // focus.
        new java.util.Timer().schedule(new ShowKeyboardTask(this),
                500);
        editText.setOnKeyListener(new SearchEnterKeyListener(this));
    }

    @Override
    public void onClick(View view) {
        if (view == searchbutton) {
            // An empty box and a box of only spaces get different toasts; both stop before any
            // request is made.
            if (editText.getText() == null
                    || editText.getText().toString().equals("")) {
                toastManager.show(this, getString(ResourceUtil.getStringId(this, "search_no_input")), Toast.LENGTH_LONG);
                return;
            }
            try {
                if (editText.getText().toString().trim().length() == 0) {
                    toastManager.show(this,getString(ResourceUtil.getStringId(this,"toast_input_unillegal_space")),Toast.LENGTH_LONG);
                    return;
                }
            } catch (Exception e) {

            }
            // dialogShow keeps the dialog from being shown twice and tells the receiver whether
            // there is one to dismiss.
            if (!dialogShow) {
                waitDialog.show();
                waitDialog.setOnDismissListener(new SearchDismissListener(this));
                dialogShow = true;
            }
            // A new search always starts again at page 1, with loading and searching raised as in
            // requestSearch.
            page = 1;
            loading = true;
            searching = true;
            List<?> list = WallpaperManager.getInstance(this)
                    .getSearchWallpapers();
            // The result list is shared through WallpaperManager, so clearing it makes the item
            // indices used by onItemClick start at zero for the new keyword.
            list.clear();
            SharedPreferences.Editor e = sp.edit();
            e.putString("wallpaper_last_serach_key", editText.getText().toString());
            e.commit();
            // The first page is delivered to SearchLoadCallback; later pages go through
            // requestSearch.
            WallpaperManager.getInstance(this).searchWallpapers(page, 18,
                    editText.getText().toString(), new SearchLoadCallback(this));
        } else if (loadFailView == view) {
            // Retry tap: advances the page that the error broadcast stepped back, swaps the footer
            // to loading and requests it.
            page++;
            loadFailView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            requestSearch();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        unregisterReceiver(resultReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Bundle extras = new Bundle();
        // 根据触摸的横坐标判断点击的是哪一列
        int index;
        // Each row holds three wallpapers, so the last touch x picks the column: with screenWidth
        // 1080, x below 360 is column 0, above 720 is column 2, else column 1.
        if (touchX < (screenWidth / 3))
            index = 0;
        else if (touchX > ((screenWidth / 3) << 1))
            index = 2;
        else
            index = 1;

        // Row position times three plus column gives the wallpaper index, e.g. row 2 column 1 is
        // 7; it must be below the result count, since the last row can be partly empty or the tap
        // can land on the footer.
        if ((position) * 3 + index < WallpaperManager.getInstance(this)
                .getSearchWallpapers().size()) {
            extras.putInt("com.resource.item", position * 3
                    + index);
            extras.putString("com.resource.type", "-10");

            Intent intent = new Intent(this, DetailBroadCast.class);
            intent.putExtras(extras);
            startActivity(intent);
        }

    }

    @Override
    protected void onPause() {

        super.onPause();
        // TCAgent pause and resume calls are paired with the activity lifecycle.
        TCAgent.onPause(this);
    }

    @Override
    protected void onResume() {

        super.onResume();
        TCAgent.onResume(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // When the last visible position is the last item (footer included) and no load is
        // running, the next page is requested on any scroll state change.
        if (view.getLastVisiblePosition() == view.getCount() - 1
                && loading == false) {
            page++;
            requestSearch();
        } else {
            // Otherwise only the idle state refreshes the adapter, and only when no search runs
            // and no finger is down.
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                listIdle = true;

                if (adapter != null && !searching && isNotTouch) {
                    mNeedRefreshTimes = 0;
                    adapter.notifyDataSetChanged();
                }

            } else if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                listIdle = false;
            } else if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
                listIdle = false;
            }
        }
    }

    /**
     * 最近一次触摸的横坐标
     **/
    private int touchX;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // isNotTouch is false between finger down and up, which holds back adapter refreshes
            // from the receiver and the scroll callback.
            isNotTouch = false;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            isNotTouch = true;
        }
        touchX = (int) event.getX();
        // Returning false leaves the event to the list, so scrolling and item clicks still work;
        // touchX is recorded on every event for onItemClick.
        return false;
    }
}
