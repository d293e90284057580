package com.fentalix.controler.tools.feedback;

import java.util.ArrayList;

/**
 * 问卷问题列表
 */
public class FeedbackList {
	private ArrayList items = new ArrayList();

	public void setItems(ArrayList items) {
		// The given list is stored itself, not a copy.
		this.items = items;
	}

	public ArrayList getItems() {
		return items;
	}
}
