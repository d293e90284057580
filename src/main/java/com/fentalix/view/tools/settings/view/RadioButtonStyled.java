/*
 * Radio button that uses DialogStyle's radio drawable, when positive, as its button image.
 */
package com.fentalix.view.tools.settings.view;

import android.content.Context;
import android.widget.RadioButton;

public final class RadioButtonStyled extends RadioButton {

	public RadioButtonStyled(Context context) {
		super(context);

		if (DialogStyle.radioButtonDrawable > 0) { // Custom style
			this.setButtonDrawable(DialogStyle.radioButtonDrawable); // user custom style
		}
		// Shares summaryTextSize with TextViewSummary, so both render at the same size.
		if (DialogStyle.summaryTextSize > 0) {
			this.setTextSize(DialogStyle.summaryTextSize);
		}
	}

}
