/*
 * Adapter for a Gallery of wallpaper detail pages: each item shows a large image plus the author,
 * size and update time. The item size is worked out once from the screen height in the
 * constructor. setUseCache decides whether a cached preview is tried before the regular bitmap.
 * Each row view keeps a GalleryHolder in its tag, so a recycled view skips inflation and the id
 * lookups.
 */
package lf.wallpaper.view.content.gallery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.fentalix.livewallpaper.controler.content.Wallpaper;
import com.fentalix.livewallpaper.controler.content.WallpaperManager;
import com.fentalix.tool.ResourceUtil;

import java.util.List;

public final class DetailGalleryAdapter extends ArrayAdapter {
	private boolean useCache;
    private int galleryHeight;
    private int galleryWidth;
    
    public DetailGalleryAdapter(Context c, int textViewResourceId, List list) {
        // The textViewResourceId argument is not passed on; 0 goes to the parent because getView
        // inflates its own layout.
        super(c, 0, list);
        // Height is the display height minus 190 dp, rounded to pixels. For example, 800 px at
        // density 1.5 gives 800 - (int)(285 + 0.5) = 515. The context must be an Activity, or this
        // cast throws.
        galleryHeight = ((Activity)this.getContext()).getWindowManager().getDefaultDisplay().getHeight() - (int)(190F * this.getContext().getResources().getDisplayMetrics().density + 0.5F);
        // Width keeps a 3:5 ratio to height, so 515 gives 515 * 3 / 5 = 309 after integer
        // division.
        galleryWidth = galleryHeight * 3 / 5;
    }

    public final void setUseCache(boolean flag) {
        useCache = flag;
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup parent) {
        View localView;
        GalleryHolder holder;
        if (convertView == null) {
            holder = new GalleryHolder(this);
            localView = LayoutInflater.from(this.getContext())
                    .inflate(ResourceUtil.getLayoutId(this.getContext(), "layout_spdetail_gallery_item"),
                            null);
            holder.imageView = (ImageView) localView.findViewById(ResourceUtil.getId(this.getContext(), "spdetail_gallery_item_img"));
            localView.findViewById(ResourceUtil.getId(this.getContext(), "gallery_item_layout"));
            holder.table = (TableLayout) localView.findViewById(ResourceUtil.getId(this.getContext(), "gallery_item_table_message"));
            holder.designer = (TextView) localView.findViewById(ResourceUtil.getId(this.getContext(), "gallery_item_work_designer"));
            holder.sizeText = (TextView) localView.findViewById(ResourceUtil.getId(this.getContext(), "gallery_item_work_size"));
            holder.modifyTime = (TextView) localView.findViewById(ResourceUtil.getId(this.getContext(), "gallery_item_work_modify_time"));
            localView.setTag(holder);
            localView.setLayoutParams(new Gallery.LayoutParams(galleryWidth, galleryHeight));
        } else {
            localView = convertView;
            holder = (GalleryHolder) localView.getTag();
        }
        
        Wallpaper wallpaper = (Wallpaper)getItem(pos);
        Bitmap bitmap = null;
        if(useCache){
            // Both loaders get -1 for width and for height.
            int wallpaperWidth = -1;
            int wallpaperHeight = -1;
        	 bitmap = WallpaperManager
                	.getInstance(this.getContext()).loadPreviewBitmap(wallpaper, wallpaperWidth,
                 					wallpaperHeight, useCache);
        }
        // When caching is off, or when the cached preview comes back null, loadBitmap is used
        // instead. Its result is set as it is, even if it is null.
        if (null == bitmap) {
            int wallpaperWidth = -1;
            int wallpaperHeight = -1;
            bitmap = WallpaperManager
                    .getInstance(this.getContext()).loadBitmap(wallpaper, wallpaperWidth,
                                    wallpaperHeight);
        }
        holder.imageView.setImageBitmap(bitmap);
        /* 关于作品的信息 */
        holder.designer.setText(((Wallpaper)getItem(pos)).getAuthor());
        holder.sizeText.setText(((Wallpaper)getItem(pos)).getSize());
        holder.modifyTime.setText(((Wallpaper)getItem(pos)).getUpdate());

        return localView;
    }
}
