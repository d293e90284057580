/*
 * Array adapter that shows each SurveyQuestion as its own SurveyView row. It hands the
 * FeedbackActivity to every view and gives every row the same background drawable, looked up by
 * name.
 */
package lf.wallpaper.view.content.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.fentalix.controler.tools.survey.SurveyQuestion;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.survey.SurveyView;

import java.util.List;

/**
 * 问题多选列表适配器
 */
public final class FeedbackAdapter extends ArrayAdapter<SurveyQuestion> {
	private FeedbackActivity activity;
	
	public FeedbackAdapter(FeedbackActivity act, Context ctx, List<SurveyQuestion> questions) {
		// Resource id 0 is passed because getView builds rows in code and never inflates a layout.
		super(ctx, 0, questions);
		activity = act;
	}
	
	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		SurveyView v = new SurveyView(getContext(), getItem(position), activity);
		v.setBackgroundResource(ResourceUtil.getDrawableId(activity, "settings_corner_bg"));
		return v;
	}
	
}
