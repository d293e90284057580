package com.fentalix.controler.tools.feedback;

/**
 * 提交给统计的问卷数据，即FeedbackItem。
 */
public class FeedbackData extends FeedbackItem {
}
