/*
 * Click handler for the About screen's evaluate row; each click passes the owning AboutProject
 * activity to ShareLauncher.launch.
 */
package lf.wallpaper.view.content.activity;

import android.view.View;

import com.fentalix.controler.tools.spread.ShareLauncher;

final class AboutEvaluateListener implements View.OnClickListener {

	private AboutProject project;
	
	AboutEvaluateListener(AboutProject project) {
		this.project = project;
	}
	@Override
	public final void onClick(View v) {
		ShareLauncher.launch(project);
	}

}
