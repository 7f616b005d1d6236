/*
 * Backs an expandable list of strobe models grouped under string headers, using two parallel
 * lists: groups holds the header strings, and itemsByGroup holds, at the same index, the list of
 * items under that header. addGroup and addItem keep the two lists aligned by appending one child
 * list whenever a header's position falls past the end of itemsByGroup, which works as long as the
 * lists passed in start with matching lengths. The view methods read both lists by position and
 * fill a group or model layout.
 */
package com.obbevan.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.obbevan.R;

import java.util.ArrayList;

public class StrobeLibraryAdapter extends BaseExpandableListAdapter {

	// This holds all the group headers for this list adapter.
	private ArrayList groups;
	// The list of items for each group. We use the group position as the index into this array.
	private ArrayList itemsByGroup;
	
	private Context context;
	
	/**
	 * The lists are stored by reference, so entries added through addItem and addGroup are also
	 * seen by whoever passed them in.
	 */
	public StrobeLibraryAdapter(Context context, ArrayList groups, ArrayList itemsByGroup) {
		this.context = context;
		this.groups = groups;
		this.itemsByGroup = itemsByGroup;
	}
	
	/**
	 * Items are never deduplicated; adding the same item twice lists it twice under its group.
	 */
	public void addItem(StrobeModelItem item) {
		if (!groups.contains(item.getGroup())) {
			groups.add(item.getGroup());
		}
		
		int groupPosition = groups.indexOf(item.getGroup());
		
		// Only one list is appended, which is enough because a header that was just added sits at
		// the end; for example, with two headers a new third one gets position 2, size 2 < 3, so a
		// list is added at index 2.
		if (itemsByGroup.size() < (groupPosition + 1)) {
			itemsByGroup.add(new ArrayList<StrobeListItem>());
		}
		
		((ArrayList<StrobeListItem>)itemsByGroup.get(groupPosition)).add(item);
	}
	
	/**
	 * An unknown group name gives indexOf -1, and get(-1) then throws IndexOutOfBoundsException.
	 */
	public boolean hasChildren(String groupName) {
		int groupId = groups.indexOf(groupName);
		ArrayList<StrobeListItem> listItems = (ArrayList<StrobeListItem>)itemsByGroup.get(groupId);
		
		return listItems.size() > 0;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	
	public void addGroup(String groupName) {
		// As in addItem, an existing group name reuses its position.
		if (!groups.contains(groupName)) {
			groups.add(groupName);
		}
		
		int groupPosition = groups.indexOf(groupName);
		
		if (itemsByGroup.size() < (groupPosition + 1)) {
			itemsByGroup.add(new ArrayList<StrobeListItem>());
		}
	}
	

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((ArrayList<StrobeListItem>)itemsByGroup.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is just the child's position within its group.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Children are cast to StrobeModelItem, so only that subtype can be drawn; addItem accepts
		// only StrobeModelItem.
		StrobeModelItem child = (StrobeModelItem)getChild(groupPosition, childPosition);
		
		// A recycled row view is reused as is; only a new one is inflated.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.strobe_library_model, null);
		}

		TextView childLabel = (TextView)convertView.findViewById(R.id.tvChild);
		// For a StrobeModelItem, getKey returns the model name, not the group.
		childLabel.setText(child.getKey());

		TextView description = (TextView)convertView.findViewById(R.id.tvDescription);
		description.setText(child.getDescription());
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((ArrayList<StrobeListItem>)itemsByGroup.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String group = (String)getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.strobe_library_group, null);
		}

		TextView groupLabel = (TextView)convertView.findViewById(R.id.tvGroup);
		groupLabel.setText(group);
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
