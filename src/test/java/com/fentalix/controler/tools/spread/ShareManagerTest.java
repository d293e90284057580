package com.fentalix.controler.tools.spread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.chat";
        info.activityInfo.name = "com.example.chat.ShareActivity";
        info.nonLocalizedLabel = "Chat";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send, info);
    }

    @Test
    public void dialogListsShareAppsAndSendsTheAssetText() {
        ShareManager.share(activity, "software_detail", 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = find(dialog.getWindow().getDecorView(), GridView.class);
        assertEquals(1, grid.getAdapter().getCount());

        grid.getAdapter().getView(0, null, grid).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.example.chat", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("我正在用动态壁纸"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dontShowAgainTickedDisablesTheFolder() {
        ShareManager sender = ShareDispatcher.getInstance(activity);
        assertTrue(sender.isEnabled("software_detail"));
        ShareManager.getInstance(activity).send(
                new com.fentalix.controler.tools.util.NetworkHelper(activity).loadBean("software_detail", "x"), 9, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View checkRow = ((ViewGroup) find(dialog.getWindow().getDecorView(), GridView.class).getParent()).getChildAt(2);
        checkRow.performClick();
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sender.isEnabled("software_detail"));
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view))
            return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
