package com.fentalix.controler.tools.b;

import com.fentalix.controler.tools.survey.SurveyQuestion;

/**
 * 从feedbacks.xml解析出的单选问题，即SurveyQuestion。
 */
public class RadioQuestion extends SurveyQuestion {
}
