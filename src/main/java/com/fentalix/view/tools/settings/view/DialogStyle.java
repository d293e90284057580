package com.fentalix.view.tools.settings.view;

/**
 * Styles of the settings views and dialogs: a resource id or size applies when above 0, the
 * button text colour when not -1. All start unset, so the platform look stays.
 */
public final class DialogStyle {
	/**
	 * Static, so one value applies to every settings view and dialog.
	 */
	public static int dialogBackground = 0;
	public static int buttonBackground = 0;
	public static int buttonTextSize = 0;
	/**
	 * -1 marks "unset" because 0 is itself a valid colour value.
	 */
	public static int buttonTextColor = -1;
	public static int checkBoxBackground = 0;
	public static int editTextBackground = 0;
	public static int inputTextSize = 0;
	public static int iconResource = 0;
	public static int radioButtonDrawable = 0;
	public static int radioGroupBackground = 0;
	public static int summaryTextSize = 0;
	public static int textViewBackground = 0;
	public static int bodyTextSize = 0;
	public static int titleTextSize = 0;
}
