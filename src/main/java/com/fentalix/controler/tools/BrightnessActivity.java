/*
 * Shows a transparent, content-free activity whose only effect is setting the window brightness
 * from the "level" extra, then closes itself 350 ms later through BrightnessFinishTask.
 */
package com.fentalix.controler.tools;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.Timer;

public class BrightnessActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(getApplicationContext());
		root.setBackgroundColor(Color.TRANSPARENT);
		setContentView(root);
		int brightness = getIntent().getExtras().getInt("level", 0);
		WindowManager.LayoutParams attr = getWindow().getAttributes();
		if (brightness > 0) {
			// Level 1 gives 75/255 ≈ 0.29 and level 4 gives 255/255 = 1.0. Zero or negative levels
			// fall back to -1, the system default.
			attr.screenBrightness = (15 + brightness * 60) / 255f;
		}else{
			attr.screenBrightness = -1f;
		}
		getWindow().setAttributes(attr);
		new Timer().schedule(new BrightnessFinishTask(this), 350);
		super.onCreate(savedInstanceState);
	}
}
