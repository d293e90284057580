package com.fentalix.da.wrapper.activity;

/**
 * A simple string holder to hold one string value.
 */
public final class ValueHolder {
	/**
	 * Null until setValue is called.
	 */
	private String value;

	public ValueHolder() {
	}

	public final String getValue() {
		return value;
	}
	public final void setValue(String value) {
		this.value = value;
	}
}
