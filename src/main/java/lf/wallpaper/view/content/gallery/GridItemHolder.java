/*
 * Holds the views of one three-slot row built by WallpaperGridAdapter; the fields ending in 1, 2
 * and 3 belong to the first, second and third slot. Both constructors leave every field null.
 */
package lf.wallpaper.view.content.gallery;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GridItemHolder {
    public TextView title1;
    public ImageView preview1;
    public ImageView downloadStatus1;
    public RelativeLayout container1;	
    
    public TextView title2;
    public ImageView preview2;
    public ImageView downloadStatus2;
    public RelativeLayout container2;

    public TextView title3;
    public ImageView preview3;
    public ImageView downloadStatus3;
    public RelativeLayout container3;

    public GridItemHolder() {}

    public GridItemHolder(WallpaperGridAdapter adapter) {}
}
