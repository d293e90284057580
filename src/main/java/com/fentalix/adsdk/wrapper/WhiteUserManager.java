/*
 * Process-wide singleton that decides whether a feature may be used and holds the server-fed point
 * counters behind that decision, plus static bitmap helpers. fetchParams enqueues a download when
 * parameters were never fetched, and onDownloadOver turns the reply into a fresh AdCounters and
 * calls onParamsRefreshed. That sets the status to HAVE_GOT and fires the pending Callback once,
 * so setListener must run before fetchParams for the caller to hear back. Use rights come from
 * SharedPreferences flags written by grantUseRight, a "vip0" flag, or the local blacklist.
 */
package com.fentalix.adsdk.wrapper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import com.fentalix.controler.tools.MobileDataTool;
import com.fentalix.controler.tools.a.DownloadListener;
import com.fentalix.controler.tools.a.DownloadManager;
import com.fentalix.controler.tools.a.DownloadRequest;
import com.fentalix.controler.tools.entry.EntryImageUtil;
import com.fentalix.controler.tools.entry.EntryXmlParser;
import com.fentalix.controler.tools.entry.blacklist.LocalBlacklist;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.livewallpaper.controler.content.WallpaperManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import junit.framework.Assert;

public class WhiteUserManager implements DownloadListener
{
	private AdCounters params;
	private SharedPreferences prefs;
	private GettingStatus status;
	private Context context;
	/**
	 * Created lazily by getInstance and never replaced, so every caller shares one status, one
	 * counter set and one listener.
	 */
	private static WhiteUserManager instance;
	private Callback listener;

	public WhiteUserManager()
	{
	}

	private WhiteUserManager(Context context)
	{
		this.status = GettingStatus.NEVER_GOT;
		// The application context is kept instead of the caller's context, so the singleton does
		// not pin an Activity.
		this.context = context.getApplicationContext();
		this.prefs = context.getSharedPreferences("ad_use_right", 0);
		this.params = new AdCounters();
	}

