package lf.wallpaper.view.content.activity;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.widget.TabHost;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's own shadows of TabHost, TabActivity and ActivityGroup keep tabs and the embedded
 * activity apart from the views; with these empty shadows in the config
 * ({@code @Config(shadows = {RealTabHost.class, RealTabHost.Spec.class, RealTabHost.Group.class,
 * RealTabHost.Tabs.class})}) and {@link #prepare()} called first, the platform's classes run as
 * written.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /**
     * Robolectric cannot answer the SDK-sandbox check that launching an embedded activity (a tab,
     * an ActivityGroup's child) makes while this platform flag is on, so it is turned off.
     */
    public static void prepare() {
        // Wraps the default flags, so every other flag keeps its normal value.
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        // Replaces the instance that Flags reads, so the override holds for the rest of the run.
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }

    /**
     * Extends ShadowActivity, so Robolectric's activity shadow, including shadowOf(activity),
     * still covers ActivityGroup subclasses.
     */
    @Implements(ActivityGroup.class)
    public static class Group extends ShadowActivity {
    }

    /**
     * TabActivity extends ActivityGroup, so this shadow extends Group.
     */
    @Implements(TabActivity.class)
    public static class Tabs extends Group {
    }
}
