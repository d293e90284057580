/*
 * Shows a wallpaper list for one category, chosen by the "com.resource.type" extra: "-3" uses the
 * hot list, "-4" the recent list, and any other value a named group that gets a title bar and a
 * popup for switching groups. onCreate wraps WallpaperManager's cached list in a
 * WallpaperGridAdapter and asks for page 1 through dataListener when that list is empty. It also
 * registers a receiver whose broadcasts redraw the list, stop paging, swap in error layers or
 * switch category. When the footer scrolls into view, loadNextPage asks for the next page through
 * pageListener. The loading flag is shared by the scroll handler, the retry click and the
 * receiver, and it keeps a new page request from starting while one is pending.
 */
package lf.wallpaper.view.content.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fentalix.controler.tools.AudioTool;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.controler.tools.util.NetworkHelper;
import com.fentalix.entrance.view.freedom.EntranceItemView;
import com.fentalix.livewallpaper.controler.content.WallpaperManager;
import com.fentalix.livewallpaper.controler.network.LoadListener;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.SlidingPanel;
import com.fentalix.view.tools.SlidingPanelListener;

import java.util.List;

import lf.wallpaper.view.content.gallery.ResourceTypeAdapter;
import lf.wallpaper.view.content.gallery.WallpaperGridAdapter;
import lf.wallpaper.view.content.tools.ImageAnimations;
import lf.wallpaper.view.content.view.MessageToast;

public class WPClassActivity extends Activity implements View.OnClickListener, View.OnTouchListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, SlidingPanelListener
{

    ListView listView;
    MessageToast toastHelper;

    WallpaperGridAdapter adapter = null;

    /**
     * Set true before each page request, and by the receiver when the current category reports no
     * more pages; refreshList and a category switch clear it. While it is true, reaching the end
     * of the list starts no request.
     */
    boolean loading = false; // listview是否正在翻页
    String resourceType;// 资源分类

    PopupWindow typePopup;

    /**
     * Cleared while the list is flung or touch-scrolled, so that preview-loaded broadcasts skip
     * redrawing until scrolling stops.
     */
    boolean idle = true; // listview滚动状态
    TextView loadFailText;// 加载失败后的文字

    View mainLayout; // 主内容
    View webClosedLayout; // 没网关闭提示

    private SlidingPanel slidingMenu;
    TextView errorText; // 服务器错误提示

    View footerView; // 列表页脚
    View loadingView; // 加载中提示
    /**
     * X position of the last touch on the list, recorded by onTouch; onItemClick uses it to tell
     * which of the three wallpapers in a row was tapped.
     */
    private int touchX;

    int screenWidth;
    int screenHeight;
    ProgressBar progressBar;
    private ImageView backButton;
    private ImageView settingsButton;
    private SharedPreferences preferences;

    /*
     * 获取当前分类的壁纸列表
     */
    final List getResourceList() {
        // Every caller goes through the current resourceType, so after a category switch this
        // returns the new group's list.
        if (resourceType.equals("-3")) {
            return WallpaperManager.getInstance(this).getHotWallpapers();
        } else if (resourceType.equals("-4")) {
            return WallpaperManager.getInstance(this).getRecentWallpapers();
        } else {
            return WallpaperManager.getInstance(this).getWallpapersByGroupName(resourceType);
        }
    }

    // 弹出分类选择窗口，并旋转分类图标
    final void showTypePopup(final View anchor) {
        // A second call while the popup is open does nothing. Otherwise the type icon turns 90
        // degrees over 400 ms and keeps that angle, and the popup opens 60 dp from the top of the
        // anchor's window, which is 120 px at density 2.0.
        if (!typePopup.isShowing()) {
            View typeImage = mainLayout.findViewById(ResourceUtil.getId(this, "class_image_resource_type"));
            RotateAnimation animation = new RotateAnimation(0.0f, 90.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(400L);
            animation.setFillAfter(true);
            typeImage.startAnimation(animation);
            typePopup.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, dp2px(60.0f));
        }
    }

