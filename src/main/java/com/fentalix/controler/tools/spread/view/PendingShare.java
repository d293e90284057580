package com.fentalix.controler.tools.spread.view;

/**
 * Holds a package name with selection and label state; the ShareSdk argument is not stored.
 */
final class PendingShare {

	public PendingShare(ShareSdk shareSdk,String pkg) {
		packageName=pkg;
	}

	String packageName;
	boolean selected;
	String label;

}
