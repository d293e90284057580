/*
 * Text view sized by DialogStyle.summaryTextSize when that value is positive; zero or negative
 * keeps the default size.
 */
package com.fentalix.view.tools.settings.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewSummary extends TextView {

	public TextViewSummary(Context context) {
		super(context);
		if(DialogStyle.summaryTextSize > 0) {
			this.setTextSize(DialogStyle.summaryTextSize);
		}
	}
	
	/**
	 * The inflation constructor applies the same size check, so XML-declared views match
	 * code-built ones.
	 */
	public TextViewSummary(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		if(DialogStyle.summaryTextSize > 0) {
			this.setTextSize(DialogStyle.summaryTextSize);
		}
	}

}
