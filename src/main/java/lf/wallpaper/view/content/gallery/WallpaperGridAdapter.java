/*
 * Packs a flat list of wallpapers into rows of three for a list, and can place one extra view into
 * the slot whose flat index matches activeIndex. Row p shows items 3p, 3p+1 and 3p+2. getCount
 * reports the number of rows, not the number of items. getView fills each slot with a name, a
 * downloaded mark and a bitmap, and hides the unused slots of a short last row. setExpandedView
 * supplies the extra view and its entry text. setActiveIndex picks the slot by its flat index,
 * written as a decimal string. One view instance moves between containers as rows are bound.
 */
package lf.wallpaper.view.content.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.entrance.view.freedom.EntranceItemView;
import com.fentalix.livewallpaper.controler.content.Wallpaper;
import com.fentalix.livewallpaper.controler.content.WallpaperManager;
import com.fentalix.tool.ResourceUtil;

import java.util.List;

public final class WallpaperGridAdapter extends ArrayAdapter {
	private int itemWidth;
	/**
	 * Flat item index of the slot that takes expandedView, kept as a decimal string and compared
	 * with position * 3 plus the slot offset; null means no slot gets it.
	 */
	private String activeIndex;
	/**
	 * There is only one instance, so it can be a child of at most one container; getView detaches
	 * it before adding it to another one.
	 */
	private View expandedView;
	/**
	 * Gives the title text shown in the slot that holds expandedView.
	 */
	private Entry pendingEntry;
	private int itemHeight;

	public WallpaperGridAdapter(Context c, int width, int height, List items) {
		// 宽度同时作为资源id传给父类
		super(c, width, items);
		itemWidth = width;
		itemHeight = height;
	}

	public final void setExpandedView(EntranceItemView entryItemView, Entry entry) {
		expandedView = entryItemView.getView();
		pendingEntry = entry;
		int expandLayoutWidth = RelativeLayout.LayoutParams.MATCH_PARENT;
		int padding = 40;
		// Same height as a grid row: (itemWidth - 40) * 5 / 9, so 400 gives 200. The extra view
		// then matches the row height.
		int layoutHeight = (itemWidth - padding) * 5 / 9;
		RelativeLayout.LayoutParams expandParams = new RelativeLayout.LayoutParams(expandLayoutWidth,
				layoutHeight);
		expandedView.setLayoutParams(expandParams);
	}

	public final void setActiveIndex(String index) {
		activeIndex = index;
	}

