/*
 * Opens the spread list through SpreadManager when clicked, with AboutProject as the context.
 */
package lf.wallpaper.view.content.activity;

import android.content.Context;
import android.view.View;

import com.fentalix.controler.tools.spread.SpreadManager;
import com.fentalix.tool.view.SpreadInfoBuilder;

final class SpreadClickListener implements View.OnClickListener {
	private AboutProject project;

	SpreadClickListener(AboutProject p) {
		project = p;
	}

	@Override
	public final void onClick(View view) {
		Context context = this.project;
		// Any exception from building the list or from opening it is printed and then dropped, so
		// the click ends with no error shown.
		try {
			SpreadManager.getInstance(context).openSpreads(
					SpreadInfoBuilder.getInstance(context.getApplicationContext()).getSpreadList());
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
