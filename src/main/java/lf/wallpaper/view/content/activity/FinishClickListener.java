/*
 * Click handler that closes the help screen by calling finish on the HelpProject activity it was
 * given.
 */
package lf.wallpaper.view.content.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	private HelpProject project;
	
	FinishClickListener(HelpProject project) {
		this.project = project;
	}
	@Override
	public final void onClick(View v) {
		project.finish();
	}

}
