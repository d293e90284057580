/*
 * Shows local wallpapers in a grid; each cell has a name, a thumbnail, a delete button and an "in
 * use" mark. setDeleteMode and setUsingId decide which mark each cell shows. The package-private
 * fields deleting and usingId are shared with DeleteClickListener: it reads usingId to refuse
 * deleting the wallpaper in use, and it sets deleting while a delete runs. resetDeleting clears
 * that flag again.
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

import com.fentalix.livewallpaper.controler.content.Wallpaper;
import com.fentalix.livewallpaper.controler.content.WallpaperManager;
import com.fentalix.tool.ResourceUtil;

import java.util.List;

// 资源在gridview中的实现
public final class ResourceGridAdapter extends ArrayAdapter {
	//删除中？
    boolean deleting = false;
    // 是否要显示删除
    private boolean deleteMode = false;
    // 正在使用的资源的id，为null时代表没有资源使用
    String usingId = null;
    
    /**
     * Cell width, used both for the row height and for the thumbnail request.
     */
    private int itemWidth;
    private int itemHeight;

    public ResourceGridAdapter(Context c, int width, int height, List list) {
        super(c, 0, list);
        itemWidth = width;
        itemHeight = height;
    }

    public final void resetDeleting() {
        deleting = false;
    }
    // 使用中的资源id
    public final void setUsingId(String id) {
        usingId = id;
    }

    public final void setDeleteMode(boolean enable) {
        deleteMode = enable;
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup parent) {
        View localView;
        Wallpaper info = (Wallpaper)this.getItem(pos);
        ResourceItemHolder holder;
        if (convertView == null) {
            holder = new ResourceItemHolder(this);
            localView = LayoutInflater.from(this.getContext()).inflate(ResourceUtil.getLayoutId(this.getContext(), "layout_gridview_item"), null);
            holder.text = (TextView) localView.findViewById(ResourceUtil.getId(this.getContext(), "gridview_item_text"));
            holder.image = (ImageView) localView.findViewById(ResourceUtil.getId(this.getContext(),"gridview_item_image"));
            holder.delete = (ImageView) localView.findViewById(ResourceUtil.getId(this.getContext(),"gridview_item_delete"));
            holder.using = (ImageView) localView.findViewById(ResourceUtil.getId(this.getContext(),"gridview_item_using"));
            // Row height is (itemWidth - 40) * 5 / 9, so a width of 400 gives 360 * 5 / 9 = 200.
            localView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (itemWidth-40) * 5 / 9));
            localView.setTag(holder);
        } else {
            holder = (ResourceItemHolder) convertView.getTag();
            localView = convertView;
        }
        // A new listener is set on every bind because a recycled view can now show another
        // position, and the delete must target the item shown here.
        holder.delete.setOnClickListener(new DeleteClickListener(this,pos));
        // In delete mode, the wallpaper in use shows the in-use mark instead of the delete button,
        // so it cannot be chosen for deletion. Outside delete mode no cell shows the delete
        // button, and only the in-use mark changes. When usingId is null, no cell counts as in
        // use.
        if(deleteMode){
        	if(usingId != null && ((Wallpaper)this.getItem(pos)).getId().equals(usingId)){
        		// 如果处于删除状态且该资源正在使用，显示“使用中”标识
        		holder.using.setVisibility(View.VISIBLE);
        		holder.delete.setVisibility(View.GONE);
        	}else{
        		holder.using.setVisibility(View.GONE);
        		holder.delete.setVisibility(View.VISIBLE);
        	}
        }else{
        	holder.delete.setVisibility(View.GONE);
        	if(usingId != null && ((Wallpaper)this.getItem(pos)).getId().equals(usingId)){
        		// 如果处于非删除状态且该资源正在使用，显示“使用中”标识
        		holder.using.setVisibility(View.VISIBLE);
        	}else{
        		holder.using.setVisibility(View.GONE);
        	}
        }
        holder.image.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        holder.text.setText(info.getName());
        // The thumbnail is requested at a third of both item sizes, so 300 by 450 gives 100 by
        // 150. If loadBitmap returns null, the preview loader is tried with the same size and with
        // true.
        int width = itemWidth / 3;
        int height = itemHeight / 3;
        Bitmap bitmap = WallpaperManager.getInstance(this.getContext()).loadBitmap(info, width, height);
        if(bitmap == null){//获取不到就改用预览图
        	bitmap = WallpaperManager.getInstance(this.getContext()).loadPreviewBitmap(info, width, height, true);
        }
        holder.image.setImageBitmap(bitmap);
        return localView;
    }
}
