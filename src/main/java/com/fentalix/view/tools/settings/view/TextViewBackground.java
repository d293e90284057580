/*
 * Text view for body text: DialogStyle's text-view background and body text size, each applied
 * only when positive.
 */
package com.fentalix.view.tools.settings.view;

import android.content.Context;
import android.widget.TextView;

public final class TextViewBackground extends TextView {

	public TextViewBackground(Context context) {
		super(context);
		if(DialogStyle.textViewBackground > 0) {
			this.setBackgroundResource(DialogStyle.textViewBackground);
		}
		
		if(DialogStyle.bodyTextSize > 0) {
			this.setTextSize(DialogStyle.bodyTextSize);
		}
	}

}
