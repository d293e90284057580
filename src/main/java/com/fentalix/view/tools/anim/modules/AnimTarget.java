package com.fentalix.view.tools.anim.modules;

/**
 * Receives the touches of an element: onPress on down, onMove on move, onEnd on up and onStart
 * on a click that ends inside the element.
 */
public interface AnimTarget {
	void onPress(AnimElement element, int x, int y);

	void onMove(AnimElement element, int x, int y);

	void onEnd(AnimElement element);

	/**
	 * Not called when the touch ends outside the element.
	 */
	void onStart(AnimElement element);
}
