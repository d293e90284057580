/*
 * Deletes the wallpaper at one grid position, using the adapter's shared deleting flag so that one
 * delete runs at a time. A built-in asset wallpaper is refused with a long toast, and so is the
 * wallpaper whose id equals usingId; both branches clear the flag again right away.
 */
package lf.wallpaper.view.content.gallery;

import android.view.View;
import android.widget.Toast;

import com.fentalix.livewallpaper.controler.content.Wallpaper;
import com.fentalix.livewallpaper.controler.content.WallpaperManager;
import com.fentalix.tool.ResourceUtil;

final class DeleteClickListener implements
		View.OnClickListener {
	private ResourceGridAdapter adapter;
	private final int position;
	
	DeleteClickListener(ResourceGridAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View paramView) {
		// A click while deleting is true is ignored, whatever position it comes from.
		if (!adapter.deleting) {
			adapter.deleting = true;

			if (((Wallpaper) adapter.getItem(position)).getAssets()) {
				// 资源为内置资源时，不会删除
				int noDeleteResId = ResourceUtil
						.getStringId(adapter.getContext(),
								"toast_wpdetail_main_cannot_delete");
				String noDeleteString = adapter.getContext().getResources()
						.getString(noDeleteResId);
				Toast toast = Toast.makeText(adapter.getContext(),
						noDeleteString, Toast.LENGTH_LONG);
				toast.show();
				adapter.deleting = false;
			}
			// 如果是正在使用的壁纸，无法删除
			else if (adapter.usingId != null
					&& ((Wallpaper) adapter.getItem(position)).getId().equals(
							adapter.usingId)) {
				int usingResId = ResourceUtil.getStringId(
						adapter.getContext(), "toast_del_resource_using");
				String usingStr = adapter.getContext().getResources()
						.getString(usingResId);
				Toast toast = Toast.makeText(adapter.getContext(),
						usingStr, Toast.LENGTH_LONG);
				adapter.deleting = false;
				toast.show();
			} else {
				// deleting is left true on this branch, so any later click does nothing until the
				// adapter's resetDeleting clears it.
				WallpaperManager.getInstance(adapter.getContext()).deleteWallpaper(
						(Wallpaper) adapter.getItem(position));
			}
		}
	}
}
