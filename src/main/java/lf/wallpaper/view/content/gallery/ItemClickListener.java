/*
 * Turns a tap on a page of one group's gallery into either loading a wallpaper or opening the
 * group's full list. The column is worked out from the x position that TouchPositionListener
 * stores in the gallery, and the last page is handled on its own because its cells may be replaced
 * by a "more" entry.
 */
package lf.wallpaper.view.content.gallery;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.fentalix.livewallpaper.controler.content.WallpaperGroup;
import com.fentalix.tool.ResourceUtil;

/**
 * 壁纸点击事件监听
 *
 */
final class ItemClickListener  implements AdapterView.OnItemClickListener {
	private WallpaperGallery owner;
	private final int position;
	
	ItemClickListener(WallpaperGallery owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,int index, long id) {
        // Splits the screen width into thirds: on a 720 px screen, x below 240 gives column 0, x
        // above 480 gives column 2, and anything else gives column 1.
        int currentTab = owner.touchX < owner.screenWidth / 3 ? 0 : owner.touchX > owner.screenWidth / 3 << 1 ? 2 : 1;
        
        if(index + 1 == parent.getCount()) {
    		RelativeLayout rlMore = (RelativeLayout) view.findViewById(ResourceUtil.getId(owner.getContext(), "wpnet_item_gallery_relativelayout_more"));
    		
    		// When the first "more" cell is showing, column 0 loads the single item and column 1
    		// opens the group list; a tap in column 2 does nothing.
    		if(rlMore.getVisibility() == View.VISIBLE) {
    			if (currentTab == 0) {
                    owner.loadGroupPage(index * 3, ((WallpaperGroup) owner.getItem(position)).getId());
                } else if (currentTab == 1) {
                	owner.showGroupMore(position,((WallpaperGroup) owner.getItem(position)).getName(),((WallpaperGroup) owner.getItem(position)).getId());
                }
    		} else {
    			if (currentTab != 2) {
                    // Otherwise columns 0 and 1 load items, and column 2 opens the group list.
                    owner.loadGroupPage(index * 3 + currentTab, ((WallpaperGroup) owner.getItem(position)).getId());
                } else {
                	owner.showGroupMore(position,((WallpaperGroup) owner.getItem(position)).getName(),((WallpaperGroup) owner.getItem(position)).getId());
                }
    		}
        } else {
            owner.loadGroupPage(index * 3 + currentTab, ((WallpaperGroup) owner.getItem(position)).getId());
        }
	}
}
