/*
 * Holds one item's key and value; isEmpty treats null or blank text as empty.
 */
package com.fentalix.controler.tools.entry;

class ExtraPair {
	Object key;
	Object value;

	public static boolean isEmpty(Object obj) {
		return obj == null || obj.toString().trim().length() == 0;
	}
}
