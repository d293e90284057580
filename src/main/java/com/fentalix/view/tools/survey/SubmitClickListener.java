/*
 * On submit, stores the checked radio button's id as the selected index in the view's question,
 * then hands that question to its SubmitListener.
 */
package com.fentalix.view.tools.survey;

import android.view.View;

/**
 * 提交按钮事件监听程序
 * 
 *
 */
final class SubmitClickListener implements View.OnClickListener {
	// 保存对View的引用
	private SurveyView view;
	SubmitClickListener(SurveyView view){
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		int optionId = view.optionGroup.getCheckedRadioButtonId();
		view.controller.setSelectedIndex(optionId);
		// 提交事件
		view.listener.onSubmitClicked(view.controller);
	}
}
