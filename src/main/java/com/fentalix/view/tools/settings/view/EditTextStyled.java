/*
 * Input field that takes DialogStyle's background (or none) and its input text size, each when
 * positive.
 */
package com.fentalix.view.tools.settings.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;

public final class EditTextStyled extends EditText {

	/**
	 * Values are read once here, so later DialogStyle changes leave existing fields as they are.
	 */
	public EditTextStyled(Context context) {
		super(context);
		
		if (DialogStyle.editTextBackground > 0) { // Custom style
			
			this.setBackgroundResource(DialogStyle.editTextBackground); // user custom style
			
		} else { // default style
			
			this.setBackgroundDrawable(new ColorDrawable()); // transparent background
		}
		
		if (DialogStyle.inputTextSize > 0) {
			
			this.setTextSize(DialogStyle.inputTextSize);
		}
	}

}
