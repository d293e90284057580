/*
 * Adapts two parallel lists of maps to an expandable list. Each group row shows the string stored
 * under "GroupQuestion" in the map at that position in groups. Each child row shows the string
 * under "ChildAnswer" in the map at the same position in children. Row views are inflated from
 * layouts looked up by name through ResourceUtil, and reused when the list passes a convertView.
 * The group row's arrow image switches between a down drawable and a right drawable by expansion
 * state.
 */
package com.fentalix.view.tools.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;

import java.util.List;
import java.util.Map;

public final class HelpExpandableAdapter extends BaseExpandableListAdapter
{
  private Context context;
  public List groups;
  public List children;

  public HelpExpandableAdapter(Context context, List groups, List children)
  {
    // Keeping the application context means the adapter holds no reference to the Context passed
    // in, such as an Activity.
    this.context = context.getApplicationContext();
    this.groups = groups;
    this.children = children;
  }

  @Override
  public final Object getChild(int groupPosition, int childPosition)
  {
    // childPosition is not used, so every child of a group yields the same text. A missing
    // "ChildAnswer" entry makes toString throw a NullPointerException, and a non-String value
    // throws a ClassCastException.
    return ((String)((Map)this.children.get(groupPosition)).get("ChildAnswer")).toString();
  }

  @Override
  public final long getChildId(int groupPosition, int childPosition)
  {
    return childPosition;
  }

  @Override
  public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
  {
    // A layout is inflated only when the list has no recycled row to hand back; otherwise the
    // given view is refilled.
    if (convertView == null)
    {
      convertView = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
          .inflate(ResourceUtil.getLayoutId(this.context, "layout_help_childitem"), null);
    }
    ((TextView)convertView.findViewById(ResourceUtil.getViewId(this.context, "child_text")))
        .setText(((String)((Map)this.children.get(groupPosition)).get("ChildAnswer")).toString());
    return convertView;
  }

  @Override
  public final int getChildrenCount(int groupPosition)
  {
    // The count is the number of entries in the group's map. For example, a map holding only
    // "ChildAnswer" gives one child row.
    return ((Map)this.children.get(groupPosition)).size();
  }

  @Override
  public final Object getGroup(int groupPosition)
  {
    return ((String)((Map)this.groups.get(groupPosition)).get("GroupQuestion")).toString();
  }

  @Override
  public final int getGroupCount()
  {
    return this.groups.size();
  }

  @Override
  public final long getGroupId(int groupPosition)
  {
    return groupPosition;
  }

  @Override
  public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
  {
    if (convertView == null)
    {
      convertView = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
          .inflate(ResourceUtil.getLayoutId(this.context, "layout_help_listview"), null);
    }
    ((TextView)convertView.findViewById(ResourceUtil.getViewId(this.context, "text_question_content"))).setText(getGroup(groupPosition).toString());
    // The arrow is looked up on every call because the row may be a recycled view that was last
    // drawn for a group in the other state.
    ImageView arrowView = (ImageView)convertView.findViewById(ResourceUtil.getViewId(this.context, "image_expand_browser_tint"));
    // An expanded group gets the down arrow and a collapsed group gets the right arrow, set as the
    // background rather than the image.
    if (isExpanded)
    {
      arrowView.setBackgroundResource(ResourceUtil.getDrawableId(this.context, "expandablelist_arrow_2_down"));
    }
    else
    {
      arrowView.setBackgroundResource(ResourceUtil.getDrawableId(this.context, "expandablelist_arrow_2_right"));
    }
    return convertView;
  }

  @Override
  public final boolean hasStableIds()
  {
    // Reports stable ids even though both getGroupId and getChildId simply return positions.
    return true;
  }

  @Override
  public final boolean isChildSelectable(int groupPosition, int childPosition)
  {
    return true;
  }
}
