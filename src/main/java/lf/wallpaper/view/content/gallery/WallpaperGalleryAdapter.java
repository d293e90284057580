/*
 * Binds each gallery page to a list of Wallpaper items, showing each item's name, a thumbnail and
 * a downloaded badge. Every page but the last reads items 0, 1 and 2 of its list. The last page
 * binds one or two items and shows a "more" cell in place of the rest. Thumbnails are requested
 * from WallpaperManager at a third of the screen width and height, and each image view is tagged
 * with its item's big preview URL.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.livewallpaper.controler.content.Wallpaper;
import com.fentalix.livewallpaper.controler.content.WallpaperManager;
import com.fentalix.tool.ResourceUtil;

import java.util.List;

/**
 * 首页Gallery数据绑定类
 * 
 */
public final class WallpaperGalleryAdapter extends ArrayAdapter {
    private Context context;
    private int thumbWidth;
    private int thumbHeight;
    /**
     * These are the "more" cells found on the last page; each later bind of a last page overwrites
     * them.
     */
    private RelativeLayout moreLayout;
    private RelativeLayout moreLayout2;
    
    public WallpaperGalleryAdapter(Context context, int textViewResourceId,List objects) {
        super(context, 0, objects);
        this.context = context;
        // Thumbnail size is fixed at construction, for example 360 by 640 on a 1080 by 1920
        // display. The context must be an Activity, or this cast fails.
        this.thumbWidth = ((Activity) this.context).getWindowManager().getDefaultDisplay().getWidth() / 3;
        this.thumbHeight = ((Activity) this.context).getWindowManager().getDefaultDisplay().getHeight() / 3;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GalleryViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(
            		ResourceUtil.getLayout(this.context, "layout_wpnet_item_gallery"), null);

            // The nine views are looked up once for each inflated page and kept in the tag.
            holder = new GalleryViewHolder();

            holder.image1 =(ImageView) convertView.findViewById(ResourceUtil.getId(this.context,"wpnet_item_gallery_image1"));
            holder.image2 =(ImageView) convertView.findViewById(ResourceUtil.getId(this.context,"wpnet_item_gallery_image2"));
            holder.image3 =(ImageView) convertView.findViewById(ResourceUtil.getId(this.context,"wpnet_item_gallery_image3"));
            holder.title1 =(TextView) convertView.findViewById(ResourceUtil.getId(this.context,"wpnet_item_gallery_title1"));
            holder.title2 =(TextView) convertView.findViewById(ResourceUtil.getId(this.context,"wpnet_item_gallery_title2"));
            holder.title3 =(TextView) convertView.findViewById(ResourceUtil.getId(this.context,"wpnet_item_gallery_title3"));
            holder.download1 =(ImageView) convertView.findViewById(ResourceUtil.getId(this.context,"wpnet_item_gallery_download1"));
            holder.download2 =(ImageView) convertView.findViewById(ResourceUtil.getId(this.context,"wpnet_item_gallery_download2"));
            holder.download3 =(ImageView) convertView.findViewById(ResourceUtil.getId(this.context,"wpnet_item_gallery_download3"));

            convertView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
            convertView.setTag(holder);
        } else {
            holder = (GalleryViewHolder) convertView.getTag();
        }
        
        // Each adapter item is itself the list of wallpapers for one page.
        List<Wallpaper> wallpaperList = (List<Wallpaper>) getItem(position);