	public static Bitmap drawableToBitmap(Drawable drawable)
	{
		// PixelFormat.OPAQUE is -1, so opaque drawables get the cheaper RGB_565 config and all
		// others keep alpha with ARGB_8888.
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable
				.getIntrinsicHeight(), drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888
				: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	public static Bitmap extractThumbnailFromFile(String path, int dwidth, int dheight, boolean crop)
	{
		Assert.assertTrue(path != null && !path.equals(""));
		BitmapFactory.Options options = new BitmapFactory.Options();
		try
		{
			// The first decode only fills outWidth/outHeight without allocating pixels; the real
			// decode happens once inSampleSize is chosen.
			options.inJustDecodeBounds = true;
			Bitmap tmp = BitmapFactory.decodeFile(path, options);
			if (tmp != null)
			{
				tmp.recycle();
			}

			Log.d("SDK_Sample.Util", "extractThumbNail: round=" + 150 + "x" + 150 + ", crop=" + false);

			// Worked example: a 600x300 image gives beY 2 and beX 4, so inSampleSize is 4 and the
			// output is 150x75, the longer side scaled to 150.
			double beY = options.outHeight * 1.0D / 150;
			double beX = options.outWidth * 1.0D / 150;
			Log.d("SDK_Sample.Util", "extractThumbNail: extract beX = " + beX + ", beY = " + beY);
			options.inSampleSize = (int)(beY < beX ? beX : beY);
			if (options.inSampleSize <= 1)
			{
				options.inSampleSize = 1;
			}

			// Raises the sample size until the area divided by it is no more than 2764800.
			while (options.outHeight * options.outWidth / options.inSampleSize > 2764800)
				options.inSampleSize += 1;

			int desWidth = 150;
			int desHeight = 150;
			if (beY < beX)
			{
				desHeight = (int)(options.outHeight * 1.0D * 150 / options.outWidth);
			}
			else
			{
				desWidth = (int)(options.outWidth * 1.0D * 150 / options.outHeight);
			}

			options.inJustDecodeBounds = false;

			Log.i("SDK_Sample.Util", "bitmap required size=" + desWidth + "x" + desHeight + ", orig="
					+ options.outWidth + "x" + options.outHeight + ", sample=" + options.inSampleSize);
			// Second decode with the computed sample size; an undecodable file yields null here
			// and the method returns null.
			Bitmap bm = BitmapFactory.decodeFile(path, options);
			if (bm == null)
			{
				Log.e("SDK_Sample.Util", "bitmap decode failed");
				return null;
			}

			Log.i("SDK_Sample.Util", "bitmap decoded size=" + bm.getWidth() + "x" + bm.getHeight());
			Bitmap scale = Bitmap.createScaledBitmap(bm, desWidth, desHeight, true);
			if (scale != null)
			{
				bm.recycle();
				bm = scale;
			}
			return bm;
		}
		catch (OutOfMemoryError e)
		{
			Log.e("SDK_Sample.Util", "decode bitmap failed: " + e.getMessage());
		}
		return null;
	}

	/**
	 * Follows the same sizing steps as extractThumbnailFromFile but decodes from memory; a null
	 * array throws NullPointerException at rawdata.length.
	 */
	public static Bitmap extractThumbnailFromBytes(byte[] rawdata, int dwidth, int dheight,
			boolean crop)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		try
		{
			options.inJustDecodeBounds = true;
			Bitmap tmp = BitmapFactory.decodeByteArray(rawdata, 0, rawdata.length, options);
			if (tmp != null)
			{
				tmp.recycle();
			}

			Log.d("SDK_Sample.Util", "extractThumbNail: round=" + 150 + "x" + 150 + ", crop=" + false);

			double beY = options.outHeight * 1.0D / 150;
			double beX = options.outWidth * 1.0D / 150;
			Log.d("SDK_Sample.Util", "extractThumbNail: extract beX = " + beX + ", beY = " + beY);
			options.inSampleSize = (int)(beY < beX ? beX : beY);
			if (options.inSampleSize <= 1)
			{
				options.inSampleSize = 1;
			}

			while (options.outHeight * options.outWidth / options.inSampleSize > 2764800)
				options.inSampleSize += 1;

			int desWidth = 150;
			int desHeight = 150;
			if (beY < beX)
			{
				desHeight = (int)(options.outHeight * 1.0D * 150 / options.outWidth);
			}
			else
			{
				desWidth = (int)(options.outWidth * 1.0D * 150 / options.outHeight);
			}

			options.inJustDecodeBounds = false;

			Log.i("SDK_Sample.Util", "bitmap required size=" + desWidth + "x" + desHeight + ", orig="
					+ options.outWidth + "x" + options.outHeight + ", sample=" + options.inSampleSize);

			Bitmap bm = BitmapFactory.decodeByteArray(rawdata, 0, rawdata.length, options);
			if (bm == null)
			{
				Log.e("SDK_Sample.Util", "bitmap decode failed");
				return null;
			}

			Log.i("SDK_Sample.Util", "bitmap decoded size=" + bm.getWidth() + "x" + bm.getHeight());
			Bitmap scale = Bitmap.createScaledBitmap(bm, desWidth, desHeight, true);
			if (scale != null)
			{
				bm.recycle();
				bm = scale;
			}
			return bm;
		}
		catch (OutOfMemoryError e)
		{
			Log.e("SDK_Sample.Util", "decode bitmap failed: " + e.getMessage());
		}

		return null;
	}

	public static WhiteUserManager getInstance(Context context)
	{
		if (instance != null)
		{
			return instance;
		}

		// Only the context from the first call is used; later calls return the same instance
		// whatever context they pass.
		return instance = new WhiteUserManager(context);
	}