    final void refreshList() {
        // With three wallpapers per row, nine or fewer items fill at most three rows, so the
        // loading footer is hidden: 9 items hide it, 10 show it.
        if (getResourceList().size() <= 9) {
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.VISIBLE);
        }

        adapter.notifyDataSetChanged();
        listView.setEnabled(true);
        // Clearing the flag here lets the next scroll to the end request another page.
        loading = false;
    }

    final void loadNextPage() {
        // Pages hold 18 items, and the number asked for is the one after those already held: 18
        // items give 17/18 + 2 = 2, and 36 items give 35/18 + 2 = 3. With 0 items, Java's
        // truncating division gives -1/18 = 0, so the request is also for page 2.
        loading = true;
        if ("-3".equals(resourceType)) {
            WallpaperManager.getInstance(this).loadHotWallpapers((getResourceList().size() - 1)
                    / 18 + 2, 18, pageListener);
        } else if ("-4".equals(resourceType)) {
            WallpaperManager.getInstance(this).loadNewWallpapers((getResourceList().size() - 1)
                    / 18 + 2, 18, pageListener);
        } else {
            WallpaperManager.getInstance(this).loadCategoryWallpapers(resourceType, (getResourceList().size() - 1)
                    / 18 + 2, 18, pageListener);
        }
    }

    // 加载完成后显示列表
    private void showLoadedList() {
        // Hides the no-network layer, the server error text and the spinner, then lets refreshList
        // set the footer and release the loading flag.
        webClosedLayout.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        refreshList();
    }

    public int dp2px(final float v) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 makes the cast round to the nearest pixel: 60 dp at density 1.5 is 90.5,
        // which becomes 90.
        return (int) (v * scale + 0.5f);
    }

    public void onClick(final View v) {

        // Back finishes and settings toggles the sliding panel. A tap on the footer's failure text
        // brings back the loading row and repeats the page request.
        if (v == backButton) {
            finish();
        }
        else if (v == settingsButton) {
            slidingMenu.toggle();
        }
        else if (loadFailText == v) {
            loadingView.setVisibility(View.VISIBLE);
            loadFailText.setVisibility(View.GONE);
            loading = true;
            loadNextPage();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceUtil.getLayout(this, "activity_class"));
        // The screen size is passed to every WallpaperGridAdapter built here, and the width splits
        // taps into thirds in onItemClick.
        screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();

        mainLayout = findViewById(ResourceUtil.getId(this, "class_layout_main"));
        // 没网的提示层
        webClosedLayout = findViewById(ResourceUtil.getId(this, "class_layout_web_closed"));

        // This code selects every later branch; for group lists the title comes from the
        // "network_name" extra.
        resourceType = getIntent().getExtras().getString("com.resource.type");

        slidingMenu = new SlidingPanel();

        View operationView = findViewById(ResourceUtil.getId(this, "class_layout_operation_view"));
        // Ties the panel to the main layout and the operation view; the panel reports its open and
        // closed states back through onPanelOpened and onPanelClosed.
        slidingMenu.bind(mainLayout, operationView);

        slidingMenu.duration = 300;
        slidingMenu.setPanelListener(this);
        errorText = (TextView) findViewById(ResourceUtil.getId(this, "class_text_service_err"));

        backButton = (ImageView) mainLayout.findViewById(ResourceUtil.getId(this, "class_image_back"));
        backButton.setOnClickListener(this);

        listView = (ListView) mainLayout.findViewById(ResourceUtil.getId(this, "class_list_resource"));
        progressBar = (ProgressBar) mainLayout.findViewById(ResourceUtil.getId(this, "class_progress_wait"));
        settingsButton = (ImageView) mainLayout.findViewById(ResourceUtil.getId(this, "class_image_settings"));

        settingsButton.setOnClickListener(this);

        preferences = this.getSharedPreferences("like_name", Context.MODE_PRIVATE);

        IntentFilter refreshFilter = new IntentFilter();

        // Page 1 is requested only when the hot cache is empty; otherwise the spinner is hidden at
        // once, since the cached list is shown straight away.
        if ("-3".equals(resourceType)) {
            mainLayout.findViewById(ResourceUtil.getId(this, "class_layout_header")).setVisibility(View.GONE);
            if (WallpaperManager.getInstance(this).getHotWallpapers().size() == 0) {
                WallpaperManager.getInstance(this).loadHotWallpapers(1, 18, dataListener);
            } else {
                progressBar.setVisibility(View.GONE);
            }

            adapter = new WallpaperGridAdapter(this, screenWidth, screenHeight, WallpaperManager
                    .getInstance(this).getHotWallpapers());
            refreshFilter.addAction("lf.wallpaper.l_err_hot_wallpaper_loaded");
            try {
                // Entries are queried under "999", and one of them is picked in turn and shown as
                // an expanded item inside the list. Any exception here leaves the list without
                // that item.
                List entries = AudioTool.queryEntries(getApplicationContext(), "999");
                if (entries != null && entries.size() > 0) {
                    int index = preferences.getInt("wallpaper_entrance_hot_view", -1);
                    int position = 0;
                    // Turn-taking rule: the stored -1 of a first visit becomes 0, each later visit
                    // adds 1, and it wraps to 0 after the last entry, so with 3 entries the picks
                    // run 0, 1, 2, 0.
                    if (index >= entries.size() - 1)
                        position = 0;
                    else
                        position = index + 1;

                    Entry entry = (Entry) AudioTool.queryEntries(getApplicationContext(), "999").get(position);

                    adapter.setExpandedView(new EntranceItemView(this, entry), entry);

                    String deskShowIndex = entry.getIntent().getStringExtra("index");
                    if (deskShowIndex != null && deskShowIndex.equals("-1")) {

                        // An "index" extra of "-1" becomes a random slot: Math.random()*100 lies
                        // in [0,100), % 15 puts it in [0,15), and +3 then the int cast give 3 to
                        // 17.
                        deskShowIndex = "" + (int) ((Math.random() * 100.0 % 15.0) + 3);
                    }
                    adapter.setActiveIndex(deskShowIndex);

                    // commit() stores the position at once, so the next visit continues the
                    // sequence from here.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("wallpaper_entrance_hot_view", position);
                    editor.commit();
                }
            } catch (Exception e) {
            }
        } else if ("-4".equals(resourceType)) {
            // Same steps as the hot branch, using the "777" entries and their own stored position
            // key.
            mainLayout.findViewById(ResourceUtil.getId(this, "class_layout_header")).setVisibility(View.GONE);
            if (WallpaperManager.getInstance(this).getRecentWallpapers().size() == 0) {
                WallpaperManager.getInstance(this).loadNewWallpapers(1, 18, dataListener);
            } else {
                progressBar.setVisibility(View.GONE);
            }

            adapter = new WallpaperGridAdapter(this, screenWidth, screenHeight, WallpaperManager
                    .getInstance(this).getRecentWallpapers());
            refreshFilter.addAction("lf.wallpaper.l_err_new_wallpaper_loaded");
            try {
                List entries = AudioTool.queryEntries(getApplicationContext(), "777");
                if (entries != null && entries.size() > 0) {

                    int index = preferences.getInt("wallpaper_entrance_new_view", -1);
                    int position = 0;
                    if (index >= entries.size() - 1)
                        position = 0;
                    else
                        position = index + 1;

                    Entry entry = (Entry) AudioTool.queryEntries(getApplicationContext(), "777").get(position);

                    adapter.setExpandedView(new EntranceItemView(this, entry), entry);
                    String deskShowIndex = entry.getIntent().getStringExtra("index");
                    if (deskShowIndex != null && deskShowIndex.equals("-1")) {
                        deskShowIndex = "" + (int) ((Math.random() * 100.0 % 15.0) + 3);
                    }
                    adapter.setActiveIndex(deskShowIndex);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("wallpaper_entrance_new_view", position);
                    editor.commit();
                }
            } catch (Exception e) {
            }
        } else {
            // Only this branch listens for "resource_type_change" and builds typePopup, so
            // category switching and the popup exist only for group lists.
            refreshFilter.addAction("resource_type_change");
            mainLayout.setBackgroundDrawable(this.getResources().getDrawable(ResourceUtil.getDrawable(this, "activity_content_bg")));
            ((TextView) mainLayout.findViewById(ResourceUtil.getId(this, "class_text_title"))).setText(getIntent()
                    .getExtras().getString("network_name"));
            // Page 1 is requested only when the group list exists and is empty. The spinner is
            // hidden either way in this branch.
            if (WallpaperManager.getInstance(this).getWallpapersByGroupName(resourceType) != null
                    && (WallpaperManager.getInstance(this).getWallpapersByGroupName(resourceType).size() == 0)) {
                WallpaperManager.getInstance(this).loadCategoryWallpapers(resourceType, 1,
                        18, dataListener);
            }

            progressBar.setVisibility(View.GONE);

            adapter = new WallpaperGridAdapter(this, screenWidth, screenHeight, WallpaperManager
                    .getInstance(this).getWallpapersByGroupName(resourceType));

            mainLayout.findViewById(ResourceUtil.getId(this, "class_layout_title")).setOnClickListener(
                    new ToggleClickListener(this));

            View typeView = LayoutInflater.from(this).inflate(ResourceUtil.getLayout(this, "layout_resource_type"), null);
            typeView.setBackgroundResource(ResourceUtil.getDrawable(this, "view_7_bg"));

            ((ListView) typeView.findViewById(ResourceUtil.getId(this, "resource_type_list")))
                    .setAdapter(new ResourceTypeAdapter(this, 0, WallpaperManager.getInstance(this)
                            .getGroups()));

            typeView.setBackgroundResource(ResourceUtil.getDrawable(this, "view_7_bg"));
            // The transparent background, together with outside-touchable and focusable, lets a
            // tap outside the popup or Back dismiss it; PopupDismissListener is told of each
            // dismissal.
            typePopup = new PopupWindow(typeView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            typePopup.setOnDismissListener(new PopupDismissListener(this));
            typePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            typePopup.setOutsideTouchable(true);
            typePopup.setFocusable(true);

        }

        // These actions are heard in every branch; onDestroy unregisters the receiver.
        refreshFilter.addAction("lf.wallpaper.l_wallpaper_bitmap_loaded");
        refreshFilter.addAction("lf.wallpaper.wallpaper_l_previer_loaded");
        refreshFilter.addAction("lf.wallpaper.l_wallpaper_deleted");
        refreshFilter.addAction("lf.wallpaper.l_wallpaper_nomore");
        refreshFilter.addAction("lw_refresh_resource_for_socket");
        refreshFilter.addAction("download_err");
        refreshFilter.addAction("server_err");
        registerReceiver(receiver, refreshFilter);

        // The footer holds a loading row and a failure text, and the failure text doubles as the
        // retry button through onClick.
        footerView = LayoutInflater.from(this).inflate(ResourceUtil.getLayout(this, "layout_footerview"), null);
        loadingView = footerView.findViewById(ResourceUtil.getId(this, "footview_layout_loading"));
        loadFailText = (TextView) footerView.findViewById(ResourceUtil.getId(this, "footview_load_fail"));
        loadFailText.setOnClickListener(this);

        // The footer is added before setAdapter, which older ListView versions require. Its
        // visibility follows the same nine-item rule as refreshList.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        if (getResourceList().size() <= 9) {
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.VISIBLE);
        }
        listView.setOnTouchListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        toastHelper = new MessageToast();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        try {
            if (listView != null) {
                // The footer is removed inside a try, so a failure there is only printed and
                // teardown goes on.
                listView.removeFooterView(footerView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onItemClick(final AdapterView parent, View view, final int position, long id) {
        Bundle tmpBundle = new Bundle();
        int column = 0;

        // At a width of 1080, a touch below 360 is column 0, one above 720 ((1080/3) << 1) is
        // column 2, and anything else is column 1.
        if (touchX < screenWidth / 3) {
            column = 0;
        } else if (touchX > (screenWidth / 3) << 1) {
            column = 2;
        } else {
            column = 1;
        }

        // Each row holds three wallpapers, so row 4, column 2 is item 14. The detail screen opens
        // only when that index exists, so taps on empty cells of a short last row do nothing.
        if (position * 3 + column < getResourceList().size()) {
            tmpBundle.putInt("com.resource.item", position * 3 + column);
            tmpBundle.putString("com.resource.type", resourceType);
            Intent mIntent = new Intent(this, DetailBroadCast.class);
            mIntent.putExtras(tmpBundle);
            startActivity(mIntent);
        }
    }

    public boolean onKeyDown(final int keyCode, final KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // For the hot and recent lists, Back returns false without finishing and leaves
                // the key to default handling. For group lists, an open panel is closed first and
                // the key consumed; otherwise the activity finishes.
                if (resourceType.equals("-3") || resourceType.equals("-4")) {
                    if (!resourceType.equals("-2")) {
                        break;
                    }
                }

                if (panelOpen) {
                    slidingMenu.toggle();
                    return true;
                }

                finish();
                break;
            case KeyEvent.KEYCODE_MENU:
                // Menu toggles the panel only for group lists; for hot and recent lists the method
                // returns false.
                if ((!resourceType.equals("-3") && !resourceType.equals("-4")) || resourceType.equals("-2")) {
                    slidingMenu.toggle();
                    return true;
                }

                break;
        }

        return false;
    }

    // ! 接收到其他线程广播，刷新界面
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        private WPClassActivity activity = WPClassActivity.this;

        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            // Preview loads redraw only while the list is idle, so rows are not rebound during a
            // fling.
            if ("lf.wallpaper.wallpaper_l_previer_loaded".equals(action)) {
                if (activity.idle) {
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
            } else if ("lf.wallpaper.l_wallpaper_bitmap_loaded".equals(action)
                    || "lf.wallpaper.l_wallpaper_deleted".equals(action)) {
                adapter.notifyDataSetChanged();
            } else if ("lf.wallpaper.l_wallpaper_nomore".equals(action)
                    || "lf.wallpaper.l_err_hot_wallpaper_loaded".equals(action)
                    || "lf.wallpaper.l_err_new_wallpaper_loaded".equals(action)) {
                // 如果加载不到了或只加载到一页提示
                String value = intent.getExtras().getString("value");
                // A no-more or error broadcast for the current type stops paging for good: loading
                // stays true, so onScrollStateChanged never asks again, and the footer is removed.
                // A broadcast for another type only clears the flag.
                if (resourceType.equals(value)) {
                    loading = true;
                    listView.removeFooterView(footerView);
                    toastHelper.show(context, getResources().getString(
                            ResourceUtil.getString(context, "toast_resource_hasnot_resource")), Toast.LENGTH_LONG);
                } else {
                    loading = false;
                }
            } else if ("lw_refresh_resource_for_socket".equals(action)) {
                // Brings the content back after a network change and continues paging from the
                // current size.
                webClosedLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.GONE);
                loadNextPage();

            }else if ("download_err".equals(action)) {//download error
				// When a download fails for the current type and items are already shown, the
				// footer switches to the retry text. With no items, the no-network layer replaces
				// all content until onResume or a later broadcast restores it.
				if (intent.getStringExtra("value") != null && intent.getExtras().getString("value").equals(resourceType)) {
                   if(adapter!=null&&adapter.getCount()!=0){
				    loadFailText.setVisibility(View.VISIBLE);
				    loadingView.setVisibility(View.GONE);
                   }else{
				    webClosedLayout.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.GONE);
                    errorText.setVisibility(View.GONE);
                   }
				}
			}else if (action.equals("server_err")) {//server connect failed
              // A server failure hides both content layers and leaves only the error text visible.
              webClosedLayout.setVisibility(View.GONE);
              mainLayout.setVisibility(View.GONE);
              errorText.setVisibility(View.VISIBLE);
			}
		
			 else if ("resource_type_change".equals(action)) {

                String value = intent.getExtras().getString("key_id");
                String value_name = intent.getExtras().getString("key_name");
                if (resourceType.equals(value)) {
                    // do nothing
                } else {
                    // The switch resets paging, retitles the screen, builds a new adapter over the
                    // new group's list, re-adds the footer and closes the popup.
                    loading = false;
                    resourceType = value;
                    ((TextView) mainLayout.findViewById(ResourceUtil.getId(context, "class_text_title")))
                            .setText(value_name);
                    try {
                        listView.removeFooterView(footerView);
                    } catch (Exception e) {
                    }
                    try {
                        listView.removeAllViews();
                    } catch (Exception e) {
                    }
                    if (WallpaperManager.getInstance(context).getWallpapersByGroupName(resourceType) != null
                            && (WallpaperManager.getInstance(context).getWallpapersByGroupName(resourceType).size() == 0)) {
                        // This runs only when the new list is empty, so the page is (0 - 1)/18 + 1
                        // = 0 + 1 = 1.
                        WallpaperManager.getInstance(context).loadCategoryWallpapers(
                                resourceType,
                                (getResourceList().size() - 1) / 18 + 1,
                                18, dataListener);
                    }
                    adapter = new WallpaperGridAdapter(context, screenWidth, screenHeight,
                            WallpaperManager.getInstance(context).getWallpapersByGroupName(resourceType));
                    listView.removeAllViewsInLayout();
                    // The footer goes back on before setAdapter, in the same order as in onCreate.
                    listView.addFooterView(footerView);
                    listView.setAdapter(adapter);
                    typePopup.dismiss();
                }
            }

        }
    };

    /**
     * Tracks the sliding panel through its callbacks; Back reads it to close the panel before
     * leaving.
     */
    private boolean panelOpen = false;

    public void onPanelClosed(final SlidingPanel panel) {
        panelOpen = false;
        settingsButton.startAnimation(ImageAnimations.createRotateBackward());
    }

    public void onPanelOpened(final SlidingPanel panel) {
        panelOpen = true;
        settingsButton.startAnimation(ImageAnimations.createRotateForward());
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.tendcloud.tenddata.TCAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.tendcloud.tenddata.TCAgent.onResume(this);
        // If a download or server error hid the main layout, coming back with a network available
        // restores it and requests the next page.
        if (mainLayout != null && mainLayout.getVisibility() != View.VISIBLE && NetworkHelper.isNetworkAvailable(this)) {
        	webClosedLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.GONE);
			loadNextPage();

		}
    }

    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int total) {
    }

    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        // Scroll events are ignored while the first-load spinner is showing.
        if (progressBar.getVisibility() != View.VISIBLE) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                idle = true;
                // Redrawing when scrolling stops brings in the previews that were skipped during
                // the scroll.
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                idle = false;
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                idle = false;
            }

            // getCount includes the footer, so this fires once the footer row is visible. Setting
            // loading first blocks a second request until refreshList or the receiver clears it.
            if (view.getLastVisiblePosition() == view.getCount() - 1 && !loading) {
                loading = true;
                loadNextPage();
            }

        }

    }

    public boolean onTouch(final View v, final MotionEvent event) {
        touchX = (int) event.getX();
        // Returning false leaves the event to the list, so scrolling and item clicks still work.
        return false;
    }

    /**
     * loadNextPage passes this listener for later pages, while dataListener is used for page-1
     * requests in onCreate and on a category switch.
     */
    private LoadListener pageListener = new LoadStateListener(this);

    LoadListener dataListener = new ReloadStateListener(this);

    final void finishReload() {
        // Hides the spinner and then shows the loaded list through showLoadedList.
        progressBar.setVisibility(View.GONE);

        showLoadedList();
    }
}
