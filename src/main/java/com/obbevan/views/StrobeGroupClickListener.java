package com.obbevan.views;

import android.view.View;
import android.widget.ExpandableListView;

class StrobeGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final StrobeLookup lookup;

    StrobeGroupClickListener(StrobeLookup lookup) {
        this.lookup = lookup;
    }

    /**
     * Loads models for the selected group if models haven't already been added
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        String group = lookup.adapter.getGroup(groupPosition).toString();
        // loadModels runs only when hasChildren is false for this make. Returning false keeps
        // the normal expand and collapse.
        if (!lookup.adapter.hasChildren(group)) {
            lookup.loadModels(group);
        }
        return false;
    }
}
