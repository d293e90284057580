package lf.wallpaper.view.content.gallery;

import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

/**
 * Views of one detail gallery item, cached in the item's tag. The adapter argument is not kept.
 */
public class GalleryHolder {
    /**
     * Filled once when the item view is inflated, then read back from the tag on every reuse.
     */
    public ImageView imageView;
    public TableLayout table;
    public TextView designer;
    public TextView sizeText;
    public TextView modifyTime;

    public GalleryHolder(DetailGalleryAdapter adapter) {}
}
