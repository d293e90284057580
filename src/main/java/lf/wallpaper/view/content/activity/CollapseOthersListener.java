/*
 * Keeps at most one group of the help list open: when a group expands, every other group index in
 * the adapter is collapsed through the activity's expandableList.
 */
package lf.wallpaper.view.content.activity;

import android.widget.ExpandableListView;

final class CollapseOthersListener implements ExpandableListView.OnGroupExpandListener {
	
	private HelpProject project;
	
	CollapseOthersListener(HelpProject project) {
		this.project = project;
	}

	@Override
	public final void onGroupExpand(int groupPosition) { 
		int groupCount = project.adapter.getGroupCount(); 
		for (int i = 0; i < groupCount; i++) { 
			if (groupPosition != i) {
				// 这里将其他所有的展开项折叠起来  
				project.expandableList.collapseGroup(i); 
			} 
		} 
	}

}
