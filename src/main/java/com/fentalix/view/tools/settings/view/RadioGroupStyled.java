/*
 * Radio group that, when DialogStyle.radioGroupBackground is positive, uses it as its background
 * resource; otherwise the platform default stays.
 */
package com.fentalix.view.tools.settings.view;

import android.content.Context;
import android.widget.RadioGroup;

public final class RadioGroupStyled extends RadioGroup {

	public RadioGroupStyled(Context context) {
		super(context);

		if (DialogStyle.radioGroupBackground > 0) { // Custom style
			this.setBackgroundResource(DialogStyle.radioGroupBackground); // user custom style
		}
	}
}
