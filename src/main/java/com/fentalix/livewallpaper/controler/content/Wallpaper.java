/*
 * Parcelable model of one wallpaper: id and group id, descriptive strings, three URL strings with
 * three matching path strings, display and count numbers, a level, an asset flag and a download
 * Status. Equality compares ids only, and writeToParcel flattens every field except the active
 * flag in a fixed order that the matching Creator has to read back in the same order.
 */
package com.fentalix.livewallpaper.controler.content;

import android.os.Parcel;
import android.os.Parcelable;

public class Wallpaper implements Parcelable
{		
	/**
	 * Returns 0: the parcel carries no file descriptors.
	 */
	public int describeContents() 
	{return 0;}

	/**
	 * Equality rests on id alone, so two objects with different names but the same id are equal.
	 */
	public final boolean equals(Object o)
	{
		if (this == o) 
			return true;
		if (o == null) 
			return false;
		if (!(o instanceof Wallpaper)) 
			return false;
		Wallpaper other = (Wallpaper) o;
		
    	// A null id makes this instance unequal to everything but itself, including another
    	// wallpaper whose id is also null.
    	if (getId() == null) 
    		return false;
    	else if (!getId().equals(other.getId()))
    		return false;
    	
    	return true;
  	}
	
	public int getALike() 
	{ return mALike; }

	public boolean getAssets()
	{ return mAssets; }

	public String getAuthor()
	{ return mAuthor; }

	public int getBgChangeStyle()
	{ return mBgChangeStyle; }

	public String getBigPreviewPath()
	{ return mBigPreviewPath; }

	public String getBigPreviewUrl() 
	{ return mBigPreviewUrl; }

	public String getDescribtion()
	{ return mDescribtion; }

	public int getDownloadTime()
	{ return mDownloadTime; }

	public String getGroupId() 
	{ return mGroupId; }
	
	public int getHeight() 
	{ return mHeight; }

	public String getId()
	{ return mId; }

	public String getKey() 
	{ return key; }
	
	public float getLevel() 
	{ return mLevel; }

	public String getName() 
	{ return mName; }

	public int getPayPoint() 
	{ return mPayPoint; }
	
	public int getSetTime() 
	{ return mSetTime; }

	public String getSize() 
	{ return mSize; }

	public String getSmallPreviewPath()
	{ return mSmallPreviewPath; }

	public String getSmallPreviewUrl()
	{ return mSmallPreviewUrl; }

	public String getSrcPath()
	{ return mSrcPath; }

	public String getSrcUrl() 
	{ return mSrcUrl; }

	public Status getStatus() 
	{ return mStatus; }

	public String getUpdate()
	{ return mUpdate; }

	public String getVersion()
	{return mVersion;}
	
	public int getWidth() 
	{ return mWidth; }
	
	public String getZipName() 
	{ return mZipName; }
	
	public boolean isActive() {
		return mIsActive;
	}

	public void setALike(int mALike) 
	{ this.mALike = mALike; }

	public void setAssets(boolean assets)
	{ this.mAssets = assets; }

	public void setAuthor(String mAuthor) 
	{ this.mAuthor = mAuthor; }

	public void setBgChangeStyle(int mBgChangeStyle) 
	{ this.mBgChangeStyle = mBgChangeStyle; }

	public void setBigPreviewPath(String mBigPreviewPath) 
	{ this.mBigPreviewPath = mBigPreviewPath; }

	public void setBigPreviewUrl(String mBigPreviewUrl) 
	{ this.mBigPreviewUrl = mBigPreviewUrl; }

	public void setDescribtion(String mDescribtion) 
	{ this.mDescribtion = mDescribtion; }

	public void setDownloadTime(int mDownloadTime) 
	{ this.mDownloadTime = mDownloadTime; }
	
	public void setGroupId(String mGroupId)
	{ this.mGroupId = mGroupId; }

	public void setHeight(int mHeight) 
	{ this.mHeight = mHeight; }

	public void setId(String mId) 
	{ this.mId = mId; }
	
	public void setIsActive(boolean active) 
	{ this.mIsActive = active; }

	public void setKey(String key) 
	{ this.key = key; }
	
	public void setLevel(float mLevel)
	{ this.mLevel = mLevel; }

	public void setName(String mName) 
	{ this.mName = mName; }

