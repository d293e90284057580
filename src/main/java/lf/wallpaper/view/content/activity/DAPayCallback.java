/*
 * Ad callback that unlocks locked content. On a reward, markRewarded runs the base-class handling
 * first and then calls payOver on the owning DAActivity.
 */
package lf.wallpaper.view.content.activity;

import com.fentalix.adsdk.wrapper.AdActions;
import com.fentalix.adsdk.wrapper.QuitAdContainer;

// 解开加锁广告回调
final class DAPayCallback extends AdActions {
	private DAActivity activity;
	
	DAPayCallback(DAActivity act) {
		super();
		activity = act;
	}
	
	@Override
	public final void markRewarded(QuitAdContainer container) {
		super.markRewarded(container);
		
		activity.payOver();
	}
	
}
