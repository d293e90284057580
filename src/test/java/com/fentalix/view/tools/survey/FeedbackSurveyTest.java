package com.fentalix.view.tools.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;

import com.fentalix.controler.tools.spread.ShareManagerTest;
import com.fentalix.tool.ResourceUtil;

import lf.wallpaper.view.content.activity.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the first survey row of the feedback list: a submit with nothing chosen is refused, and a
 * submit with an answer is stored once.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackSurveyTest {

    @Test
    public void emptyChoiceAlertsAndAChosenAnswerIsSubmittedOnce() {
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        // The list and its rows come from the activity's resources, looked up by name.
        ListView list = (ListView) activity.findViewById(ResourceUtil.getId(activity, "feedback_list_feedback"));
        // Row 0 is built directly from the adapter, so the test does not depend on the list having
        // been laid out.
        SurveyView survey = (SurveyView) list.getAdapter().getView(0, null, list);
        Button submit = ShareManagerTest.find(survey, Button.class);

        submit.performClick();
        assertEquals(activity.getString(ResourceUtil.getString(activity, "toast_feedback_submit_alert")),
                ShadowToast.getTextOfLatestToast());
        // Mode 0 is MODE_PRIVATE. The refused submit must leave fb_speed unset in the "feedback"
        // preferences.
        assertFalse(activity.getSharedPreferences("feedback", 0).getBoolean("fb_speed", false));

        ((RadioButton) survey.findViewById(1)).setChecked(true);
        // The radio button with id 1 is checked, so this submit carries an answer.
        submit.performClick();
        assertEquals(activity.getString(ResourceUtil.getString(activity, "toast_feedback_submit_over")),
                ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getSharedPreferences("feedback", 0).getBoolean("fb_speed", false));
        // A newly built row reads the stored answer and shows its button disabled, so the same
        // question cannot be submitted a second time.
        SurveyView shown = (SurveyView) list.getAdapter().getView(0, null, list);
        assertFalse(ShareManagerTest.find(shown, Button.class).isEnabled());
    }
}
