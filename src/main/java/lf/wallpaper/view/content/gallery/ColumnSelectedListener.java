/*
 * Records, per gallery column, the index the user last selected by writing it into the owning
 * gallery's shared selectionMemory store, keyed by column.
 */
package lf.wallpaper.view.content.gallery;

import android.view.View;
import android.widget.AdapterView;

/**
 * 壁纸每列选中事件
 *
 */
final class ColumnSelectedListener implements AdapterView.OnItemSelectedListener {
	private WallpaperGallery owner;
	private final int column;
	
	ColumnSelectedListener(WallpaperGallery owner, int column) {
		this.owner = owner;
		this.column = column;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View v, int index,long id) {
		owner.selectionMemory.put(column, index);
	}
	
	/**
	 * Clearing the selection leaves the stored index for this column untouched.
	 */
	@Override
	public final void onNothingSelected(AdapterView<?> parent) {}
	
}
