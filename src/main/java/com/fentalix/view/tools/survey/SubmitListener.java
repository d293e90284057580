package com.fentalix.view.tools.survey;

import com.fentalix.controler.tools.feedback.FeedbackData;

/**
 * 问卷提交事件监听器
 */
public interface SubmitListener {
	/**
	 * Called when submit is clicked, with the answers gathered in data.
	 */
	void onSubmitClicked(FeedbackData data);
}