	@Override
	public final int getCount() {
		// Rounds the item count up to whole rows: 0 items give 0 rows, 6 give (6 - 1) / 3 + 1 = 2,
		// and 7 give (7 - 1) / 3 + 1 = 3.
		int count = 0;
		if (super.getCount() != 0) {
			int superCount = super.getCount();
			count = (superCount - 1) / 3 + 1;
		}
		return count;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GridItemHolder holder;
		// The views of each inflated row are looked up once and kept in a GridItemHolder in the
		// view's tag, so a recycled row skips these lookups.
		if (convertView == null) {
			holder = new GridItemHolder(this);
			int resId = ResourceUtil.getLayoutId(this.getContext(),
					"layout_item_gridview_wallpaper");
			convertView = LayoutInflater.from(this.getContext()).inflate(resId,
					null);

			int titleResId1 = ResourceUtil.getId(this.getContext(),
					"item_gridview_wallpaper_text_title1");
			holder.title1 = (TextView) convertView.findViewById(titleResId1);

			int imageResId1 = ResourceUtil.getId(this.getContext(),
					"item_gridview_wallpaper_image_preview1");
			holder.preview1 = (ImageView) convertView
					.findViewById(imageResId1);

			int statusResId1 = ResourceUtil.getId(this.getContext(),
					"item_gridview_wallpaper_image_download_status1");
			holder.downloadStatus1 = (ImageView) convertView
					.findViewById(statusResId1);

			int deleteResId1 = ResourceUtil.getId(this.getContext(),
					"item_gridview_wallpaper_image_delete1");
			convertView.findViewById(deleteResId1);

			int layoutResId1 = ResourceUtil.getId(this.getContext(),
					"item_gridview_wallpaper_relative1");
			holder.container1 = (RelativeLayout) convertView
					.findViewById(layoutResId1);

			int titleResId2 = ResourceUtil.getId(this.getContext(),
					"item_gridview_wallpaper_text_title2");
			holder.title2 = (TextView) convertView.findViewById(titleResId2);

			int imageResId2 = ResourceUtil.getId(this.getContext(),
					"item_gridview_wallpaper_image_preview2");
			holder.preview2 = (ImageView) convertView
					.findViewById(imageResId2);
			// 可用状态 2
			int statusResId2 = ResourceUtil.getId(this.getContext(),
					"item_gridview_wallpaper_image_download_status2");
			holder.downloadStatus2 = (ImageView) convertView
					.findViewById(statusResId2);

			// 删除 2
			int deleteResId2 = ResourceUtil.getId(this.getContext(),
					"item_gridview_wallpaper_image_delete2");
			convertView.findViewById(deleteResId2);

			// 布局容器 2
			int layoutResId2 = ResourceUtil.getId(this.getContext(),
					"item_gridview_wallpaper_relative2");
			holder.container2 = (RelativeLayout) convertView
					.findViewById(layoutResId2);

			// 标题 3
			int titleResId3 = ResourceUtil.getId(this.getContext(),
					"item_gridview_wallpaper_text_title3");
			holder.title3 = (TextView) convertView.findViewById(titleResId3);

			// 预览图 3
			int imageResId3 = ResourceUtil.getId(this.getContext(),
					"item_gridview_wallpaper_image_preview3");
			holder.preview3 = (ImageView) convertView
					.findViewById(imageResId3);

			// 可用状态 3
			int statusResId3 = ResourceUtil.getId(this.getContext(),
					"item_gridview_wallpaper_image_download_status3");
			holder.downloadStatus3 = (ImageView) convertView
					.findViewById(statusResId3);

			// 删除 3
			int deleteResId3 = ResourceUtil.getId(this.getContext(),
					"item_gridview_wallpaper_image_delete3");
			convertView.findViewById(deleteResId3);

			// 布局容器 3
			int layoutResId3 = ResourceUtil.getId(this.getContext(),
					"item_gridview_wallpaper_relative3");
			holder.container3 = (RelativeLayout) convertView
					.findViewById(layoutResId3);

			int padding = 40;
			AbsListView.LayoutParams convertParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					(itemWidth - padding) * 5 / 9);
			convertView.setLayoutParams(convertParams);
			convertView.setTag(holder);
		} else {
			holder = (GridItemHolder) convertView.getTag();
		}

		/* 第一项 */
		if (expandedView != null && activeIndex != null
				&& activeIndex.equals(position * 3 + "")) {
			// The slot shows the entry text and hides the downloaded mark.
			holder.title1.setVisibility(View.VISIBLE);
			holder.title1.setText(pendingEntry.getText());
			holder.downloadStatus1.setVisibility(View.GONE);
			ViewGroup expandedViewParent = (ViewGroup) expandedView.getParent();
			if (expandedViewParent == null) {
				holder.container1.addView(expandedView, 1);
			} else {
				expandedViewParent.removeView(expandedView);
				holder.container1.addView(expandedView, 1);
			}
		} else {
			// Removing it on every other bind clears the extra view from a recycled row that
			// showed it before; removeView has no effect when the view is not a child of this
			// container.
			if (expandedView != null) {
				holder.container1.removeView(expandedView);
			}

			holder.title1.setText(((Wallpaper) getItem(position * 3)).getName());

			// The downloaded mark shows only when getStatus equals Wallpaper.Status.DOWNLOADED,
			// and it is hidden otherwise, which also resets a recycled row.
			if (Wallpaper.Status.DOWNLOADED.equals(((Wallpaper)getItem(position * 3)).getStatus())) {
				holder.downloadStatus1.setVisibility(View.VISIBLE);
			} else {
				holder.downloadStatus1.setVisibility(View.GONE);
			}

			Wallpaper wallpaper = (Wallpaper) getItem(position * 3);
			// The bitmap is requested at the adapter's full item width and height.
			Bitmap bitmap = WallpaperManager
					.getInstance(this.getContext()).loadBitmap(wallpaper, itemWidth,
									itemHeight);
			holder.preview1.setImageBitmap(bitmap);
		}

