/*
 * Holds a package name, label and selected flag; the ShareSdk argument is ignored.
 */
package com.fentalix.controler.tools.spread.view;

public final class PendingShare {

	public PendingShare(ShareSdk shareSdk,String pkg) {
		packageName=pkg;
	}

	public String packageName;
	boolean selected;
	public String label;

}
