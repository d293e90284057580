/*
 * Saves the WallpaperStore's lists into a Bundle as ID lists, plus one Parcelable entry per
 * wallpaper. It rebuilds the store from such a Bundle only when the store's wallpaper map is
 * empty. Fixed keys hold the lists: "-4" new, "-3" hot, "-2" downloaded, "-6" collected, "-5"
 * groups, "-8" group IDs and "-7" wallpaper keys. Each group ID and each wallpaper key is also
 * used directly as a Bundle key. With no saved state and no downloaded wallpapers, it loads asset
 * wallpapers instead.
 */
package com.fentalix.adsdk.wrapper;

import android.content.Context;
import android.os.Bundle;

import com.fentalix.livewallpaper.controler.content.Wallpaper;
import com.fentalix.livewallpaper.controler.content.WallpaperGroup;
import com.fentalix.livewallpaper.controler.content.WallpaperManager;
import com.fentalix.livewallpaper.controler.content.WallpaperStore;

import java.util.ArrayList;
import java.util.HashMap;

public class WallpaperStateStore {
	
	private Context context;
	/**
	 * Shared instance created by the first getInstance call, bound to that call's context.
	 */
	private static WallpaperStateStore instance;
	
	private ArrayList newList;
	private ArrayList hotList;
	private ArrayList downloadedList;
	private ArrayList groupList;
	private ArrayList collectedList; 
	private HashMap groupWallpapers;
	private HashMap wallpaperMap;
	/**
	 * Leaves context null, and saveState and restoreState pass that field to
	 * WallpaperStore.getInstance.
	 */
	public WallpaperStateStore() {
		
	}
	
	public WallpaperStateStore(Context context) {
		this.context = context;
	}
	
	public static WallpaperStateStore getInstance(Context context) {
		// Later calls ignore their context argument and return the instance built with the first
		// one.
		if(instance == null) {
			instance = new WallpaperStateStore(context);
		}
		return instance;
	}
	
	/**
	 * Casts each element to Wallpaper and collects its ID in the same order; an empty list gives
	 * an empty result.
	 */
	private static ArrayList toIdList(ArrayList list) {
		ArrayList<String> result = new ArrayList<String>();
		for(int i = 0; i < list.size(); i++) {
			Wallpaper wallpaper = (Wallpaper)list.get(i);
			result.add(wallpaper.getId());
		}
		return result;
	}
	
	public void saveState(Bundle bundle) {
		wallpaperMap = new HashMap<String, Wallpaper>();
		groupWallpapers = WallpaperStore.getInstance(context).getGroupWallpapersMap();
		newList = WallpaperStore.getInstance(context).getNewWallpapers();
		hotList = WallpaperStore.getInstance(context).getHotWallpapers();
		downloadedList = WallpaperStore.getInstance(context).getDownloadedWallpapers();
		collectedList = WallpaperStore.getInstance(context).getCollectedWallpapers();
		groupList = WallpaperStore.getInstance(context).getGroups();
		
		ArrayList<String> newIdList = toIdList(newList);
		ArrayList<String> hotIdList = toIdList(hotList);
		ArrayList<String> downloadedIdList = toIdList(downloadedList);
		ArrayList<String> collectedIdList = toIdList(collectedList);
		wallpaperMap = WallpaperStore.getInstance(context).getWallpaperMap();
		
		bundle.putStringArrayList("-4", newIdList);
		bundle.putStringArrayList("-3", hotIdList);
		bundle.putStringArrayList("-2", downloadedIdList);
		bundle.putStringArrayList("-6", collectedIdList);
		// Groups are stored whole as Parcelables, unlike the other lists, which are stored as IDs.
		bundle.putParcelableArrayList("-5", groupList);
		ArrayList<String> groupIdList = new ArrayList<String>();
		// Null group keys are skipped. Example: group "12" holding wallpapers a and b stores
		// ["a","b"] under key "12" and adds "12" to the list saved under "-8".
		for(Object key : groupWallpapers.keySet()) {
			WallpaperGroup group = (WallpaperGroup)key;
			if(group != null) {
				groupIdList.add(group.getId());
				ArrayList wallpaperInGroupList = (ArrayList)groupWallpapers.get(group);
				ArrayList<String> wallpaperInGroupIdList = toIdList(wallpaperInGroupList);
				bundle.putStringArrayList(group.getId(), wallpaperInGroupIdList);
			}
		}
		bundle.putStringArrayList("-8", groupIdList);
		ArrayList<String> keyList = new ArrayList<String>();
		// Each wallpaper is stored under its own map key. The keys are collected under "-7" so
		// that restore knows which Parcelable entries to read.
		for(Object key : wallpaperMap.keySet()) {
			String keyId = (String)key;
			keyList.add(keyId);
			
			Wallpaper wallpaper = (Wallpaper)wallpaperMap.get(key);
			bundle.putParcelable(keyId,wallpaper);
		}
		bundle.putStringArrayList("-7", keyList);
	}
	
