package lf.wallpaper.view.content.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.fentalix.adsdk.wrapper.DaEngine;
import com.fentalix.adsdk.wrapper.WhiteUserManager;

import lf.wallpaper.view.content.activity.MainActivity;
import lf.wallpaper.view.content.activity.RealTabHost;
import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import testsupport.MainLooper;
import testsupport.Views;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class, RealTabHost.Group.class, RealTabHost.Tabs.class})
public class ExitChainTest {

    /** Clicks the button of the dialog in front and returns the dialog that is then in front. */
    private static Dialog click(String button) {
        // If the click opens no new dialog, the closed one is returned. Callers that only expect
        // the activity to finish ignore the result.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Views.withText(dialog.getWindow().getDecorView(), button).performClick();
        assertFalse(dialog.isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Before
    public void setUp() {
        LocalServer.start();
        RealTabHost.prepare();
        // the engine of an earlier test keeps that test's context
        ReflectionHelpers.setStaticField(DaEngine.class, "instance", null);
        // This is cleared for the same reason, so each test gets a fresh instance for its own
        // context.
        ReflectionHelpers.setStaticField(WhiteUserManager.class, "instance", null);
    }

    private static MainActivity backOnMainScreen() {
        // as on the splash: the engine's init, which reads the offers switch from the server
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the callback lambda set the flag.
        final boolean[] over = {false};
        DaEngine.getInstance(app).init(app, type -> over[0] = true);
        // The init answers from a worker thread, so the main looper is run until its callback
        // fires.
        MainLooper.waitFor(() -> over[0]);
        assertTrue(WhiteUserManager.getInstance(app).isTrafficSwitchOn());
        Intent intent = new Intent(app, MainActivity.class)
                .putExtra("comFromClass", "welcome_activity").putExtra("comOpenClass", "tab_local_resource");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // onKeyDown is called directly, and the back press has to raise the exit confirmation.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(Views.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定退出吗？"));
        return main;
    }

    @Test
    public void exitOffersTheFreeTrialThenTheGreenVersionThenFinishes() {
        // the points-not-enough screen has been shown (use mode 1)
        DaEngine.getInstance(RuntimeEnvironment.getApplication()).setUseMode(1);
        // The mode is set on the fresh engine from setUp before backOnMainScreen runs its init.
        MainActivity main = backOnMainScreen();
        Dialog trial = click("退出");
        assertFalse(main.isFinishing());
        assertNotNull(Views.withText(trial.getWindow().getDecorView(), "不想付积分，要不要先免费试用一下？"));
        Dialog green = click("否");
        assertNotNull(Views.withText(green.getWindow().getDecorView(), "下载免费无广告版？"));
        click("否");
        assertTrue(main.isFinishing());
    }

    @Test
    public void freeTrialAcceptedSwitchesToTrialMode() {
        DaEngine.getInstance(RuntimeEnvironment.getApplication()).setUseMode(1);
        MainActivity main = backOnMainScreen();
        click("退出");
        click("是");
        // Accepting the trial changes the use mode from 1 to 2 and keeps the activity open.
        assertEquals(2, DaEngine.getInstance(main).getAdUseMode());
        assertFalse(main.isFinishing());
    }

    @Test
    public void exitFinishesAtOnceOutsideTheTrialMode() {
        // Without setUseMode(1), the first exit click finishes the activity at once.
        MainActivity main = backOnMainScreen();
        click("退出");
        assertTrue(main.isFinishing());
    }
}
