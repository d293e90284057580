/*
 * Screen shown when the current task lacks points: it shows the cost and the user's total, an
 * asset-based guide gallery, and lets the user earn or refresh points or switch to a VIP offer.
 * onCreate binds views, registers a point-change receiver, builds the guide file lists and calls
 * setupPayView, which picks payItem and passes it with a PayCallback to DaEngine.tryShowAd.
 * PayCallback and its posted tasks write straight into the package-private fields. Each
 * point-change broadcast retries tryShowAd until paymentDone is set, after which the screen closes
 * itself.
 */
package com.fentalix.da.wrapper.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentalix.controler.tools.util.PayConfig;
import com.fentalix.adsdk.wrapper.AdActions;
import com.fentalix.adsdk.wrapper.DaEngine;
import com.fentalix.adsdk.wrapper.QuitAdContainer;
import com.fentalix.adsdk.wrapper.WhiteUserManager;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.view.OneTimeGallery;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PointNotEnoughActivity extends Activity implements OnClickListener {

	TextView currentPointText;//当前积分
	TextView needPointText; //所需积分
	TextView collectPointText;//赚取积分
	TextView currentPointNumberText;//当前积分数目
	private TextView vipText;//VIP信息
	
	/**
	 * Either pay_single or pay_vip; onKeyDown reads it so back in VIP mode returns to the normal
	 * task instead of closing.
	 */
	private String payMode = "pay_single";
	AdActions payCallback;
	/**
	 * The item being paid for: the DaEngine task normally, or a locally built VIP item in
	 * setupPayView.
	 */
	QuitAdContainer payItem;
	
	private Bitmap iconBitmap = null;
    /**
     * Asset paths relative to the assets root, fed to GuideGalleryAdapter; vipGuideFiles for VIP
     * mode, normalGuideFiles for the task's guide folder.
     */
    private List vipGuideFiles = new ArrayList<String>();
    private List normalGuideFiles = new ArrayList<String>();
	
	/**
	 * Starts false and is set in onCreate only when the assets "point" folder holds a "vip_guide"
	 * entry.
	 */
	private boolean hasVipGuide = false;

	private TextView titleText;//标题

	
	String pointName = null;//积分单位
	
	/**
	 * Set by PayCallback.markRewarded the first time a reward arrives; it stops further tryShowAd
	 * retries and repeated toast and close scheduling.
	 */
	boolean paymentDone = false;

	private ImageView backButton;

	private OneTimeGallery guideGallery;

	private GuideGalleryAdapter guideAdapter;

	/**
	 * Set when points are refreshed or earning starts and cleared only by setupPayView; while set,
	 * back shows a wait toast.
	 */
	private boolean fetchingInfo = false;

	ImageView refreshIcon;
	
	SpannableString hintText;//带下划线的链接文字
	
	/**
	 * Recycles bitmaps of the gallery's currently attached children only; those bitmaps cannot be
	 * drawn afterwards, so this runs before the adapter is replaced and on destroy.
	 */
	private static void recycleGalleryBitmaps(OneTimeGallery gallery) {
		if(gallery == null) 
			return;
		
		ImageView iv = null;
		Bitmap bitmap = null;
		for(int i = 0; i < gallery.getChildCount(); ++i) {
			iv = (ImageView)gallery.getChildAt(i);
			if(iv == null)
				continue;
			
			bitmap = ((BitmapDrawable)iv.getDrawable()).getBitmap();
			if(bitmap != null && bitmap.isRecycled() == false)
				bitmap.recycle();
		}
	}
	
	/**
	 * Rebuilds the screen for one pay mode and starts a payment attempt; the shared tail sets
	 * title, cost and earn hint, clears fetchingInfo and calls tryShowAd with a fresh PayCallback.
	 */
	private void setupPayView(boolean isVip) {
		
        recycleGalleryBitmaps(guideGallery);
		if (isVip) {
			guideAdapter = new GuideGalleryAdapter(this, 0, vipGuideFiles);
			currentPointText.setText("当前积分:".replace("积分",pointName)+ DaEngine.getInstance(this).getPoints());
			payItem = new QuitAdContainer();
			payItem.title = "VIP";
			payItem.featureName = "vip";
			payItem.featureId = 0;
			// VIP costs 8 times the point unit.
			payItem.points = 8;
			vipText.setVisibility(View.GONE);
			ImageView iv = (ImageView) findViewById(ResourceUtil.getId(this,
					"point_noy_enough_icon"));
			iv.setImageResource(ResourceUtil.getDrawable(this, "image_vip_1"));
		} else {//进入积分不足界面
			guideAdapter = new GuideGalleryAdapter(this, 0, normalGuideFiles);
			currentPointText.setText("正在刷新积分...".replace("积分",pointName));
			payItem = DaEngine.getInstance(this).getTask();
			
			// The whole VIP label gets link and underline spans so it reads as a link; it is shown
			// only when a vip_guide asset folder exists.
			hintText = new SpannableString(vipText.getText().toString());
			hintText.setSpan(new URLSpan(""), 0, vipText.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //添加超链接  
			hintText.setSpan(new UnderlineSpan(), 0, vipText.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //添加下划线
			vipText.setText(hintText);
			
			if (hasVipGuide) vipText.setVisibility(View.VISIBLE);
			
			BitmapFactory.Options options = new BitmapFactory.Options();
	        // A sample size of 4 decodes at a quarter of each dimension, e.g. a 400x400 file into
	        // 100x100, with 1/16 of the pixels.
	        options.inSampleSize = 4;
	        String fileName =payItem.iconUrl;
	        // With no iconUrl the icon view keeps its current image; a file that fails to decode
	        // falls back to the icon drawable.
	        if(fileName != null) {
	        	iconBitmap = BitmapFactory.decodeFile(fileName, options);
	        	ImageView iv = (ImageView) findViewById(ResourceUtil.getId(this, "point_noy_enough_icon"));
	        	if(iconBitmap != null)
	        		iv.setImageBitmap(iconBitmap);
	        	else
	        		iv.setImageResource(ResourceUtil.getDrawable(this, "icon"));
	        }
			
		}//正常积分不足流程结束
		guideGallery.setAdapter(guideAdapter);
		String temp = "所需积分:".replace("积分", pointName);
		titleText.setText(payItem.title);
		//设置所需积分信息
		needPointText.setText(temp + WhiteUserManager.getInstance(this).getPointCost(payItem));
		fetchingInfo = false;
		
		temp = "积分不足,点此赚取积分".replace("积分", pointName);
	    hintText = new SpannableString(temp.toString());             
		// The spans begin just after the two-character 点此 marker and run to the end, so only the
		// earn words at the tail are styled.
		hintText.setSpan(new URLSpan(""), temp.lastIndexOf("点此")+2, temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //添加超链接  
		hintText.setSpan(new UnderlineSpan(), temp.lastIndexOf("点此")+2, temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //添加下划线
		collectPointText.setText(hintText);  
		
		//显示积分不足界面
		payCallback = new PayCallback(this);
		DaEngine.getInstance(this).tryShowAd(this, payItem, payCallback);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// DaEngine gets the result first, before the default handling in super.
		DaEngine.getInstance(this).onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		if (v == backButton) {//返回按钮
			finish();
		} else if (v == collectPointText) {//赚取积分
			// Blocks the back key while the earn flow started by showAd is running.
			fetchingInfo = true;
			DaEngine.getInstance(this).showAd(this, payItem);//积分获得
		} else if (refreshIcon == v) {//刷新积分
			fetchingInfo = true;
			currentPointText.setText("正在刷新积分...".replace("积分", pointName));
			collectPointText.setText("正在获取积分,请稍候...".replace("积分", pointName));
		    // The spinner turns 0 to 359 degrees about the icon's centre every 500 ms, forever;
		    // RefreshPointTask or PayCallback.showAdPage stops it with clearAnimation.
		    Animation rotateAnimation = new RotateAnimation(0, 359, refreshIcon.getWidth() / 2, refreshIcon.getHeight() / 2);
		    rotateAnimation.setDuration(500);
		    rotateAnimation.setRepeatCount(Animation.INFINITE);
		    rotateAnimation.setInterpolator(new LinearInterpolator());
			refreshIcon.startAnimation(rotateAnimation);
			DaEngine.getInstance(this).refreshPoints(this);
		} else if (v == vipText) { //会员通道
			payMode = "pay_vip";
			setupPayView(true);
		}
	}
	
	/**
	 * Runs on the main thread for the point_change action; it re-enables the refresh and earn
	 * controls and, until paymentDone is set, asks DaEngine again to pay for payItem.
	 */
	private BroadcastReceiver pointChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.fentalix.da.wrapper.point_change".equals(action)) {//获得积分以后，支付积分
				if (!PointNotEnoughActivity.this.isFinishing()) {
					refreshIcon.setEnabled(true);
					collectPointText.setEnabled(true);
					if (!paymentDone) {
						DaEngine.getInstance(context).tryShowAd(context, payItem, payCallback);
					}
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayout(this, "activity_point_not_enough"));
		if (savedInstanceState != null) {
			// Engine state saved in onSaveInstanceState is restored before anything else calls
			// DaEngine.
			DaEngine.getInstance(this).initFromBundle(this, savedInstanceState);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.fentalix.da.wrapper.point_change");
		// Registered before the views are bound; delivery comes on the main thread, so onReceive
		// cannot run until onCreate returns. onDestroy unregisters it.
		registerReceiver(pointChangeReceiver, filter);

		titleText = (TextView)findViewById(ResourceUtil.getId(this, "point_not_enough_text_title"));
		needPointText = (TextView) findViewById(ResourceUtil.getId(this, "point_not_enough_need_point"));	
		collectPointText = (TextView) findViewById(ResourceUtil.getId(this, "point_not_enough_collect_point"));
		collectPointText.setOnClickListener(this);
		currentPointText = (TextView) findViewById(ResourceUtil.getId(this, "point_not_enough_current_point"));
		backButton = (ImageView) findViewById(ResourceUtil.getId(this, "point_not_enough_back_screen"));
		backButton.setOnClickListener(this);
		
	    guideGallery = (OneTimeGallery) findViewById(ResourceUtil.getId(this, "point_not_enough_guide_gallery"));

	    refreshIcon = (ImageView) findViewById(ResourceUtil.getId(this, "point_not_enough_refresh_point"));
		refreshIcon.setOnClickListener(this);
		vipText = (TextView) findViewById(ResourceUtil.getId(this, "point_not_enough_vip"));
		vipText.setOnClickListener(this);
		vipText.setVisibility(View.GONE);
		
        //---------------------根据资源文件是否有VIP通道，决定要不要显示VIP通道-----------------------------------
		try {
            List<String> files = Arrays.asList(getResources().getAssets().list("point"));
            // The loop sets hasVipGuide and shows the VIP label on the first vip_guide entry and
            // stops; otherwise the flag stays false.
            if (files != null) {
            	for (int i=0; i<files.size(); i++) {
            		if ("vip_guide".equals(files.get(i))){//如果存在vip_guide目录
                        hasVipGuide = true;
                        vipText.setVisibility(View.VISIBLE);
                        break;
            		} else 
                        hasVipGuide = false;
            	}
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        currentPointNumberText = (TextView) findViewById(ResourceUtil.getId(this, "point_not_enough_current_point_number"));//积分数量
        
        PayConfig.getInstance(this);
        pointName = PayConfig.getPayUnit();
        payItem = DaEngine.getInstance(this).getTask();
        
        try {//遍历提示目录的文件列表
            List<String> files;
            String guideDir;
            // The guide folder is the task's description when set, else its featureName.
            if (payItem.description == null)
                guideDir = payItem.featureName;
            else 
                guideDir = payItem.description;

        	// Both listings share one try, so an IOException while listing vip_guide skips the
        	// normal guide list too and leaves it empty.
        	files = Arrays.asList(this.getResources().getAssets().list("point/vip_guide"));
        	for (int i=0; i<files.size(); i++) {
        		vipGuideFiles.add("point/vip_guide" + "/" + files.get(i));
        	}
            //-------------加载普通提示目录的文件列表------------------
            files = Arrays.asList(this.getResources().getAssets().list(guideDir));
            // The slash is added only after listing, so paths come out as folder/file, e.g. guide
            // plus a.png gives guide/a.png.
            if (!guideDir.endsWith("/"))
                guideDir = guideDir+"/";
        	for (int i=0; i<files.size(); i++) {
        		normalGuideFiles.add(guideDir + files.get(i));
        	}

        } catch (IOException e) {
            e.printStackTrace();
        }
		
        //显示积分不足界面
		setupPayView(false);
		currentPointText.setText("正在刷新积分...".replace("积分", pointName));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the gallery bitmaps, the receiver registered in onCreate and the last decoded
		// icon bitmap.
		recycleGalleryBitmaps(guideGallery);
		unregisterReceiver(pointChangeReceiver);
		if(iconBitmap != null) {
			if(iconBitmap.isRecycled() == false)
				iconBitmap.recycle();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back in VIP mode rebuilds the normal task view, reloads payItem and its labels, and
			// returns false without calling super, so the activity stays open.
			if (payMode.equals("pay_vip")) {
				payMode = "pay_single";
				setupPayView(false);
				String temp = "当前积分:".replace("积分", pointName);
				currentPointText.setText(temp + DaEngine.getInstance(this).getPoints());
				temp = "所需积分:".replace("积分", pointName);
				payItem = DaEngine.getInstance(this).getTask();
				needPointText.setText(temp + WhiteUserManager.getInstance(this).getPointCost(payItem));
				titleText.setText(payItem.title);
				return false;
			} else if (fetchingInfo) {
				Toast.makeText(this, "正在获取信息，请稍等", Toast.LENGTH_SHORT).show();
				return false;
			}
			
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to the foreground starts a points refresh and blocks back until
		// setupPayView next clears fetchingInfo.
		fetchingInfo = true;
		collectPointText.setText("正在获取积分,请稍候...".replace("积分", pointName));
		DaEngine.getInstance(this).refreshPoints(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The engine's state goes into the bundle that onCreate later passes to initFromBundle.
		DaEngine.getInstance(this).saveState(outState);
	}
}
