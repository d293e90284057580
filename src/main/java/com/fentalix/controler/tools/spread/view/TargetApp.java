/*
 * Wraps one store package name for MarketRegistry; the registry argument is not kept.
 */
package com.fentalix.controler.tools.spread.view;

final class TargetApp {
	public TargetApp(MarketRegistry marketRegistry, String pkg) {
		packageName=pkg;
	}

	String packageName;

}
