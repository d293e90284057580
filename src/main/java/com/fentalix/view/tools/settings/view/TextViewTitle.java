/*
 * Text view sized by DialogStyle.titleTextSize when that value is positive; zero or negative keeps
 * the default size.
 */
package com.fentalix.view.tools.settings.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewTitle extends TextView {

	public TextViewTitle(Context context) {
		super(context);
		if(DialogStyle.titleTextSize > 0) {
			this.setTextSize(DialogStyle.titleTextSize);
		}
	}
	
	/**
	 * The inflation constructor applies the same size check, so XML-declared titles match
	 * code-built ones.
	 */
	public TextViewTitle(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		if(DialogStyle.titleTextSize > 0) {
			this.setTextSize(DialogStyle.titleTextSize);
		}
	}

}
