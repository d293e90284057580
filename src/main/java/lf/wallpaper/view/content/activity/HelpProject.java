/*
 * Shows the help screen: a contact line built from two string resources, with a copy listener on
 * its layout, and an expandable list of help questions, each opening to its answer. onCreate reads
 * every item from EntranceItemView.loadHelp into two parallel lists and hands them to
 * HelpExpandableAdapter. WallpaperManager state is restored in onCreate and saved in
 * onSaveInstanceState, and TCAgent is told of each pause and resume.
 */
package lf.wallpaper.view.content.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fentalix.controler.tools.help.HelpItem;
import com.fentalix.entrance.view.freedom.EntranceItemView;
import com.fentalix.livewallpaper.controler.content.WallpaperManager;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.help.HelpExpandableAdapter;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpProject extends Activity {
	// 数据列表
	private List groupData = new ArrayList();
	/**
	 * groupData and childData run in parallel: entry i of each holds the question and the answer
	 * of the same help item, so a group and its child are paired by index alone.
	 */
	private List childData = new ArrayList();
	// 指定它的适配器
	HelpExpandableAdapter adapter;
	ExpandableListView expandableList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the state that onSaveInstanceState below stores through the same manager,
		// before the layout is built.
		WallpaperManager.getInstance(this).restoreState(savedInstanceState);
		setContentView(ResourceUtil.getLayout(this, "activity_help"));
		
		TextView qqText = (TextView) findViewById(ResourceUtil.getId(this, "help_text_qq_commniucation"));
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(getString(ResourceUtil.getString(this, "wpdetail_operation_layout_qq")));
		stringBuilder.append(getString(ResourceUtil.getString(this, "wpdetail_operation_layout_qq_value")));
		// The two strings are joined with no separator, so any spacing between the label and the
		// value must come from the resources themselves.
		qqText.setText(stringBuilder.toString());
		
		findViewById(ResourceUtil.getId(this, "help_layout_qq_commniucation")).setOnClickListener(new QqCopyListener(this));
		
		// Each pass adds exactly one map to each list, under the keys "GroupQuestion" and
		// "ChildAnswer", which keeps both lists the same length; with no help items both stay
		// empty and the list shows no rows.
		for (int i = 0; i < EntranceItemView.loadHelp(this).getItems().size(); i++) {
			Map groupMap = new HashMap();
			groupMap.put("GroupQuestion", ((HelpItem) EntranceItemView.loadHelp(this).getItems().get(i)).getQuestion());
			groupData.add(groupMap);
			Map childMap = new HashMap();
			childMap.put("ChildAnswer", ((HelpItem) EntranceItemView.loadHelp(this).getItems().get(i)).getAnswer());
			childData.add(childMap);
		}
		// 实例化适配器
		adapter = new HelpExpandableAdapter(this, groupData, childData);
		// 获得展开列表实例
		expandableList = (ExpandableListView) this.findViewById(ResourceUtil.getId(this, "help_expandable"));
		// 组展开监听
		expandableList.setOnGroupExpandListener(new CollapseOthersListener(this));
		// 设置适配器
		expandableList.setAdapter(adapter);
		// 不显示系统风格的提示标志
		expandableList.setGroupIndicator(null);
		// With the indicator and the divider both null, the list draws neither the default group
		// arrow nor separator lines, leaving that to the row layouts.
		expandableList.setDivider(null);

		findViewById(ResourceUtil.getId(this, "help_image_back")).setOnClickListener(new FinishClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties both source lists and then the adapter's own groups and children collections.
		groupData.clear();
		childData.clear();
		adapter.children.clear();
		adapter.groups.clear();
		System.gc();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// TCAgent pause and resume calls are paired with the activity lifecycle so each visible
		// session is reported.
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
}
