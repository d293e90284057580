/*
 * Turns each gallery selection into a Message whose data bundle carries the position under
 * "index", and sends it to the handler that loadFolder stored in the gallery. Clearing the
 * selection does nothing.
 */
package lf.wallpaper.view.content.welcome;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

final class GallerySelectListener implements AdapterView.OnItemSelectedListener {
    private AssetsGallery gallery;

    GallerySelectListener(AssetsGallery assetsGallery) {
        this.gallery = assetsGallery;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("index", position);
        message.setData(bundle);
        this.gallery.handler.sendMessage(message);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
