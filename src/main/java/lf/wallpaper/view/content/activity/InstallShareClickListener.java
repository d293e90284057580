/*
 * Opens a market listing for the install list whenever the button is clicked, and may first clear
 * a "new" badge. When latestVersion exceeds storedVersion, it writes latestVersion to the
 * "about_install" preference and hides the badge image in AboutProject. The two versions are
 * compared before the market call, so the badge is already gone when the market opens.
 */
package lf.wallpaper.view.content.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.fentalix.controler.tools.spread.SpreadManager;
import com.fentalix.controler.tools.spread.view.MarketRegistry;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.tool.view.SpreadInfoBuilder;

final class InstallShareClickListener implements
		View.OnClickListener {
	private final SharedPreferences preferences;
	private final int storedVersion;
	private final Context mContext;
	private AboutProject project;
	private final int latestVersion;

	InstallShareClickListener(AboutProject p, int latestVersion, int storedVersion,
			SharedPreferences preferences, Context c) {
		project = p;
		this.latestVersion = latestVersion;
		this.storedVersion = storedVersion;
		this.preferences = preferences;
		mContext = c;
	}

	@Override
	public final void onClick(View view) {
		// Both versions are fixed when the listener is built, so every click on the same instance
		// repeats the write and the hide while the comparison holds.
		if (this.latestVersion > this.storedVersion) {
			SharedPreferences.Editor editor = this.preferences.edit();
			editor.putInt("about_install", this.latestVersion);
			editor.commit();
			int shareInstallNewId = ResourceUtil.getId(mContext,
					"about_image_share_install_new");
			View newImageView = this.project.findViewById(shareInstallNewId);
			newImageView.setVisibility(View.GONE);
		}
		SpreadManager.getInstance(this.project).openInMarket(
				SpreadInfoBuilder.getInstance(this.project.getApplicationContext()).getInstallList(),
				MarketRegistry.getInstance(this.project).getMarketPackage());

	}
}
