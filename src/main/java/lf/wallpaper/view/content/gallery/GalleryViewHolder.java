package lf.wallpaper.view.content.gallery;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views for the three wallpapers of one gallery page, cached in the page's tag.
 */
final class GalleryViewHolder {
    /**
     * Package-private, so only classes in this package can fill or read these views.
     */
    ImageView image1;
    ImageView image2;
    ImageView image3;
    ImageView download1;
    ImageView download2;
    ImageView download3;
    TextView title1;
    TextView title2;
    TextView title3;
}
