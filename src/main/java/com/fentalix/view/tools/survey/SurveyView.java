/*
 * Builds one survey question in code: a header row holding the question text and a submit button,
 * then a vertical radio group with one button per option. Each radio button's id is its option
 * index, which is how SubmitClickListener turns the checked id back into an index on the
 * controller. The package-visible controller, optionGroup and listener fields exist so that
 * listener can read them.
 */
package com.fentalix.view.tools.survey;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fentalix.controler.tools.survey.SurveyQuestion;
import com.fentalix.tool.ResourceUtil;

import java.util.ArrayList;

/**
 * 显示调查问卷View元素
 * 
 *
 */
public final class SurveyView extends LinearLayout {
	private TextView questionView;
	private Button submitButton;
	// DataModel
	SurveyQuestion controller;
	// 选项容器
	RadioGroup optionGroup;
	// 用户提交事件监听器
	SubmitListener listener;
	
	public SurveyView(Context context, SurveyQuestion controller, SubmitListener listener) {
		super(context);
		setPadding(10, 10, 10, 10);
		this.controller = controller;
		this.listener = listener;
		// 设置Layout为列表布局
		setOrientation(LinearLayout.VERTICAL);
		// First header row has question and submit button
		LinearLayout header = new LinearLayout(context);
		header.setOrientation(LinearLayout.HORIZONTAL);
		// Question
		questionView = new TextView(context);
		questionView.setText(controller.getQuestion());
		// Colors and drawables are looked up by resource name through ResourceUtil at runtime.
		questionView.setTextColor(this.getResources().getColor(ResourceUtil.getColorId(context, "color_text_4")));
		LinearLayout.LayoutParams questionLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		questionLayoutParams.weight = 1;
		header.addView(questionView, questionLayoutParams);
		// Submit Button
		submitButton = new Button(context);
		submitButton.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(context, "button_2_bg")));
		submitButton.setTextColor(this.getResources().getColor(ResourceUtil.getColorId(context, "color_text_1")));
		// 如果用户已经提交过，则灰显示
		if(controller.isSubmitted())
		{
			// An already-submitted question gets a different label and a disabled button, so the
			// click listener cannot fire again.
			submitButton.setText("\u5df2\u63d0\u4ea4");
			submitButton.setEnabled(false);
		}
		else
			submitButton.setText("\u63d0\u4ea4");
		// 添加事件监听器
		submitButton.setOnClickListener(new SubmitClickListener(this));
		LinearLayout.LayoutParams submitLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		submitLayoutParams.weight = 3;
		header.addView(submitButton, submitLayoutParams);
		// 添加Header
		addView(header);
		// 创建选项容器
		optionGroup = new RadioGroup(context);
		// 设置为纵向布局，所有选项在一列
		optionGroup.setOrientation(RadioGroup.VERTICAL);
		// 创建选项数据
		ArrayList<String> optionList = controller.getOptions();
		for(int index=0;index<optionList.size();index++)
		{
			String option = optionList.get(index);
			RadioButton button = new RadioButton(getContext());
			button.setText(option);
			// 设置ID，后面方便获取
			button.setId(index);
			button.setButtonDrawable(ResourceUtil.getDrawableId(context, "radio_button_2"));
			button.setTextColor(this.getResources().getColor(ResourceUtil.getColorId(context, "color_text_1")));
			
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			optionGroup.addView(button, layoutParams);
			// Pre-checks the stored selection; an index outside the list leaves every option
			// unchecked.
			if(index == controller.getSelectedIndex())
				button.setChecked(true);
		}
		// 添加选项容器为布局的子View
		addView(optionGroup);
	}
}
