/*
 * CheckBox that, when DialogStyle.checkBoxBackground is a positive resource id, replaces the
 * platform check mark with that background.
 */
package com.fentalix.view.tools.settings.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class CheckBoxModule extends CheckBox {

	public CheckBoxModule(Context context) {
		super(context);
		
		if (DialogStyle.checkBoxBackground > 0) { // Custom style
			
			this.setButtonDrawable(new ColorDrawable()); // remove default style
			this.setBackgroundResource(DialogStyle.checkBoxBackground); // user custom style
		}		
	}
	
	/**
	 * Layout-inflation constructor; it applies no DialogStyle setting, so inflated boxes keep the
	 * default look.
	 */
	public CheckBoxModule(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);		
	}

}
