/*
 * Runnable that closes the pay callback's activity, skipped when it is already finishing, e.g.
 * after a back press.
 */
package com.fentalix.da.wrapper.activity;

final class FinishActivityTask implements Runnable {
	
	private PayCallback payCallback;

	FinishActivityTask(PayCallback payCallback) {
		this.payCallback = payCallback;
	}

	@Override
	public final void run() {
		if (!payCallback.activity.isFinishing())//关闭积分不足页面
			payCallback.activity.finish();
	}
}
