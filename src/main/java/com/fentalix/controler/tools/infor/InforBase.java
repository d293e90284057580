package com.fentalix.controler.tools.infor;

/**
 * One piece of information supplied by InforCenter; the value is read anew on each call.
 */
public abstract class InforBase {
	/**
	 * Callers cast the result. InforNet returns an Integer and the others return Strings.
	 */
	public abstract Object getValue();
}
