package lf.wallpaper.view.content.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.fentalix.controler.tools.datacollect.MetaDataReader;
import com.fentalix.tool.ResourceUtil;

import java.io.IOException;

import lf.wallpaper.view.content.welcome.market.MarketMessage;
import lf.wallpaper.view.content.welcome.market.MarketMessageLoader;

/**
 * Splash frame: animated dots, the market picture, then the class set by the subclass once the
 * load counts are reached or the long time is over; the first launch goes through the guide.
 */
public abstract class BaseWelcomeActivity extends Activity {
    boolean ready;

    Handler handler = new Handler();

    TGridView indicator;

    private int longTime;

    private String goToClass;

    private Bundle extras;

    private int loadProgressCount;

    private int loadedProgressCount;

    static void setReady(BaseWelcomeActivity activity, boolean ready) {
        activity.ready = ready;
    }

    static void openNextScreen(BaseWelcomeActivity activity) {
        // Pending tasks are cleared first so no timer or animation step runs after the next screen
        // starts.
        activity.handler.removeCallbacksAndMessages(null);
        Intent intent = new Intent();
        if (activity.extras != null) {
            intent.putExtras(activity.extras);
        }
        SharedPreferences sp = activity.getSharedPreferences("about_xml", Context.MODE_PRIVATE);
        // The flag is committed before the guide starts, so the guide shows only once. Without
        // guide images the flag stays false, and the guide appears once images exist.
        if (!sp.getBoolean("guide_shown", false) && activity.hasGuide()) {
            sp.edit().putBoolean("guide_shown", true).commit();
            // GuideActivity receives the target class in go_to_class, along with the subclass
            // extras.
            intent.putExtra("go_to_class", activity.goToClass);
            intent.setClass(activity, GuideActivity.class);
        } else {
            // The subclass must set goToClass first, because a null class name makes the component
            // constructor throw.
            intent.setClassName(activity, activity.goToClass);
        }
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * An unreadable guide_images folder counts as having no guide.
     */
    private boolean hasGuide() {
        try {
            return getAssets().list("guide_images").length > 0;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayout(this, "activity_welcome"));
        this.indicator = (TGridView) findViewById(ResourceUtil.getId(this, "grid_bottom_process"));
        this.indicator.setup(ResourceUtil.getDrawable(this, "welcome_selected"), ResourceUtil.getDrawable(this, "welcome_unselected"), 3);
        this.handler.post(new AutoScrollTask(this));
        try {
            String market = MetaDataReader.getMarket(getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA));
            MarketMessage message = MarketMessageLoader.loadMarketMessage(this, market);
            if (message != null && message.getMessage() != null) {
                ((ImageView) findViewById(ResourceUtil.getId(this, "welcome_image_market")))
                        .setImageBitmap(AssetBitmapLoader.loadBitmap(this, message.getMessage()));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The subclass sets the times and counts after super.onCreate, so the timers start here.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // If setLongTime was never called, longTime is 0 and ShowButtonTask runs on the next loop.
        this.handler.postDelayed(new ShowButtonTask(this), this.longTime);
        this.handler.postDelayed(new ReadyWaitTask(this), 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the dots and timers so none of them runs against a destroyed activity.
        this.handler.removeCallbacksAndMessages(null);
    }

    protected void setLongTime(int longTime) {
        this.longTime = longTime;
    }

    protected void setGoToClass(String goToClass, Bundle extras) {
        this.goToClass = goToClass;
        this.extras = extras;
    }

    protected void setLoadProgressCount(int loadProgressCount) {
        this.loadProgressCount = loadProgressCount;
    }

    /**
     * Synchronized so concurrent calls are not lost. With an expected count of 3, the third call
     * sets ready; if the count was never set (0), the first call does.
     */
    protected synchronized void addLoadedProgressCount() {
        this.loadedProgressCount++;
        if (this.loadedProgressCount >= this.loadProgressCount) {
            this.ready = true;
        }
    }
}