	/**
	 * With notify false the listener stays registered, so enableSwitch and disableSwitch never
	 * consume a pending callback.
	 */
	private void onParamsRefreshed(boolean notify)
	{
		this.status = GettingStatus.HAVE_GOT;

		MobileDataTool.logInfo(this, "da开关刷新");
		MobileDataTool.logInfo(this, "jfq = " + this.params.pointsSpent);
		MobileDataTool.logInfo(this, "jfs = " + this.params.pointsEarned);

		if ((this.listener != null) && (notify))
		{
			this.listener.onTriggered();
			// Clearing the listener makes each registered Callback fire at most once.
			this.listener = null;
		}
	}

	public static byte[] bitmapToPngBytes(Bitmap bm, boolean recycle)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 has no effect on the output.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] data = baos.toByteArray();
		try
		{
			baos.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return data;
	}

	/**
	 * The keys pair with restoreState, which reads them back into the same fields.
	 */
	public final void saveState(Bundle params)
	{
		params.putString("switcher_params_status", this.status.toString());
		params.putInt("switcher_params_spend_point_count", this.params.pointsEarned);
		params.putInt("switcher_params_offers_switcher", this.params.pointsSpent);
		params.putInt("switcher_params_level_limit", this.params.pointsCost);
	}

	protected final void setListener(Callback l)
	{
		// A null argument leaves any earlier listener in place.
		if (l == null)
		{
			return;
		}
		this.listener = l;
	}

	public final boolean isAdEnabled()
	{
		return this.params.enabled;
	}

	public final boolean checkUseRight(QuitAdContainer entry)
	{
		boolean can = false;
		// Checked in order: global vip flag, then the per-feature flag, then the local blacklist;
		// the first match grants use.
		if (prefs.getBoolean("vip0", false))
		{
			can = true;
			MobileDataTool.logInfo(this, "用户是vip，已经获得了所有使用权");
		}
		else if (prefs.getBoolean(entry.featureName + entry.featureId, false))
		{
			can = true;
			MobileDataTool.logInfo(this, "用户已经获取了该功能的使用权限");
		}
		else if (LocalBlacklist.isInBlacklist())
		{
			can = true;
			MobileDataTool.logInfo(this, "本手机是本地黑名单，可以使用该功能");
		}
		return can;
	}

	/**
	 * Expects a Bundle filled by saveState; a missing status string makes valueOf throw.
	 */
	public final void restoreState(Bundle params)
	{
		this.status = GettingStatus.valueOf(params.getString("switcher_params_status"));
		this.params.pointsEarned = params.getInt("switcher_params_spend_point_count");
		this.params.pointsSpent = params.getInt("switcher_params_offers_switcher");
		this.params.pointsCost = params.getInt("switcher_params_level_limit");
	}

	public final boolean isTrafficSwitchOn()
	{
		// The switch counts as on only when pointsSpent is exactly 1 and the device is not on the
		// local blacklist.
		return !LocalBlacklist.isInBlacklist() && this.params.pointsSpent == 1;
	}

	protected final boolean checkTrafficLimit(QuitAdContainer entry)
	{
		boolean limited = false;

		// With the switch off the entry is always reported as limited.
		if (!isTrafficSwitchOn())
		{
			limited = true;
			MobileDataTool.logInfo(this, "流量交换开关没开");
		}
		else
		{
			// the limit counts as reached unless the feature id is -1 and below the level limit
			limited = (entry.featureId == -1 && entry.featureId + 1 < this.params.pointsCost);

			if (limited)
				MobileDataTool.logInfo(this, "没有达到关数或者启动次数的限制");
		}

		return limited;
	}

	/**
	 * Returns -1 when the switch is off; otherwise pointsEarned times the entry's points, e.g. 5
	 * and 2 give 10.
	 */
	public final int getPointCost(QuitAdContainer ad)
	{
		if (!isTrafficSwitchOn())
		{
			return -1;
		}

		return this.params.pointsEarned * ad.points;
	}

	/**
	 * Sets counters locally and marks them as fetched, so a later fetchParams skips the download
	 * and only notifies.
	 */
	public final void enableSwitch()
	{
		this.params.pointsSpent = 1;
		this.params.pointsEarned = 1;

		onParamsRefreshed(false);
	}

	public final void disableSwitch()
	{
		this.params.pointsSpent = 0;
		this.params.pointsEarned = -1;

		onParamsRefreshed(false);
	}

	public final void grantUseRight(QuitAdContainer entry)
	{
		// commit() writes synchronously, so a following checkUseRight on this instance sees the
		// grant.
		prefs.edit().putBoolean(entry.featureName + entry.featureId, true).commit();
	}

	protected final void fetchParams()
	{
		// Status GETTING falls through both branches, so calls made while a download is in flight
		// do nothing.
		if ((this.status == GettingStatus.NEVER_GOT) || (this.status == GettingStatus.GET_FAILED))
		{
			if (!WallpaperManager.isNetworkAvailable(context))
			{
				MobileDataTool.logError(this, "手机网络没开");
				// Returning before the status changes leaves it at NEVER_GOT or GET_FAILED, so a
				// later call can retry.
				return;
			}
			this.status = GettingStatus.GETTING;

			DownloadRequest dr = new DownloadRequest();
			// This key is how onDownloadOver recognises the reply to this request.
			dr.key = "switcher_params";
			dr.persistent = true;
			dr.url = EntryImageUtil.buildUrl(context, "28").toString();

			MobileDataTool.logInfo(this, "从服务器获取配置参数，网址如下：");
			MobileDataTool.logInfo(this, dr.url);

			DownloadManager.getInstance().enqueue(dr, this);
		}
		else if (this.status == GettingStatus.HAVE_GOT)
		{
			// Parameters are already held, so the pending listener fires at once without a new
			// download.
			onParamsRefreshed(true);
		}
	}

	protected final GettingStatus getStatus()
	{
		return this.status;
	}

	@Override
	public final void onDownloadStart(DownloadRequest dr)
	{
	}

	@Override
	public final void onDownloadOver(int result, DownloadRequest dr, InputStream is)
	{
		// Replies for other keys are ignored.
		if ("switcher_params".equals(dr.key))
		{
			if (result != 0)
			{
				// A failed download falls back to defaults: points 1, switch on unless
				// blacklisted, level limit 1, enabled left false.
				AdCounters params = new AdCounters();
				params.pointsEarned = 1;
				params.pointsSpent = (!LocalBlacklist.isInBlacklist() ? 1 : 0);
				params.pointsCost = 1;
				this.params = params;
				onParamsRefreshed(true);
			}
			else
			{
				ArrayList<Entry> entries = EntryXmlParser.parseEntries(this.context, is, "");
				if ((entries == null) || (entries.size() <= 0))
				{
					// An empty or unparsable reply turns the switch off but sets enabled to true.
					AdCounters params = new AdCounters();
					params.pointsEarned = 1;
					params.pointsSpent = 0;
					params.pointsCost = 1;
					params.enabled = true;
					this.params = params;
					onParamsRefreshed(true);
				}
				else
				{
					// Only the first entry is read; Point, the entry status and LevelLimit become
					// the new counters.
					Entry entry = (Entry)entries.get(0);
					entry.getIntent();
					AdCounters params = new AdCounters();
					// A "Point" or "LevelLimit" that is missing or not a number counts as a failed
					// download: the defaults above are set and the listener fires.
					try
					{
						params.pointsEarned = Integer.parseInt(entry.getIntent().getStringExtra(
								"Point"));
						params.pointsSpent = entry.getStatus();
						params.pointsCost = Integer.parseInt(entry.getIntent().getStringExtra(
								"LevelLimit"));
					}
					catch (NumberFormatException e)
					{
						// Re-entering with result -1 applies the failure defaults and notifies the
						// listener.
						onDownloadOver(-1, dr, null);
						return;
					}
					this.params = params;
					onParamsRefreshed(true);
				}
			}
		}
	}

	@Override
	public final void onDownloadRefresh(DownloadRequest dr, int progress)
	{
	}
}
