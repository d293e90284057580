/*
 * Lists wallpaper groups, one row per group, with a title and a horizontal Gallery of that group's
 * wallpapers. From these rows it starts the detail screen or the category screen. Each getView
 * builds a new WallpaperGalleryAdapter over the group's wallpapers, after they pass through
 * SpreadManager.prepareList. When a group has nothing yet, getView also asks WallpaperManager to
 * load its first page. The listeners created for each row receive this adapter. selectionMemory
 * keeps the last gallery selection for each row position, and getView restores it when that row is
 * bound again.
 */
package lf.wallpaper.view.content.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.controler.tools.spread.SpreadManager;
import com.fentalix.livewallpaper.controler.content.WallpaperGroup;
import com.fentalix.livewallpaper.controler.content.WallpaperManager;
import com.fentalix.tool.ResourceUtil;

import java.util.HashMap;
import java.util.List;

import lf.wallpaper.view.content.activity.DetailBroadCast;
import lf.wallpaper.view.content.activity.WPClassActivity;

public final class WallpaperGallery extends ArrayAdapter {
	/**
	 * Display width, read once when the adapter is built; each gallery's height is 5/9 of it. The
	 * context passed in must be an Activity, or the cast throws.
	 */
	int screenWidth;
	/**
	 * Keys are row positions, boxed as Integer, and values are Integer gallery selections.
	 */
	HashMap selectionMemory;
	int selectedIndex;
	int touchX;

	public WallpaperGallery(Context c, int id, List list) {
		super(c, 0, list);
		screenWidth = ((Activity) c).getWindowManager().getDefaultDisplay()
				.getWidth();
		selectionMemory = new HashMap();
	}

	// 打开壁纸详情
	final void loadGroupPage(int item, String type) {
		// Starts DetailBroadCast with the resource type under "com.resource.type" and the item
		// index under "com.resource.item".
		Intent intent = new Intent(this.getContext(), DetailBroadCast.class);
		Bundle bundle = new Bundle();
		bundle.putString("com.resource.type", type);
		bundle.putInt("com.resource.item", item);
		intent.putExtras(bundle);
		this.getContext().startActivity(intent);
	}

	// 打开分类页面
	final void showGroupMore(int item, String name, String type) {
		// Starts WPClassActivity with the resource type and the group name under "network_name".
		Intent intent = new Intent();
		intent.setClass(this.getContext(), WPClassActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("com.resource.type", type);
		bundle.putString("network_name", name);
		intent.putExtras(bundle);
		this.getContext().startActivity(intent);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		WelcomeConfigHolder holder;
		if (convertView == null) {
			holder = new WelcomeConfigHolder();
			int resourceId = ResourceUtil.getLayoutId(this.getContext(),
					"layout_website_horizontalscroll");
			convertView = LayoutInflater.from(this.getContext()).inflate(
					resourceId, null);

			int titleResId = ResourceUtil.getId(this.getContext(),
					"layout_website_item_title");
			holder.title = (TextView) convertView
					.findViewById(titleResId);
			int loadMoreResId = ResourceUtil.getId(this.getContext(),
					"layout_website_item_loadmore_title");
			convertView.findViewById(loadMoreResId);

			int layoutResId = ResourceUtil.getId(this.getContext(),
					"layout_item_horscroll_top");
			holder.layout = (RelativeLayout) convertView
					.findViewById(layoutResId);

			int galleryResId = ResourceUtil.getId(this.getContext(),
					"content_combain_layout_gallery");
			holder.gallery = (android.widget.Gallery) convertView
					.findViewById(galleryResId);

			// Gallery height is screenWidth * 5 / 9, so a width of 720 gives 400.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					screenWidth * 5 / 9);
			holder.gallery.setLayoutParams(layoutParams);
			
			AbsListView.LayoutParams convertLayoutParams = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
			convertView.setLayoutParams(convertLayoutParams);
			convertView.setTag(holder);
		} else {
			holder = (WelcomeConfigHolder) convertView.getTag();
		}

		// The index and the group id are written on every bind, because a recycled row may now
		// show a different group.
		holder.index = position;
		holder.groupId = ((WallpaperGroup)this.getItem(position)).getId();
		holder.title.setText("•" + ((WallpaperGroup)this.getItem(position)).getName());

		List groupWallpapers = WallpaperManager.getInstance(this.getContext())
				.getGroupWallpapers((WallpaperGroup)this.getItem(position));
		List list = SpreadManager.prepareList(groupWallpapers);
		// A null or empty group starts a category load with 1 and 18. InsideViewLoadCallback receives
		// this row's position, and the row is shown now with what is already there.
		if (groupWallpapers == null || groupWallpapers.size() == 0) {
			WallpaperManager.getInstance(this.getContext()).loadCategoryWallpapers(
					((WallpaperGroup)this.getItem(position)).getId(), 1,
					18,
					new InsideViewLoadCallback(this, position));
		}
		WallpaperGalleryAdapter adapter = new WallpaperGalleryAdapter(
				this.getContext(), 0, list);
		holder.gallery.setAdapter(adapter);
		// The saved selection is restored only when one was recorded for this position; otherwise
		// the new gallery keeps its default selection.
		if(selectionMemory.get(position) != null){
			holder.gallery.setSelection(((Integer)selectionMemory.get(position)).intValue());
		}
		
		// top绑定事件
		holder.layout.setOnClickListener(new OpenClassClickListener(this,
				position));

		// 触摸事件
		holder.gallery
				.setOnTouchListener(new TouchPositionListener(this));

		// 横向滚动绑定事件
		holder.gallery.setOnItemSelectedListener(new ColumnSelectedListener(
				this, position));

		// Every row listener receives this adapter, and all of them except the touch listener also
		// receive the row position.
		holder.gallery.setOnItemClickListener(new ItemClickListener(this,
				position));

		return convertView;
	}
}
