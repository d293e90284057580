/*
 * Parcelable creator that rebuilds a WallpaperGroup by reading its name and then its id; a parcel
 * must hold those two strings in that order.
 */
package com.fentalix.livewallpaper.controler.content;

import android.os.Parcel;
import android.os.Parcelable;

final class WallpaperGroupCreator implements Parcelable.Creator {

@Override
public final Object createFromParcel(Parcel parcel) {
	WallpaperGroup group = new WallpaperGroup();
	group.setName(parcel.readString());
	group.setId(parcel.readString());

	return group;
}

@Override
public final Object[] newArray(int size) {
	return new WallpaperGroup[size];
}
}
