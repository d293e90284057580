/*
 * Parcelable record of a wallpaper group: a name and an id, with equality decided by id alone.
 */
package com.fentalix.livewallpaper.controler.content;

import android.os.Parcel;
import android.os.Parcelable;

public class WallpaperGroup implements Parcelable
{
	public int describeContents()
	{return 0;}

	public final boolean equals(Object o)
	{
		if (this == o) 
			return true;
		if (o == null) 
			return false;
		if (!(o instanceof WallpaperGroup)) 
			return false;
		WallpaperGroup other = (WallpaperGroup) o;
		
    	// A group with a null id equals only itself, even against another group whose id is null.
    	if (getId() == null) 
    		return false;
    	else if (!getId().equals(other.getId()))
    		return false;
    	
    	return true;
  	}
	
	public String getId()
	{ return mId; }
	
	public String getName()
	{ return mName; }
	
	public void setId(String id)
	{ this.mId = id; }
	
	public void setName(String name)
	{ this.mName = name; }
	
	public void writeToParcel(Parcel dest, int flags)
	{
		// Name is written before id; a reader has to consume them in that order.
		dest.writeString(getName());
		dest.writeString(getId());
	}

	public static final Parcelable.Creator CREATOR = new WallpaperGroupCreator();
	
	public WallpaperGroup()
	{
		super();
	}
	
	public WallpaperGroup(String id)
	{
		super();
		
		this.mId = id;
	}
	
	private String mName;
	private String mId;
}
