/*
 * Treats a call as rapid if it comes 1 to 499 ms after the last non-rapid call; rapid calls keep
 * the old timestamp, so steady tapping stays blocked.
 */
package lf.wallpaper.view.content.tools;

public final class DoubleClickChecker {

	private static long lastClickTime = 0L;

	public static boolean isRapidClick() {
		long current = System.currentTimeMillis();
		long interval = current - lastClickTime;
		boolean isRapid = 0L < interval && interval < 500L;
		if (!isRapid)
			lastClickTime = current;
		return isRapid;
	}
}
