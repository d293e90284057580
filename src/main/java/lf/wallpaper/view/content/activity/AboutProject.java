/*
 * Builds the About screen: it fills labels from app resources, the package version and ShareSdk
 * names, and wires each share row to its own click listener. WallpaperManager state is restored on
 * create and written back on save-instance, and TCAgent is told of each pause and resume. A
 * private SharedPreferences file keeps the last seen install version, so a "new" badge shows only
 * while ShareSdk reports a higher one.
 */
package lf.wallpaper.view.content.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fentalix.controler.tools.spread.view.ShareSdk;
import com.fentalix.adsdk.wrapper.WhiteUserManager;
import com.fentalix.livewallpaper.controler.content.WallpaperManager;
import com.fentalix.tool.ResourceUtil;

import com.tendcloud.tenddata.TCAgent;

public class AboutProject  extends  Activity{

	/**
	 * 获取版本信息
	 */
	private static String getVersionName(Context context) {
		// Returns the versionName from the package manager, or null when that name is null or
		// empty or the package lookup fails; the caller passes the result straight to a TextView,
		// which shows no text for null.
		String version = null;
		PackageManager pm = context.getPackageManager();
		PackageInfo info;
		try {
			info = pm.getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
			if (version == null || version.length() <= 0) {
				version = null;
			}
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		return version;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the shared WallpaperManager from the saved bundle before the layout is built;
		// on a fresh start the bundle is null.
		WallpaperManager.getInstance(this).restoreState(savedInstanceState);
		// Layouts, view ids and strings are looked up by resource name through ResourceUtil, not
		// through generated R fields.
		setContentView(ResourceUtil.getLayout(this, "activity_about"));
		((TextView) this.findViewById(ResourceUtil.getId(this, "about_text_project_version_name"))).setText(ResourceUtil.getString(this, "app_name"));
		((TextView) this.findViewById(ResourceUtil.getId(this, "about_text_project_version_values"))).setText(getVersionName(this));
		((TextView) this.findViewById(ResourceUtil.getId(this, "about_text_share_micro_channel")))
		             .setText(ShareSdk.getInstance(this).getMicroChannelName());
		this.findViewById(ResourceUtil.getId(this, "about_layout_share_micro_channel")).setOnClickListener(
				new ShareClickListener(this, this));

		SharedPreferences sp = getSharedPreferences("about_xml", Context.MODE_PRIVATE);
        // A missing key reads as -1, so on a first visit any install version of 0 or above counts
        // as new; e.g. stored -1 and version 3 shows the badge, while stored 3 and version 3 hides
        // it.
        int oldId =  sp.getInt("about_install", -1);
        // ShareSdk supplies the install version as text, and it is parsed to an int here.
        int newId = Integer.valueOf(ShareSdk.getInstance(this).getInstallVersion());
        if(newId > oldId){
        	this.findViewById(ResourceUtil.getId(this, "about_image_share_install_new")).setVisibility(View.VISIBLE);
        }else{
        	this.findViewById(ResourceUtil.getId(this, "about_image_share_install_new")).setVisibility(View.GONE);
        }
        ((TextView) this.findViewById(ResourceUtil.getId(this, "about_text_share_install_apk")))
		             .setText(ShareSdk.getInstance(this).getInstallApkName());
		this.findViewById(ResourceUtil.getId(this, "about_layout_share_install_apk")).setOnClickListener(
				new InstallShareClickListener(this,newId,oldId, sp,this));
		
		// When the traffic switch is on, the evaluate row is hidden and gets no listener;
		// otherwise it is labelled and wired to AboutEvaluateListener.
		if(WhiteUserManager.getInstance(this).isTrafficSwitchOn()){
			this.findViewById(ResourceUtil.getId(this, "about_layout_share_evaluate")).setVisibility(View.GONE);
		}else{
			((TextView) this.findViewById(ResourceUtil.getId(this, "about_text_share_evaluate")))
	             .setText(ShareSdk.getInstance(this).getEvaluateName());
            this.findViewById(ResourceUtil.getId(this, "about_layout_share_evaluate")).setOnClickListener(
			        new AboutEvaluateListener(this));
	}
		((TextView) this.findViewById(ResourceUtil.getId(this, "about_text_share_bluetooth")))
		             .setText(ShareSdk.getInstance(this).getBluetoothName());
		this.findViewById(ResourceUtil.getId(this, "about_layout_share_bluetooth")).setOnClickListener(
				new CacheClearClickListener(this, this));
		
		((TextView) this.findViewById(ResourceUtil.getId(this, "about_text_share_attention")))
        .setText(ShareSdk.getInstance(this).getAttentionName());
		this.findViewById(ResourceUtil.getId(this, "about_layout_share_attention")).setOnClickListener(
				new SpreadClickListener(this));
		
		((TextView) this.findViewById(ResourceUtil.getId(this, "about_text_share_mircolog")))
        .setText(ShareSdk.getInstance(this).getMicrologName());
        ((TextView) this.findViewById(ResourceUtil.getId(this, "about_text_share_mircolog_values")))
        .setText(ShareSdk.getInstance(this).getMicrologValues());
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// WallpaperManager writes its state into the bundle before the platform saves view state;
		// onCreate reads it back through restoreState.
		WallpaperManager.getInstance(this).saveState(outState);
		super.onSaveInstanceState(outState);
	}
	
}
