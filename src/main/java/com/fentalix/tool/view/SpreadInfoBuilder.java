package com.fentalix.tool.view;

import android.content.Context;

import com.fentalix.controler.tools.spread.model.ShareInfo;
import com.fentalix.controler.tools.util.NetworkHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps the about screen recommends (assets/software_spread) and offers to install
 * (assets/software_public), as ShareInfo lists; each ShareInfo names its app in appPackage.
 */
public final class SpreadInfoBuilder {

	private static SpreadInfoBuilder instance;

	private NetworkHelper helper;

	/**
	 * Only the NetworkHelper is kept; the context itself is not stored here.
	 */
	private SpreadInfoBuilder(Context context) {
		helper = new NetworkHelper(context);
	}

	public static SpreadInfoBuilder getInstance(Context context) {
		if (instance == null)
			instance = new SpreadInfoBuilder(context.getApplicationContext());
		return instance;
	}

	public List getSpreadList() {
		return load("software_spread");
	}

	public List getInstallList() {
		return load("software_public");
	}

	/**
	 * The list holds at most one ShareInfo, the bean loadBean gives for the folder. It is empty
	 * when that bean is null.
	 */
	private List load(String folder) {
		List list = new ArrayList();
		ShareInfo info = helper.loadBean(folder, null);
		if (info != null)
			list.add(info);
		return list;
	}
}
