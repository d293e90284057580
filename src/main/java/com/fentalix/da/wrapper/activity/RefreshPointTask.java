/*
 * Runnable posted by PayCallback 3 seconds after a shortfall; on a live activity it stops the
 * refresh spinner and redraws the point total, the link-styled earn hint and the required cost.
 */
package com.fentalix.da.wrapper.activity;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import com.fentalix.adsdk.wrapper.DaEngine;
import com.fentalix.adsdk.wrapper.WhiteUserManager;

final class RefreshPointTask implements Runnable {
	
	private PayCallback payCallback;
    
	RefreshPointTask(PayCallback payCallback) {
		this.payCallback = payCallback;
	}

	@Override
	public final void run() {
		//--------------------刷新积分------------------------
		if (!payCallback.activity.isFinishing()) {
			payCallback.activity.refreshIcon.clearAnimation();
			// Reads the points from DaEngine directly, so it shows whatever total the engine holds
			// when the task runs.
			payCallback.activity.currentPointNumberText.setText(DaEngine.getInstance(payCallback.activity).getPoints()+"");
			
			String temp = "当前积分:".replace("积分", payCallback.activity.pointName);
			payCallback.activity.currentPointText.setText(temp + DaEngine.getInstance(payCallback.activity).getPoints());
			
			temp = "积分不足,点此赚取积分".replace("积分", payCallback.activity.pointName);
		    payCallback.activity.hintText = new SpannableString(temp.toString());             
		    // The spans start two characters after the last 点此, so they cover only the trailing
		    // earn words, e.g. indices 7 to 11 of an 11-character string.
		    payCallback.activity.hintText.setSpan(new URLSpan(""), temp.lastIndexOf("点此")+2, temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //添加超链接  
		    payCallback.activity.hintText.setSpan(new UnderlineSpan(), temp.lastIndexOf("点此")+2, temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //添加下划线
		    payCallback.activity.collectPointText.setText(payCallback.activity.hintText);
			
			temp = "所需积分:".replace("积分", payCallback.activity.pointName);
			payCallback.activity.needPointText.setText(temp + WhiteUserManager.getInstance(payCallback.activity).getPointCost(payCallback.activity.payItem));
		}
	}
}
