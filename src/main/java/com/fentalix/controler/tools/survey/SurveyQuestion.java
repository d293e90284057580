package com.fentalix.controler.tools.survey;

import com.fentalix.controler.tools.feedback.FeedbackData;

/**
 * 界面显示的问卷问题，即FeedbackData。
 */
public class SurveyQuestion extends FeedbackData {
}
