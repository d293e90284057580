package com.fentalix.view.tools.anim.modules;

/**
 * The animated values of one element: behaviours write them, AnimElement applies them.
 */
public class AnimState {
	/**
	 * Plain fields with no checks; their writers and AnimElement must agree on units.
	 */
	public int x, y, width, height, alpha, frame, angle, scale;
}
