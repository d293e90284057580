package lf.wallpaper.view.content;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import lf.wallpaper.view.content.activity.RealTabHost;
import localserver.LocalServer;
import testsupport.Networks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start (README): runs the app in its host, Robolectric, against the local server: the manifest's launcher
 * activity, through the splash (and the guide of the first launch) to the main screen, printing each screen in
 * front and what it shows. Not part of the normal test run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class, RealTabHost.Group.class, RealTabHost.Tabs.class})
public class AppStart {

    @Test
    public void start() throws Exception {
        // The port is printed so the run's output shows which server the app talks to.
        System.out.println("local server on port " + LocalServer.start());
        // Must come before any tabbed or embedded activity is launched.
        RealTabHost.prepare();
        Application app = RuntimeEnvironment.getApplication();
        // the host's default network has no type name; a device names its Wi-Fi "WIFI"
        Networks.connect(app, ConnectivityManager.TYPE_WIFI, "WIFI");
        // The manifest's launcher activity is the first screen.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity front = null;
        // Stops after 5 screens, or when a screen starts no other screen within next()'s wait.
        for (int screens = 0; intent != null && screens < 5; screens++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The intent is passed so each screen gets the extras it was started with.
            front = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("screen in front: " + type.getName());
            intent = next(front);
        }
        // The last screen reached. The tab listing applies only when it is the tabbed main screen.
        TabHost tabs = front.findViewById(android.R.id.tabhost);
        if (tabs == null) {
            return;
        }
        TabWidget widget = tabs.getTabWidget();
        int textId = ResourceUtil.getId(front, "tab_indicator_text");
        for (int i = 0; i < widget.getTabCount(); i++) {
            TextView title = widget.getChildTabViewAt(i).findViewById(textId);
            System.out.println((i == tabs.getCurrentTab() ? "  * tab: " : "    tab: ") + title.getText());
        }
        // the current tab's list and the next ones (hot, then new): each holds the entrance entry the app inserts
        for (int i = tabs.getCurrentTab(); i < widget.getTabCount(); i++) {
            tabs.setCurrentTab(i);
            // The tabbed screen is an ActivityGroup. Each tab's content is its current embedded
            // activity.
            Activity tab = ((ActivityGroup) front).getLocalActivityManager().getCurrentActivity();
            List<String> names = new ArrayList<>();
            // Up to 150 steps of about 100 ms each, waiting for a list to fill.
            for (int waited = 0; names.isEmpty() && waited < 150; waited++) {
                step();
                Activity shown = tab;
                // Descends nested groups to the innermost activity actually shown.
                while (shown instanceof ActivityGroup && ((ActivityGroup) shown).getLocalActivityManager().getCurrentActivity() != null) {
                    shown = ((ActivityGroup) shown).getLocalActivityManager().getCurrentActivity();
                }
                texts(shown.getWindow().getDecorView(), names);
            }
            System.out.println("  shown in tab " + i + ": " + names);
        }
    }

    /** Lets the screen run (its timers and the app's loading threads) until it starts another one. */
    private static Intent next(Activity activity) throws InterruptedException {
        // Up to 100 steps. Returns null if the screen never starts another one.
        for (int waited = 0; waited < 100; waited++) {
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Button go = activity.findViewById(ResourceUtil.getId(activity, "button_go_to"));
            if (go != null) {
                // the guide: page to its last page, whose button goes on
                AdapterView<?> pages = activity.findViewById(ResourceUtil.getId(activity, "gallery_help"));
                System.out.println("  guide pages: " + pages.getCount());
                // One step lets the page change be handled before the button is clicked.
                pages.setSelection(pages.getCount() - 1);
                step();
                go.performClick();
            }
            step();
        }
        return null;
    }

    private static void step() throws InterruptedException {
        // Advances the main looper's clock so posted timers fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Real time, so the app's background threads can progress.
        Thread.sleep(100);
    }

    /** The texts the lists of a screen show (wallpaper names, and an inserted entrance entry). */
    private static void texts(View view, List<String> names) {
        if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            // Rows are built through the adapter, so rows off screen are read too.
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                collect(adapter.getView(i, null, (ViewGroup) view), names);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), names);
            }
        }
    }

    private static void collect(View view, List<String> names) {
        // Empty texts are skipped. Buttons and other TextView subclasses count as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            names.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), names);
            }
        }
    }
}
