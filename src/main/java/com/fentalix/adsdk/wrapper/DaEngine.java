/*
 * Keeps one shared engine that loads ad platforms chosen by manifest meta-data, decides whether a
 * feature task is unlocked, and builds the ad views and quit dialogs the app shows. init, or
 * initFromBundle after a restore, fills the platform map under the FIRST_DA_TYPE and
 * SECOND_DA_TYPE keys. tryShowAd then walks the platform status, the WhiteUserManager status and
 * the point balance to reward a task, wait on a loading dialog, or prompt for more points. The
 * last task seen is kept so saveState and initFromBundle can carry it across a Bundle, and the
 * highest use mode reached is stored in SharedPreferences and broadcast when it rises.
 */
package com.fentalix.adsdk.wrapper;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.fentalix.controler.tools.MobileDataTool;
import com.fentalix.controler.tools.entry.EntryHub;
import com.fentalix.controler.tools.entry.online.OnlineSwitch;
import com.fentalix.da.wrapper.activity.DialogHelper;
import com.fentalix.livewallpaper.controler.content.WallpaperLoader;
import com.fentalix.livewallpaper.controler.content.WallpaperManager;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class DaEngine extends AdContainer implements Callback, AdListener, Refreshable {
	
	private Handler handler = new Handler();

	/**
	 * Maps a platform key to its AdPlatform; FIRST_DA_TYPE is the one all display and point calls
	 * use, and SECOND_DA_TYPE is held only until onTriggered promotes or drops it.
	 */
	HashMap platforms = new HashMap();
	Context context;
	AdInitListener initListener;
	/**
	 * Set by init from OnlineSwitch.isBlocked(); showInLayout and getQuitDialog show platform ads
	 * only while this is false.
	 */
	boolean enabled;
	/**
	 * Last non-"vip" task passed to tryShowAd, or the one rebuilt by initFromBundle; saveState
	 * writes it out and markPendingTask rewards it later.
	 */
	private QuitAdContainer taskInfo;
	//只有init注册了网络接收器，destroy才注销它
	private boolean receiverRegistered;
	
	/**
	 * On each connectivity change, refreshes the first platform's points, but only while the
	 * traffic switch is on.
	 */
	private BroadcastReceiver connectivityReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
        	if(WhiteUserManager.getInstance(DaEngine.this.context).isTrafficSwitchOn()){
        		getPlatform("FIRST_DA_TYPE").refreshPoints(context);
        	}
        }
    };
	
    private DaEngine(Context context) {
        super();
        // The application context is kept so the singleton does not hold an Activity; destroy sets
        // it to null.
        this.context = context.getApplicationContext();
    }
    
    //加载meta-data值所指定的平台类，"0"表示没有平台
    private AdPlatform createPlatform(Context context,String metaKey){
    	AdPlatform platform = null;
    	try{
    		// The meta-data value names a subpackage, so a value of "x" loads
    		// com.fentalix.da.wrapper.x.SubDaPlatform through its Context constructor. Any
    		// failure, including a missing class, is printed and yields null, which callers treat
    		// like "0".
    		String symbol = WallpaperManager.getMetaData(this.context, metaKey);
    		if(!"0".equals(symbol)){
    			Class clas = Class.forName("com.fentalix.da.wrapper." + symbol + ".SubDaPlatform");
    			Constructor constructor = clas.getConstructor(Context.class);
    			platform = (AdPlatform)constructor.newInstance(context);
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return platform;
    }
    
    /**
     * When the key is absent, a new DaPlatformReplacement is built on every call and never stored,
     * so it carries no listener or refresher.
     */
    AdPlatform getPlatform(String platformType){
    	AdPlatform platform = (AdPlatform)platforms.get(platformType);
    	return platform == null ? new DaPlatformReplacement(context) : platform;
    }
    
    private static DaEngine instance;
    /**
     * Lazily creates the single engine; after destroy clears instance, the next call builds a
     * fresh one.
     */
    public static DaEngine getInstance(Context context){
    	if(instance == null){
    		instance = new DaEngine(context);
    	}
    	return instance;
    }
    
	/**
	 * Goes straight to tryShowAd when the first platform reports ads enabled; otherwise it waits
	 * on the loading dialog first.
	 */
	private void checkAndShowAd(final Context context, final QuitAdContainer task, final AdActions actions){
		if(getPlatform("FIRST_DA_TYPE").isAdEnabled()){
			tryShowAd(context, task, actions);
		}else{
			showCheckDialog(context, task, actions);
		}
	}
	
	private void showCheckDialog(final Context context, final QuitAdContainer task, final AdActions actions){
		// Shows a loading dialog and, after CHECK_TASK_TIME (8000 ms), runs CheckAdStatusTask with
		// the same task and actions.
		final Dialog dialog = DialogHelper.createLoadingDialog(context);
		dialog.show();
		Runnable runnable = new CheckAdStatusTask(this, context, task, actions, dialog);
		handler.postDelayed(runnable, CHECK_TASK_TIME);
	}
	
	private void notifyInitOver(){
		// Posting through the handler delivers the init-over notice on a later turn of its looper
		// rather than inside init or onTriggered.
		handler.post(new InitOverNotifier(this));
	}
	
	public final void init(Context context, AdInitListener initListener){
		if(initListener != null){
		    this.initListener = initListener;
		}
		
		//jgt在线控制开关初始化
		this.enabled = OnlineSwitch.isBlocked();
		
		// The first platform always exists after this step, either loaded from meta-data or a
		// replacement; the second is added only when one loads.
		AdPlatform firstPlatform = createPlatform(context, "FIRST_DA_TYPE");
		if(firstPlatform == null){
			firstPlatform = new DaPlatformReplacement(this.context);
		}
		firstPlatform.setListener(this);
		firstPlatform.setRefresher(this);
		platforms.put("FIRST_DA_TYPE", firstPlatform);
		
		AdPlatform secondPlatform = createPlatform(context, "SECOND_DA_TYPE");
		if(secondPlatform != null){
			platforms.put("SECOND_DA_TYPE", secondPlatform);
			secondPlatform.setListener(this);
			secondPlatform.setRefresher(this);
		}
		WhiteUserManager.getInstance(this.context).setListener(this);
		
		// A point limit of 0 turns the switch off and 1 turns it on, and both finish init at once.
		// Any other value, for example 2, sets up the device id and fetches parameters without
		// calling notifyInitOver here; in this class the only other path to that notice is
		// onTriggered.
		if(firstPlatform.getPointLimit() == 0){
			WhiteUserManager.getInstance(this.context).disableSwitch();
			notifyInitOver();
		}else if(1 == firstPlatform.getPointLimit()){
			WhiteUserManager.getInstance(this.context).enableSwitch();
			notifyInitOver();
		}else{
    		DeviceInfoUtil.initDeviceId(this.context, firstPlatform.getIdKey(), firstPlatform.getPidKey());
			WhiteUserManager.getInstance(this.context).fetchParams();
		}
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		// Only init registers the receiver, so the flag lets destroy skip unregistering when the
		// engine was set up by initFromBundle.
		this.context.registerReceiver(connectivityReceiver, filter);
		receiverRegistered = true;
	}
	
	
	
	public final void markPendingTask(AdActions actions){
		// Rewards the remembered task only if it is not yet marked enabled and WhiteUserManager
		// already grants its use right.
		if(taskInfo != null && !taskInfo.enabled ){
			if(WhiteUserManager.getInstance(context).checkUseRight(taskInfo)){
				actions.markRewarded(taskInfo);
			}
		}
	}
	
	/**
	 * The return value is true when the task was rewarded or the call is a no-op, and false when
	 * the user must wait or act. A null task or null actions returns true with no other effect.
	 */
	public final boolean tryShowAd(Context context, QuitAdContainer task, AdActions actions){
		if(task == null || actions == null){
			return true;
		}
		if(!"vip".equals(task.featureName)){
			taskInfo = task;
		}
		
		// A replacement here means no real first platform, so the task is granted for free.
		// Because getPlatform substitutes a replacement for a missing key, returning here also
		// ensures the direct platforms.get casts below see a stored platform.
		if(getPlatform("FIRST_DA_TYPE") instanceof DaPlatformReplacement){
			actions.markRewarded(task);
			return true;
		}
		
		if(WhiteUserManager.getInstance(context).checkUseRight(task)){
			actions.markRewarded(task);
			return true;
		}
		
		// With no network, the ad page is shown and the task is not granted.
		if(!WallpaperManager.isNetworkAvailable(context)){
			actions.showAdPage(context);
			return false;
		}
		// A first platform that failed to fetch its data grants the task rather than blocking the
		// user.
		if(((AdPlatform)platforms.get("FIRST_DA_TYPE")).getStatus() == GettingStatus.GET_FAILED){
			//检查软件串号和渠道号
			MobileDataTool.logInfo(this, "获取da数据失败，请检查软件串号和渠道号");
			actions.markRewarded(task);
			return true;
		}
		if(((AdPlatform)platforms.get("FIRST_DA_TYPE")).getStatus() == GettingStatus.GETTING){
			MobileDataTool.logInfo(this, "da数据正在获取");
			showCheckDialog(context, task, actions);
			return false;
		}
		// The listener is set again so the platform can report back while the check dialog waits.
		if(((AdPlatform)platforms.get("FIRST_DA_TYPE")).getStatus() == GettingStatus.NEVER_GOT){
			((AdPlatform)platforms.get("FIRST_DA_TYPE")).setListener(this);
			showCheckDialog(context, task, actions);
			return false;
		}	
		// When switch data failed to load, the flow still goes to checkAndShowAd but reports true.
		if(WhiteUserManager.getInstance(context).getStatus() == GettingStatus.GET_FAILED){
			MobileDataTool.logInfo(this, "获取da开关数据失败，请检查服务器");
			checkAndShowAd(context, task, actions);
			return true;
		}
		if(WhiteUserManager.getInstance(context).getStatus() == GettingStatus.GETTING){
			MobileDataTool.logInfo(this, "da开关数据尚在获取");
			checkAndShowAd(context, task, actions);
			return false;
		}
		
		// Switch data never requested is fetched now, and the ad check then goes ahead.
		if(WhiteUserManager.getInstance(context).getStatus() == GettingStatus.NEVER_GOT){
			WhiteUserManager.getInstance(context).fetchParams();
			checkAndShowAd(context, task, actions);
			return false;
		}
		
		if(WhiteUserManager.getInstance(context).checkTrafficLimit(task)){
			actions.markRewarded(task);
			return true;
		}
		
		// Example: a cost of 20 with 35 points deducts 20, leaving 15, grants the use right, and
		// raises the mode to 3. With only 10 points, the user is told points are short and mode 1
		// is recorded.
		int level = WhiteUserManager.getInstance(context).getPointCost(task);
		if(level <= ((AdPlatform)platforms.get("FIRST_DA_TYPE")).getPoints()){
			MobileDataTool.logInfo(this, "拥有point：" + ((AdPlatform)platforms.get("FIRST_DA_TYPE")).getPoints() + "，要花point：" + level);
			int cost = WhiteUserManager.getInstance(context).getPointCost(task);
			((AdPlatform)platforms.get("FIRST_DA_TYPE")).deductPoints(cost);
			WhiteUserManager.getInstance(context).grantUseRight(task);
			actions.markRewarded(task);
			setUseMode(USE_BY_POINTS);
			return true;
		}else{
			actions.showPointNotEnough(context);
			setUseMode(1);
			return false;
		}
	}


	public final void showAd(final Context context, final QuitAdContainer task){
		if(WhiteUserManager.getInstance(this.context).isTrafficSwitchOn()){
			getPlatform("FIRST_DA_TYPE").showAd(context, task);
			
			MobileDataTool.logInfo(this,"jfq开关为开，jfq可以显示");
		}else{
			MobileDataTool.logInfo(this,"jfq开关为关，jfq不显示");
		}
	}
	
	/**
	 * Clears the layout before the platform fills it, so repeated calls do not stack views.
	 */
	public final void showInLayout(Context context, LinearLayout layout){
		if(!enabled){
			layout.removeAllViews();
			getPlatform("FIRST_DA_TYPE").showInLayout(context, layout);
			
			MobileDataTool.logInfo(this,"ggt开关为开，ggt可以显示");
		}else{
			MobileDataTool.logInfo(this,"ggt开关为关，ggt不显示");
		}
	}
	
	public final View getQuitView(Context context){
		QuitAdView view = getPlatform("FIRST_DA_TYPE").getQuitAdView(context);
		return view == null ? null : view.getView();
	}
	
	public final Dialog getQuitDialog(Context context, View dialogHolder, View dialogClick, View cancelBtn){
		Dialog dialog = null;
		
		// While enabled is true, no quit ad is requested and the plain dialog at the end is built
		// with index 0 and type 0.
		QuitAdView quit = enabled ? null : getPlatform("FIRST_DA_TYPE").getQuitAdView(context);
		if(quit != null){
			View adView = quit.getView();
			if(adView != null){
				dialog = DialogHelper.createCustomDialog(context, dialogHolder, adView, -1, -1);
			}else{
				// With no ready view, a positive position makes a pop dialog pinned to the top,
				// offset down by that position; otherwise the click and cancel layout is used.
				if(getPlatform("FIRST_DA_TYPE").getQuitAdView(context).getPosition() > 0){//弹窗
					dialog = DialogHelper.createCustomDialog(context, dialogHolder, null, quit.getIndex(), quit.getType());
					final Window dialogWindow = dialog.getWindow();
					WindowManager.LayoutParams lp = dialogWindow.getAttributes();
					dialogWindow.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
					lp.y = getPlatform("FIRST_DA_TYPE").getQuitAdView(context).getPosition();
					dialogWindow.setAttributes(lp);
					dialog.setOnShowListener(new ShowPopAdListener(this, context));
					dialog.setOnDismissListener(new DismissPopAdListener(this, context));
				}else{
					dialog = DialogHelper.createCustomDialog(context, dialogClick, cancelBtn, quit.getIndex(), quit.getType());
					dialog.setOnDismissListener(new ClosePopAdListener(this, context));
				}
			}
		}else{
			dialog = DialogHelper.createCustomDialog(context, dialogClick, cancelBtn, 0, 0);
		}
		return dialog;
	}
	
	public final void initFromBundle(Context context, Bundle bundle){
		// Does nothing once any platform is registered, so it only rebuilds state when init has
		// not run in this process.
		if(platforms.size() > 0){
			return;
		}
		WhiteUserManager.getInstance(this.context).restoreState(bundle);
		String task_fun_key = bundle.getString("task_fun_key");
		// The task is rebuilt only when saveState wrote one, using the same keys.
		if(task_fun_key != null){
			taskInfo = new QuitAdContainer();
			taskInfo.featureName = task_fun_key;
			taskInfo.description = bundle.getString("task_guide_pics");
			taskInfo.iconUrl = bundle.getString("task_str_pic");
			taskInfo.title = bundle.getString("task_theme");
			taskInfo.featureId = bundle.getInt("task_level");
			taskInfo.points = bundle.getInt("task_mutiple");
			taskInfo.enabled = bundle.getBoolean("task_excuted");
		}
		
		//onCreate时，如果没有经过init，那么只能手动初始化平台
		AdPlatform firstPlatform = createPlatform(context, "FIRST_DA_TYPE");
		if(firstPlatform == null){
				DaPlatformReplacement replacement = new DaPlatformReplacement(this.context);
				platforms.put("FIRST_DA_TYPE", replacement);
		}else{
			DeviceInfoUtil.initDeviceId(this.context, firstPlatform.getIdKey(), firstPlatform.getPidKey());
			// With the switch off, the second platform is stored under the first key; if it also
			// fails to load, the map stays empty and getPlatform supplies replacements.
			if(WhiteUserManager.getInstance(this.context).isTrafficSwitchOn()){
				firstPlatform.setRefresher(this);
				platforms.put("FIRST_DA_TYPE", firstPlatform);
			}else{
				AdPlatform secondPlatform = createPlatform(context, "SECOND_DA_TYPE");
				if(secondPlatform != null){
					secondPlatform.setRefresher(this);
					platforms.put("FIRST_DA_TYPE", secondPlatform);
				}
			}
		}
	}
	
	
	public final void saveState(Bundle bundle){
		WhiteUserManager.getInstance(context).saveState(bundle);
		if(taskInfo != null){
			bundle.putString("task_fun_key", taskInfo.featureName);
			bundle.putString("task_guide_pics", taskInfo.description);
			bundle.putString("task_str_pic", taskInfo.iconUrl);
			bundle.putString("task_theme", taskInfo.title);
			bundle.putInt("task_level", taskInfo.featureId);
			bundle.putInt("task_mutiple", taskInfo.points);
			bundle.putBoolean("task_excuted", taskInfo.enabled);
		}
	}
	
	
	public final void onActivityResult(int requestCode, int resultCode, Intent data){
		if(platforms != null){
			AdPlatform firstPlatform = (AdPlatform)platforms.get("FIRST_DA_TYPE");
			AdPlatform secondPlatform = (AdPlatform)platforms.get("SECOND_DA_TYPE");
		}
	}
	
	
	/**
	 * The order matters: the receiver is unregistered while context is still set, and the
	 * platforms release their contexts before the map is cleared.
	 */
	public final void destroy(){
	    EntryHub.getInstance(context).releaseAll();
		if(receiverRegistered){
			context.unregisterReceiver(connectivityReceiver);
		}
		context = null;
		for(Map.Entry entry : (Set<Map.Entry>) platforms.entrySet()){
			((AdPlatform) entry.getValue()).releaseContext();
		}
		platforms.clear();
		instance = null;
		initListener = null;
	}
	
	public final void refreshPoints(Context context){
		getPlatform("FIRST_DA_TYPE").refreshPoints(context);
	}
	
	public final int getPoints(){
		return getPlatform("FIRST_DA_TYPE").getPoints();
	}
	
	public final QuitAdContainer getTask(){
		return taskInfo;
	}
	
	
	
	/**
	 * When a second platform exists and the switch is off, the second replaces the first, the old
	 * first releases its context and the switch is turned on. With the switch on, the second is
	 * released instead. Both paths end by notifying that init is over.
	 */
	@Override
	public final void onTriggered() {
		AdPlatform second = (AdPlatform)this.platforms.get("SECOND_DA_TYPE");
		if(second != null){
			if(!WhiteUserManager.getInstance(context).isTrafficSwitchOn()){
				getPlatform("FIRST_DA_TYPE").releaseContext();
				platforms.remove("FIRST_DA_TYPE");
				platforms.put("FIRST_DA_TYPE", second);
				platforms.remove("SECOND_DA_TYPE");
				WhiteUserManager.getInstance(context).enableSwitch();
			}else if(WhiteUserManager.getInstance(context).isTrafficSwitchOn()){
				second.releaseContext();
				platforms.remove("SECOND_DA_TYPE");
			}
		}
		notifyInitOver();
	}
	
	/**
	 * Modes only ever rise. Example: stored 1 and mode 3 writes 3 and broadcasts, while stored 3
	 * and mode 1 changes nothing.
	 */
	public final void setUseMode(int mode){
		boolean changed = false;
		if(mode > WallpaperLoader.getAdUseMode(context)){
			changed = true;
			SharedPreferences.Editor editor = context.getSharedPreferences("ad_use_right", Context.MODE_PRIVATE).edit();
			editor.putInt("use_mode", mode);
			editor.commit();
		}
		if(changed){
			Intent intent = new Intent("com.fentalix.da.wrapper.use_mode_change");
			if(context != null){
				context.sendBroadcast(intent);
            }
		}
	}

	@Override
	public final void onChanged() {
		Intent intent = new Intent("com.fentalix.da.wrapper.point_change");
		if(context != null){
			context.sendBroadcast(intent);
        }
	}

	/**
	 * Use mode recorded after a successful point purchase in tryShowAd.
	 */
	private static final int USE_BY_POINTS = 3;
    /**
     * Delay, in milliseconds, before CheckAdStatusTask runs after the loading dialog appears.
     */
    private static final int CHECK_TASK_TIME = 8000;
    
    public final int getAdUseMode() {
        return WallpaperLoader.getAdUseMode(context);
    }

    public final boolean isModeOne() {
        return 1 == WallpaperLoader.getAdUseMode(context);
    }

    public final boolean isModeTwo() {
        return 2 == WallpaperLoader.getAdUseMode(context);
    }

    public final boolean isModeThree() {
        return 3 == WallpaperLoader.getAdUseMode(context);
    }
}