        if (position == this.getCount() - 1) {
        	RelativeLayout secondLayout = (RelativeLayout) convertView.findViewById(ResourceUtil.getId(this.context,"wpnet_item_gallery_relativelayout2"));
            RelativeLayout thirdLayout = (RelativeLayout) convertView.findViewById(ResourceUtil.getId(this.context,"wpnet_item_gallery_relativelayout3"));
            this.moreLayout = (RelativeLayout) convertView.findViewById(ResourceUtil.getId(this.context,"wpnet_item_gallery_relativelayout_more"));
            this.moreLayout2 = (RelativeLayout) convertView.findViewById(ResourceUtil.getId(this.context,"wpnet_item_gallery_relativelayout_more2"));
            
            // The last page's layout depends on its list size mod 3. Size 1 shows one item and the
            // first "more" cell, and size 2 shows two items and the second "more" cell. A multiple
            // of 3 is treated like size 2, so a third item is never shown there.
            switch (wallpaperList.size() % 3) {
            case 0:
                bindLeftItem(wallpaperList.get(0), holder);
                bindMiddleItem(wallpaperList.get(1), holder);
                thirdLayout.setVisibility(View.GONE);
                moreLayout2.setVisibility(View.VISIBLE);
                break;
            case 1:
            	bindLeftItem(wallpaperList.get(0), holder);
                secondLayout.setVisibility(View.GONE);
                moreLayout.setVisibility(View.VISIBLE);
                // Here the third cell is hidden with INVISIBLE, which keeps its space, while the
                // other cases use GONE, which frees it.
                thirdLayout.setVisibility(View.INVISIBLE);
                break;
            case 2:
            	bindLeftItem(wallpaperList.get(0), holder);
            	bindMiddleItem(wallpaperList.get(1), holder);
                moreLayout2.setVisibility(View.VISIBLE);
                thirdLayout.setVisibility(View.GONE);
                break;
            }
        } else {
        	// A page that is not the last must hold at least three wallpapers, or get(2) throws.
        	bindLeftItem(wallpaperList.get(0), holder);
        	bindMiddleItem(wallpaperList.get(1), holder);
        	Wallpaper item = wallpaperList.get(2);
            holder.title3.setVisibility(View.VISIBLE);
            holder.title3.setText(item.getName());
            String url = item.getBigPreviewUrl();
            // The tag records, by big preview URL, which wallpaper this reused image view now
            // shows.
            holder.image3.setTag(url);
            // The badge shows only for DOWNLOADED status; it is set in both directions because the
            // holder is reused.
            if(item.getStatus() == Wallpaper.Status.DOWNLOADED) {
            	holder.download3.setVisibility(View.VISIBLE);
            } else {
            	holder.download3.setVisibility(View.GONE);
            }
            // Whatever loadBitmap returns is set directly, replacing the recycled view's previous
            // image.
            Bitmap bitmap = WallpaperManager.getInstance(context).loadBitmap(item,thumbWidth,thumbHeight);
            holder.image3.setImageBitmap(bitmap);
        }

        return convertView;
    }
    
    /**
     * 左侧Gallery数据绑定
     */
    private void bindLeftItem(Wallpaper wallpaper,GalleryViewHolder holder) {
    	// Follows the same steps as the third cell's binding in getView, applied to the first
    	// cell's views.
    	holder.title1.setVisibility(View.VISIBLE);
    	holder.title1.setText(wallpaper.getName());
    	String url = wallpaper.getBigPreviewUrl();
    	holder.image1.setTag(url);
        if(wallpaper.getStatus() == Wallpaper.Status.DOWNLOADED) {
        	holder.download1.setVisibility(View.VISIBLE);
        } else {
        	holder.download1.setVisibility(View.GONE);
        }
        Bitmap bitmap = WallpaperManager.getInstance(context).loadBitmap(wallpaper,thumbWidth,thumbHeight);
        holder.image1.setImageBitmap(bitmap);
    }
    
    /**
     * 中间Gallery数据绑定
     */
    private void bindMiddleItem(Wallpaper wallpaper,GalleryViewHolder holder) {
    	// Mirrors bindLeftItem for the second cell's title, image and badge.
    	holder.title2.setVisibility(View.VISIBLE);
    	holder.title2.setText(wallpaper.getName());
    	String url = wallpaper.getBigPreviewUrl();
    	holder.image2.setTag(url);
        if(wallpaper.getStatus() == Wallpaper.Status.DOWNLOADED) {
        	holder.download2.setVisibility(View.VISIBLE);
        } else {
        	holder.download2.setVisibility(View.GONE);
        }
        
        Bitmap bitmap = WallpaperManager.getInstance(context).loadBitmap(wallpaper,thumbWidth,thumbHeight);
        holder.image2.setImageBitmap(bitmap);
    }
}
