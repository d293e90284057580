package com.fentalix.controler.tools.feedback;

import java.util.ArrayList;

/**
 * 问卷中的一个单选问题：问题文本、选项、用户选中的序号及是否已提交。
 * 解析时以RadioQuestion创建，界面以SurveyQuestion读取，提交时以FeedbackData/FeedbackItem上报。
 */
public class FeedbackItem {
	/**
	 * 问题id，同时作为统计事件id
	 */
	private String id;
	private String question;
	private ArrayList<String> options = new ArrayList<String>();
	/**
	 * -1 表示没有选择
	 */
	private int selectedIndex = -1;
	private boolean reported;

	public final void setId(String id) {
		this.id = id;
	}

	public final String getEventId() {
		return id;
	}

	public final void setQuestion(String question) {
		this.question = question;
	}

	public final String getQuestion() {
		return question;
	}

	public final void addOption(String option) {
		options.add(option);
	}

	/**
	 * This returns the live list, so changes made by a caller show here.
	 */
	public final ArrayList<String> getOptions() {
		return options;
	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * The index is not checked. It should be -1 or a position in options.
	 */
	public final void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	/**
	 * 上报的值为选中的序号，-1 表示没有选择
	 */
	public final int getCode() {
		// For example, choosing the second option reports 1.
		return selectedIndex;
	}

	/**
	 * This reads the flag that setReported writes.
	 */
	public final boolean isSubmitted() {
		return reported;
	}

	public final void setReported(boolean reported) {
		this.reported = reported;
	}
}
