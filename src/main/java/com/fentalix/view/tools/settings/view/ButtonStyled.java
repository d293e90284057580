/*
 * Button that takes its background, text size and text color from DialogStyle, each only when that
 * setting is present.
 */
package com.fentalix.view.tools.settings.view;

import android.content.Context;
import android.widget.Button;

public final class ButtonStyled extends Button {

	public ButtonStyled(Context context) {
		super(context);
		
		if(DialogStyle.buttonBackground > 0) {
			this.setBackgroundResource(DialogStyle.buttonBackground);
		}
		
		if(DialogStyle.buttonTextSize > 0) {
			this.setTextSize(DialogStyle.buttonTextSize);
		}
		
		// -1 means the color is unset; as an ARGB int that is also opaque white, so white is never
		// applied.
		if(DialogStyle.buttonTextColor != -1) {
			this.setTextColor(DialogStyle.buttonTextColor);
		}
		
	}
	
	
}