	/**
	 * The store is reached through this instance's own context; the context argument is used only
	 * for loading asset wallpapers.
	 */
	public void restoreState(Bundle savedState, Context context) {
		if(savedState == null) {
			if(WallpaperStore.getInstance(this.context).getDownloadedWallpapers().size() == 0){
				WallpaperManager.getInstance(context).loadAssetWallpapers(context);
			}
		} else {
			// Restores only into an empty store; a store that already holds wallpapers is kept as
			// it is.
			if(WallpaperStore.getInstance(this.context).getWallpaperMap().size() == 0) {
				groupWallpapers = new HashMap<WallpaperGroup, ArrayList<Wallpaper>>();
				newList = new ArrayList<Wallpaper>();
				hotList = new ArrayList<Wallpaper>();
				downloadedList = new ArrayList<Wallpaper>();
				collectedList = new ArrayList<Wallpaper>();
				ArrayList<String> newIdList = savedState.getStringArrayList("-4");
				ArrayList<String> hotIdList = savedState.getStringArrayList("-3");
				ArrayList<String> downloadedIdList = savedState.getStringArrayList("-2");
				ArrayList<String> collectedIdList = savedState.getStringArrayList("-6");
				ArrayList<WallpaperGroup> groupList = savedState.getParcelableArrayList("-5");
				ArrayList<String> keyList = savedState.getStringArrayList("-7");
				// Groups are set before the wallpapers are put back. Each key listed under "-7"
				// then has its Parcelable read and handed to putWallpaperIfAbsent.
				WallpaperStore.getInstance(this.context).setGroups(groupList);
				for(int i = 0; i < keyList.size(); i++) {
					WallpaperStore.getInstance(this.context).putWallpaperIfAbsent(keyList.get(i), (Wallpaper)savedState.getParcelable(keyList.get(i)));
				}
				// The saved ID lists are resolved against the store's map and unknown IDs are
				// dropped. Example: new IDs ["a","x"] with only "a" in the map give [a].
				wallpaperMap = WallpaperStore.getInstance(this.context).getWallpaperMap();
				
				for(String id : newIdList) {
					Wallpaper wallpaper = (Wallpaper)wallpaperMap.get(id);
					if(wallpaper != null) {
						newList.add(wallpaper);
					}
				}
				WallpaperStore.getInstance(this.context).setNewWallpapers(newList);
				
				for(String id : hotIdList) {
					Wallpaper wallpaper = (Wallpaper)wallpaperMap.get(id);
					if(wallpaper != null) {
						hotList.add(wallpaper);
					}
				}
				WallpaperStore.getInstance(this.context).setHotWallpapers(hotList);
				
				for(String id : collectedIdList) {
					Wallpaper wallpaper = (Wallpaper)wallpaperMap.get(id);
					if(wallpaper != null) {
						collectedList.add(wallpaper);
					}
				}
				WallpaperStore.getInstance(this.context).setCollectedWallpapers(collectedList);
				
				for(String id : downloadedIdList) {
					Wallpaper wallpaper = (Wallpaper)wallpaperMap.get(id);
					if(wallpaper != null) {
						downloadedList.add(wallpaper);
					}
				}
				WallpaperStore.getInstance(this.context).setDownloadedWallpapers(downloadedList);

				// 分组未保存列表时沿用上一个分组的列表
				ArrayList<Wallpaper> wallpaperList = null;
				// Example: g1 saved [a] and g2 has no entry, so both map to the same list object
				// built for g1. A first group with no entry maps to null.
				for(WallpaperGroup group : groupList) {
					ArrayList<String> groupWallpaperIdList = savedState.getStringArrayList(group.getId());
					if(groupWallpaperIdList != null) {
						wallpaperList = new ArrayList<Wallpaper>();
						for(String id : groupWallpaperIdList) {
							Wallpaper wallpaper = (Wallpaper)wallpaperMap.get(id);
							if(wallpaper != null) {
								wallpaperList.add(wallpaper);
							}
						}
					}
					groupWallpapers.put(group, wallpaperList);
				}
				WallpaperStore.getInstance(this.context).setGroupWallpapers(groupWallpapers);

			} else {
				// Nothing from the Bundle is applied in this case.
				return;
			}
		}
	}
}
