package com.fentalix.adsdk.wrapper;

import android.content.Context;
import android.os.Bundle;

import com.fentalix.livewallpaper.controler.content.Wallpaper;
import com.fentalix.livewallpaper.controler.content.WallpaperGroup;
import com.fentalix.livewallpaper.controler.content.WallpaperManager;
import com.fentalix.livewallpaper.controler.content.WallpaperStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Saves the WallpaperStore lists into a Bundle as id lists plus parcelled wallpapers, and rebuilds
 * the store from that Bundle.
 */
public class WallpaperStateStore {
	
	private Context context;
	private static WallpaperStateStore instance;
	
	private ArrayList selectedList;
	private ArrayList appliedList;
	private ArrayList historyList;
	private ArrayList parcelableList;
	private ArrayList likedList; 
	private HashMap groupWallpapers;
	private HashMap wallpaperMap;
	public WallpaperStateStore() {
		
	}
	
	public WallpaperStateStore(Context context) {
		this.context = context;
	}
	
	/**
	 * Lazy singleton that is not synchronized. The context passed on the first call is kept for
	 * the life of the instance, and later contexts are ignored.
	 */
	public static WallpaperStateStore getInstance(Context context) {
		if(instance == null) {
			instance = new WallpaperStateStore(context);
		}
		return instance;
	}
	
	/**
	 * Maps each element, which must be a Wallpaper, to its id, keeping order. For example, [w1,
	 * w2] becomes ["id1", "id2"].
	 */
	private static ArrayList toIdList(ArrayList list) {
		ArrayList<String> result = new ArrayList<String>();
		for(int i = 0; i < list.size(); i++) {
			Wallpaper wallpaper = (Wallpaper)list.get(i);
			result.add(wallpaper.getId());
		}
		return result;
	}
	
	/**
	 * Bundle layout: "-4" new, "-3" hot, "-2" downloaded and "-6" collected id lists; "-5" groups;
	 * "-8" group ids; "-7" wallpaper-map keys. Each group id key holds that group's wallpaper ids,
	 * and each map key holds its parcelled Wallpaper.
	 */
	public void saveState(Bundle bundle) {
		wallpaperMap = new HashMap<String, Wallpaper>();
		groupWallpapers = WallpaperStore.getInstance(context).getGroupWallpapersMap();
		selectedList = WallpaperStore.getInstance(context).getNewWallpapers();
		appliedList = WallpaperStore.getInstance(context).getHotWallpapers();
		historyList = WallpaperStore.getInstance(context).getDownloadedWallpapers();
		likedList = WallpaperStore.getInstance(context).getCollectedWallpapers();
		parcelableList = WallpaperStore.getInstance(context).getGroups();
		
		ArrayList<String> selectedIdList = toIdList(selectedList);
		ArrayList<String> appliedIdList = toIdList(appliedList);
		ArrayList<String> historyIdList = toIdList(historyList);
		ArrayList<String> likedIdList = toIdList(likedList);
		wallpaperMap = WallpaperStore.getInstance(context).getWallpaperMap();
		
		bundle.putStringArrayList("-4", selectedIdList);
		bundle.putStringArrayList("-3", appliedIdList);
		bundle.putStringArrayList("-2", historyIdList);
		bundle.putStringArrayList("-6", likedIdList);
		bundle.putParcelableArrayList("-5", parcelableList);
		ArrayList<String> groupIdList = new ArrayList<String>();
		// Null group keys are skipped, so they never reach "-8" or get their own entry.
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
		for(Object key : wallpaperMap.keySet()) {
			String keyId = (String)key;
			keyList.add(keyId);
			
			Wallpaper wallpaper = (Wallpaper)wallpaperMap.get(key);
			// Wallpapers go under their own id as the key. Ids must not equal the fixed "-N" keys
			// or a group id, or entries overwrite each other.
			bundle.putParcelable(keyId,wallpaper);
		}
		bundle.putStringArrayList("-7", keyList);
	}
	
	/**
	 * With no saved state, an update check runs only when the download list is empty. With saved
	 * state, restoring happens only if the store's wallpaper map is empty, so live data is never
	 * overwritten.
	 */
	public void restoreState(Bundle savedState, Context context) {
		if(savedState == null) {
			if(WallpaperStore.getInstance(this.context).getDownloadedWallpapers().size() == 0){
				WallpaperManager.getInstance(context).loadAssetWallpapers(context);
			}
		} else {
			if(WallpaperStore.getInstance(this.context).getWallpaperMap().size() == 0) {
				groupWallpapers = new HashMap<WallpaperGroup, ArrayList<Wallpaper>>();
				selectedList = new ArrayList<Wallpaper>();
				appliedList = new ArrayList<Wallpaper>();
				historyList = new ArrayList<Wallpaper>();
				likedList = new ArrayList<Wallpaper>();
				ArrayList<String> selectedIdList = savedState.getStringArrayList("-4");
				ArrayList<String> appliedIdList = savedState.getStringArrayList("-3");
				ArrayList<String> historyIdList = savedState.getStringArrayList("-2");
				ArrayList<String> likedIdList = savedState.getStringArrayList("-6");
				ArrayList<WallpaperGroup> parcelableList = savedState.getParcelableArrayList("-5");
				ArrayList<String> keyList = savedState.getStringArrayList("-7");
				WallpaperStore.getInstance(this.context).setGroups(parcelableList);
				// The wallpaper map must be filled first, because every list below resolves its
				// ids through it.
				for(int i = 0; i < keyList.size(); i++) {
					WallpaperStore.getInstance(this.context).putWallpaperIfAbsent(keyList.get(i), (Wallpaper)savedState.getParcelable(keyList.get(i)));
				}
				wallpaperMap = WallpaperStore.getInstance(this.context).getWallpaperMap();
				
				for(String id : selectedIdList) {
					Wallpaper wallpaper = (Wallpaper)wallpaperMap.get(id);
					// Ids with no wallpaper in the map are dropped instead of being added as null.
					if(wallpaper != null) {
						selectedList.add(wallpaper);
					}
				}
				WallpaperStore.getInstance(this.context).setNewWallpapers(selectedList);
				
				for(String id : appliedIdList) {
					Wallpaper wallpaper = (Wallpaper)wallpaperMap.get(id);
					if(wallpaper != null) {
						appliedList.add(wallpaper);
					}
				}
				WallpaperStore.getInstance(this.context).setHotWallpapers(appliedList);
				
				for(String id : likedIdList) {
					Wallpaper wallpaper = (Wallpaper)wallpaperMap.get(id);
					if(wallpaper != null) {
						likedList.add(wallpaper);
					}
				}
				WallpaperStore.getInstance(this.context).setCollectedWallpapers(likedList);
				
				for(String id : historyIdList) {
					Wallpaper wallpaper = (Wallpaper)wallpaperMap.get(id);
					if(wallpaper != null) {
						historyList.add(wallpaper);
					}
				}
				WallpaperStore.getInstance(this.context).setDownloadedWallpapers(historyList);

				// 分组未保存列表时沿用上一个分组的列表
				ArrayList<Wallpaper> wallpaperList = null;
				// If the first group has no saved list, it gets null.
				for(WallpaperGroup group : parcelableList) {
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
				return;
			}
		}
	}
}