		// The last row holds one item. Slots 2 and 3 are made invisible, so they keep their space.
		if (super.getCount() <= position * 3 + 1) {
			holder.container2.setVisibility(View.INVISIBLE);
			holder.container3.setVisibility(View.INVISIBLE);
		} else {
			/* 第二项 */
			if (expandedView != null && pendingEntry != null
					&& activeIndex != null
					&& activeIndex.equals(position * 3 + 1 + "")) {
				holder.title2.setVisibility(View.VISIBLE);
				holder.title2.setText(pendingEntry.getText());
				holder.downloadStatus2.setVisibility(View.GONE);
				ViewGroup expandedViewParent = (ViewGroup) expandedView.getParent();
				if (expandedViewParent == null) {
					holder.container2.addView(expandedView, 1);
				} else {
					expandedViewParent.removeView(expandedView);
					holder.container2.addView(expandedView, 1);
				}
			} else {
				if (expandedView != null) {
					holder.container2.removeView(expandedView);
				}

				holder.title2.setText(((Wallpaper) getItem(position * 3 + 1)).getName());

				if (Wallpaper.Status.DOWNLOADED.equals(((Wallpaper)getItem(position * 3 + 1)).getStatus())) {
					holder.downloadStatus2.setVisibility(View.VISIBLE);
				} else {
					holder.downloadStatus2.setVisibility(View.GONE);
				}

				Wallpaper wallpaper = (Wallpaper) getItem(position * 3 + 1);
				Bitmap bitmap = WallpaperManager.getInstance(this.getContext())
						.loadBitmap(wallpaper, itemWidth,
								itemHeight);
				holder.preview2.setImageBitmap(bitmap);
			}

			// With exactly two items left, only slot 3 is hidden. For example, with 8 items, row 2
			// gives 8 <= 8, so index 7 shows and slot 3 stays blank.
			if (super.getCount() <= position * 3 + 2) {
				holder.container2.setVisibility(View.VISIBLE);
				holder.container3.setVisibility(View.INVISIBLE);
			} else {
				/* 第三项 */
				if (expandedView != null && pendingEntry != null
						&& activeIndex != null
						&& activeIndex.equals(position * 3 + 2 + "")) {
					holder.title3.setVisibility(View.VISIBLE);
					holder.title3.setText(pendingEntry.getText());
					holder.downloadStatus3.setVisibility(View.GONE);
					ViewGroup expandedViewParent = (ViewGroup) expandedView.getParent();
					if (expandedViewParent == null) {
						holder.container3.addView(expandedView, 1);
					} else {
						expandedViewParent.removeView(expandedView);
						holder.container3.addView(expandedView, 1);
					}
				} else {
					if (expandedView != null) {
						holder.container3.removeView(expandedView);
					}

					holder.title3.setText(((Wallpaper)getItem(position * 3 + 2)).getName());

					if (Wallpaper.Status.DOWNLOADED.equals(((Wallpaper)getItem(position * 3 + 2)).getStatus())) {
						holder.downloadStatus3.setVisibility(View.VISIBLE);
					} else {
						holder.downloadStatus3.setVisibility(View.GONE);
					}

					Wallpaper wallpaper = (Wallpaper) getItem(position * 3 + 2);
					Bitmap bitmap = WallpaperManager
							.getInstance(this.getContext()).loadBitmap(wallpaper, itemWidth,
									itemHeight);
					holder.preview3.setImageBitmap(bitmap);
				}

				// A full row makes both containers visible again, undoing the INVISIBLE state a
				// recycled view may carry from a shorter last row.
				holder.container2.setVisibility(View.VISIBLE);
				holder.container3.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}
}
