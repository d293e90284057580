/*
 * Answers connectivity questions through the system ConnectivityManager and builds share data from
 * app assets. loadBean reads "BeanFile.xml" from an asset folder and fills the title placeholder.
 * It then turns the content field into an icon from a drawable resource, a web URL or an asset
 * image, and compresses it before storing it in the ShareInfo. The static helpers need only a
 * Context, while loadBean needs the Context constructor.
 */
package com.fentalix.controler.tools.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fentalix.controler.tools.spread.model.ShareInfo;
import com.fentalix.controler.tools.spread.resource.ResourceHelper;
import com.fentalix.screensaver.tools.music.BitmapCompressor;
import com.fentalix.tool.view.ShareInfoParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class NetworkHelper {

    private Context context;

    public NetworkHelper() {
    }

    public NetworkHelper(Context context) {
        this.context = context;
    }

    public static boolean isNetworkAvailable(Context context) {
    	ConnectivityManager connectivityManager = getConnectivityManager(context);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// A connecting network counts as available, so a link still being set up returns true.
		if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/**
	 * 获得网络类型 2——>wifi 1——>mobile -1——>其他 0——>没网络
	 * 
	 * @return
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager connMgr = getConnectivityManager(context);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		int mNetWorkType = 0;
		// No active network, or one that is not available, gives 0; otherwise the type name
		// decides, and any type other than wifi or mobile, such as ethernet, gives -1.
		if (networkInfo != null && networkInfo.isAvailable()) {
			String typeName = networkInfo.getTypeName();
			if ("wifi".equalsIgnoreCase(typeName)) {
				mNetWorkType = 2;
			} else if ("mobile".equalsIgnoreCase(typeName)) {
				mNetWorkType = 1;
			} else {
				mNetWorkType = -1;
			}
		}
		return mNetWorkType;
	}
	/**
	 * @param ctx
	 * @return 
	 */
	private static ConnectivityManager getConnectivityManager(Context ctx){
		return (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	/**
	 * 加载分享数据
	 * @param location assets folder of the bean file
	 * @param productid replaces "@" in the title
	 * @return shareinfo
	 */
	public ShareInfo loadBean(String location,String productid){
		ShareInfo info = null;
		InputStream beanFileIS = null;
		try {
			beanFileIS = context.getResources().getAssets().open(location+"/BeanFile.xml");
			info = ShareInfoParser.parse(beanFileIS);
			info.setUrl(location);		
			if(productid!=null){
			    // Every "@" in the title is replaced, so "Get @ now" with id "P1" becomes "Get P1
			    // now"; with no id the marker is removed.
			    info.setTitle(info.getTitle().replace("@", productid) );
			}else{
				info.setTitle(info.getTitle().replace("@", ""));
			}
		    String content = info.getContent();
		    byte[] icon = null;
		    Bitmap bitmap = null;
		    if(content!=null){
		    	// A non-zero id means content names a drawable resource, which is checked before
		    	// the URL and asset cases.
		    	if(ResourceHelper.getInstance(context).getDrawableId(content)!=0){
			    	Drawable d = context.getResources().getDrawable(ResourceHelper.getInstance(context).getDrawableId(content));
			    	if(d instanceof BitmapDrawable){
			    		bitmap = ((BitmapDrawable)d).getBitmap();
			    	}else if(d instanceof NinePatchDrawable){
			    		// A nine-patch has no backing bitmap, so it is drawn onto a new bitmap at
			    		// its intrinsic size, using ARGB_8888 when not opaque and RGB_565
			    		// otherwise.
			    		bitmap = Bitmap.createBitmap(
			                d.getIntrinsicWidth(),
			                d.getIntrinsicHeight(),
			                d.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
			    		Canvas canvas = new Canvas(bitmap);
			    		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			    		d.draw(canvas);
			    	}			    	
		    	}else if(content.lastIndexOf("http://")!=-1){
		    		bitmap = BitmapFactory.decodeStream(new URL(content).openStream());
		    	}else{
		    		bitmap = BitmapFactory.decodeStream(context.getResources().getAssets().open(location+"/"+content));
		    	}
				// The compressed bytes are decoded again, so the stored icon is the compressed
				// version.
				icon = new BitmapCompressor(context,bitmap).compress();
			    info.setIcon(BitmapFactory.decodeByteArray(icon, 0, icon.length));
		    }
		} catch (IOException e) {			
			e.printStackTrace();
		}
		return info;
	}
}
