/*
 * Shows the feedback screen. A list is built from the items of an AppInstaller set up in onCreate,
 * and a back button closes the activity. Submissions arrive through SubmitListener, with this
 * activity passed to the adapter. Each entry goes to reportEvent; on success the list is refreshed
 * and a done toast is shown, otherwise an alert toast. WallpaperManager state and TCAgent pause
 * and resume are handled as on the other screens.
 */
package lf.wallpaper.view.content.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.fentalix.controler.tools.feedback.FeedbackData;
import com.fentalix.controler.tools.util.AppInstaller;
import com.fentalix.livewallpaper.controler.content.WallpaperManager;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.survey.SubmitListener;

import com.tendcloud.tenddata.TCAgent;

public class FeedbackActivity extends Activity implements View.OnClickListener, SubmitListener {
	private ImageView backButton;
	private ListView listView;
	private AppInstaller feedbackManager;
	private FeedbackAdapter adapter;

	@Override
	public void onClick(View view) {
		// Only the back button is wired to this listener, and a click on any other view is
		// ignored.
		if (view == backButton) {
			finish();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WallpaperManager.getInstance(this).restoreState(savedInstanceState);
		setContentView(ResourceUtil.getLayout(this, "activity_feedback"));
		backButton = (ImageView) findViewById(ResourceUtil.getId(this, "feedback_image_back"));
		backButton.setOnClickListener(this);
		feedbackManager = new AppInstaller(this);
		// init runs before getItems, and the list that getItems returns backs the adapter.
		feedbackManager.init(this);
		listView = (ListView) findViewById(ResourceUtil.getId(this, "feedback_list_feedback"));
		adapter = new FeedbackAdapter(this, this, feedbackManager.getItems());
		listView.setAdapter(adapter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);		
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		WallpaperManager.getInstance(this).saveState(outState);
	}

	@Override
	public void onSubmitClicked(FeedbackData feedbackData) {
		// After a successful report, notifyDataSetChanged redraws the list from the adapter's
		// data.
		if (feedbackManager.reportEvent(this, feedbackData)) {
			adapter.notifyDataSetChanged();
			Toast.makeText(this, getResources()
					.getString(ResourceUtil.getString(this, "toast_feedback_submit_over")), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, getResources()
					.getString(ResourceUtil.getString(this, "toast_feedback_submit_alert")), Toast.LENGTH_LONG).show();
		}
	}
}
