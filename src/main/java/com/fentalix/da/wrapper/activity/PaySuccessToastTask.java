/*
 * Runnable, posted 3 seconds after a reward, that shows the success label and a long toast unless
 * the activity is already finishing.
 */
package com.fentalix.da.wrapper.activity;

import android.widget.Toast;

final class PaySuccessToastTask implements Runnable {
	
	private PayCallback payCallback;
	
	PaySuccessToastTask(PayCallback payCallback) {
		this.payCallback = payCallback;
	}

	@Override
	public final void run() {
		if (!payCallback.activity.isFinishing()) {
			payCallback.activity.collectPointText.setText("支付成功,正在返回...");
			Toast.makeText(payCallback.activity, "获取并支付积分成功，3秒后返回", Toast.LENGTH_LONG).show();
		}
	}
}
