package com.fentalix.controler.tools.help;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助条目列表（HelpItem），由 res/xml/help.xml 解析得到。
 */
public final class ItemHolder {
	private List items = new ArrayList();

	public final void setItems(ArrayList items) {
		// The given list is stored itself, not a copy.
		this.items = items;
	}

	public final List getItems() {
		return items;
	}
}