	public void setPayPoint(int mPayPoint) 
	{ this.mPayPoint = mPayPoint; }

	public void setSetTime(int mSetTime)
	{ this.mSetTime = mSetTime; }
	
	public void setSize(String size) 
	{ this.mSize = size; }

	public void setSmallPreviewPath(String mSmallPreviewPath) 
	{ this.mSmallPreviewPath = mSmallPreviewPath; }

	public void setSmallPreviewUrl(String mSmallPreviewUrl) 
	{ this.mSmallPreviewUrl = mSmallPreviewUrl; }
	
	public void setSrcPath(String mSrcPath) 
	{ this.mSrcPath = mSrcPath; }
	
	public void setSrcUrl(String mSrcUrl) 
	{ this.mSrcUrl = mSrcUrl; }

	public void setStatus(Status mStatus)
	{ this.mStatus = mStatus; }
	
	public void setUpdate(String update) 
	{ this.mUpdate = update; }
	
	public void setVersion(String version)
	{this.mVersion = version;}
	
	public void setWidth(int mWidth) 
	{ this.mWidth = mWidth; }
	
	public void setZipName(String zipName)
	{ this.mZipName = zipName; }
	
	public void writeToParcel(Parcel dest, int flags)
	{
		// Seventeen strings, then seven ints, a float and a final string; the reading side must
		// consume them in exactly this sequence, and inserting a field anywhere shifts everything
		// after it.
		dest.writeString(getName());
		dest.writeString(getAuthor());
		dest.writeString(getId());
		dest.writeString(getDescribtion());
		dest.writeString(getSize());
		// The Status goes in as its enum name via string concatenation, or the text "null" when
		// unset.
		dest.writeString(getStatus() + "");
		dest.writeString(getUpdate());
		dest.writeString(getVersion());
		dest.writeString(getZipName());
		dest.writeString(getKey());
		dest.writeString(getGroupId());
		dest.writeString(getSrcUrl());
		dest.writeString(getSmallPreviewUrl());
		dest.writeString(getBigPreviewUrl());
		dest.writeString(getSrcPath());
		dest.writeString(getSmallPreviewPath());
		dest.writeString(getBigPreviewPath());
		dest.writeInt(getPayPoint());
		dest.writeInt(getBgChangeStyle());
		dest.writeInt(getWidth());
		dest.writeInt(getHeight());
		dest.writeInt(getDownloadTime());
		dest.writeInt(getALike());
		dest.writeInt(getSetTime());
		dest.writeFloat(getLevel());
		// The boolean is written as the text "true" or "false", not as an int.
		dest.writeString(getAssets() + "");
	}
	
	/**
	 * Android looks up this static CREATOR field to unparcel the class.
	 */
	public static final Parcelable.Creator CREATOR = new WallpaperCreator();
	
	/**
	 * Declaration order here has no bearing on the parcel; writeToParcel alone defines that order.
	 */
	private boolean mAssets;
	private String mDescribtion;
	private String mName;
	private String mId;
	private String mSize;
	private String mUpdate;
	private String mVersion;
	private String mZipName;
	private String key;
	private int mPayPoint;
	private int mBgChangeStyle;
	private String mAuthor;
	private int mHeight;
	private int mWidth;
	/**
	 * May be null; nothing in this class gives it a default.
	 */
	private Status mStatus;
	private String mGroupId;
	
	private int mDownloadTime;
	private int mALike;
	private int mSetTime;
	
	private float mLevel;
	
	private boolean mIsActive;
	
	private String mSrcUrl;
	private String mSmallPreviewUrl;
	private String mBigPreviewUrl;
	private String mSrcPath;
	private String mSmallPreviewPath;
	private String mBigPreviewPath;
	
	/**
	 * Download state of a wallpaper; parcelled by its name.
	 */
	public enum Status 
	{
		UNDOWNLOADED, DOWNLOADING, DOWNLOADED, USEING;
	}
	
	/**
	 * Leaves every reference field null and every number at 0; mAssets is set false explicitly.
	 */
	public Wallpaper()
	{
		super();
		
		this.mAssets = false;
	}
	
	/**
	 * Sets only the id, which is all that equals compares.
	 */
	public Wallpaper(String id)
	{
		super();
		
		this.mId = id;
		
		this.mAssets = false;
	}
	
}
