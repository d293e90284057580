/*
 * On each click, copies a fixed string resource to the clipboard, then toasts that same string
 * followed by the clip_success text; both strings are resolved by name through ResourceUtil.
 */
package lf.wallpaper.view.content.activity;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.fentalix.tool.ResourceUtil;

final class QqCopyListener implements View.OnClickListener {
	
	private HelpProject project;

    QqCopyListener(HelpProject project) {
		this.project = project;
	}
	@Override
	public final void onClick(View v) {
		 // Uses the older android.text ClipboardManager, whose setText replaces the clipboard
		 // content with plain text.
		 ClipboardManager clipboardManager = (ClipboardManager) project.getSystemService (Context.CLIPBOARD_SERVICE);   
		// Gets a handle to the clipboard service.   

		clipboardManager.setText(project.getResources().getString(
		ResourceUtil.getString(project, "wpdetail_operation_layout_qq_value")));
	
		String msg = project.getResources().getString(
		 ResourceUtil.getString(project, "wpdetail_operation_layout_qq_value"))
		  +project.getResources().getString(
				  ResourceUtil.getString(project, "clip_success"));

		  Toast.makeText(project,msg, Toast.LENGTH_SHORT).show();

	}
}
