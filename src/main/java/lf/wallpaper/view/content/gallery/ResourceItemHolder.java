package lf.wallpaper.view.content.gallery;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one local wallpaper cell, cached in the cell's tag. The adapter argument is not kept.
 */
public class ResourceItemHolder {
    /**
     * Public fields that stay null until the adapter looks up the cell's views.
     */
    public TextView text;
    public ImageView image;
    public ImageView delete;
    public ImageView using;

    public ResourceItemHolder(ResourceGridAdapter adapter) {}
}
