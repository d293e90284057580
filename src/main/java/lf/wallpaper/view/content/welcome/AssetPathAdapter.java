/*
 * Supplies the gallery with one image per asset path: each item is the path string itself, its id
 * is its position, and each view is a new ImageView holding the bitmap loaded for that path.
 */
package lf.wallpaper.view.content.welcome;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

final class AssetPathAdapter extends ArrayAdapter<Object> {
    private AssetsGallery gallery;

    private String[] paths;

    public AssetPathAdapter(AssetsGallery assetsGallery, Context context, String[] paths) {
        super(context, 0, paths);
        this.gallery = assetsGallery;
        this.paths = paths;
    }

    @Override
    public final int getCount() {
        return this.paths.length;
    }

    @Override
    public final Object getItem(int position) {
        return this.paths[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Context context = getContext();
        ImageView imageView = new ImageView(context);
        // A new view and bitmap are made on every call, because convertView is not reused; the
        // bitmap is loaded with the gallery's stored context, not the adapter's.
        imageView.setImageBitmap(AssetBitmapLoader.loadBitmap(this.gallery.context, this.paths[position]));
        imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.WRAP_CONTENT));
        return imageView;
    }
}
