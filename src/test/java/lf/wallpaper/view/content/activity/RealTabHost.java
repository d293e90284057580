package lf.wallpaper.view.content.activity;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own shadows of TabHost, TabActivity and ActivityGroup keep tabs and the embedded
 * activity apart from the views; with these empty shadows in the config, the platform's classes
 * run as written.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }

    @Implements(ActivityGroup.class)
    public static class Group extends ShadowActivity {
    }

    @Implements(TabActivity.class)
    public static class Tabs extends Group {
    }
}
