package lf.wallpaper.view.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.controler.tools.help.HelpItem;
import com.fentalix.controler.tools.spread.view.MarketRegistry;
import com.fentalix.controler.tools.spread.view.ShareSdk;
import com.fentalix.entrance.view.freedom.EntranceItemView;
import com.fentalix.tool.ResourceUtil;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutHelpFeedbackTest {

    private static View view(Activity activity, String id) {
        return activity.findViewById(ResourceUtil.getId(activity, id));
    }

    private static String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    @Test
    public void aboutShowsTheVersionAndShareRowsAndTheInstallBadgeGoesOnceSeen() {
        AboutProject about = Robolectric.setupActivity(AboutProject.class);
        ShareSdk sdk = ShareSdk.getInstance(about);
        // Both texts come from the app's resources.
        assertEquals("动态壁纸", text(about, "about_text_project_version_name"));
        assertEquals("1.2", text(about, "about_text_project_version_values"));
        assertEquals(sdk.getMicroChannelName(), text(about, "about_text_share_micro_channel"));
        assertEquals(sdk.getBluetoothName(), text(about, "about_text_share_bluetooth"));
        assertTrue(text(about, "about_text_share_install_apk").length() > 0);
        assertEquals(View.VISIBLE, view(about, "about_image_share_install_new").getVisibility());

        // Tapping the install row hides the new badge. A new AboutProject shows it hidden too, so
        // the seen state is stored.
        view(about, "about_layout_share_install_apk").performClick();
        assertEquals(View.GONE, view(about, "about_image_share_install_new").getVisibility());
        AboutProject again = Robolectric.setupActivity(AboutProject.class);
        assertEquals(View.GONE, view(again, "about_image_share_install_new").getVisibility());
    }

    @Test
    public void installRowMarketIsAnInstalledMarketWithALauncherActivity() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The market package is registered as installed with a launcher filter, so the registry
        // can find it.
        ComponentName market = new ComponentName("com.baidu.appsearch", "com.baidu.appsearch.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(market);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(market, launcher);
        // The registry keeps its first instance. Clearing it makes getInstance scan this package
        // manager again.
        Field instance = MarketRegistry.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        assertEquals("com.baidu.appsearch", MarketRegistry.getInstance(app).getMarketPackage());
    }

    @Test
    public void helpListsTheQuestionsOfTheResourceAndCopiesTheQqNumber() {
        HelpProject help = Robolectric.setupActivity(HelpProject.class);
        // The help items come from the app's help resource. Their number must match the groups of
        // the expandable list, and item 0 must be its first question.
        List<?> items = EntranceItemView.loadHelp(help).getItems();
        ExpandableListAdapter adapter = ((ExpandableListView) view(help, "help_expandable")).getExpandableListAdapter();
        assertTrue(items.size() > 0);
        assertEquals(items.size(), adapter.getGroupCount());
        assertEquals(((HelpItem) items.get(0)).getQuestion(), adapter.getGroup(0));

        // The contact row copies the number held in the string resource to the clipboard.
        view(help, "help_layout_qq_commniucation").performClick();
        ClipboardManager clipboard = (ClipboardManager) help.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(help.getString(ResourceUtil.getString(help, "wpdetail_operation_layout_qq_value")),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void feedbackListsTheSurveyQuestions() {
        FeedbackActivity feedback = Robolectric.setupActivity(FeedbackActivity.class);
        ListView list = (ListView) view(feedback, "feedback_list_feedback");
        assertTrue(list.getAdapter().getCount() > 0);
        // The first feedback row must be a SurveyView, as FeedbackSurveyTest expects.
        assertTrue(list.getAdapter().getView(0, null, list) instanceof com.fentalix.view.tools.survey.SurveyView);
    }
}
