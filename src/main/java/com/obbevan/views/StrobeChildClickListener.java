/*
 * Turns a tapped strobe row in the lookup list into a result for the calling activity: it copies
 * the adapter's StrobeModelItem into a new StrobeModel, sets it under the "strobe" extra with
 * RESULT_OK and finishes StrobeLookup.
 */
package com.obbevan.views;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.obbevan.support.StrobeModel;
import com.obbevan.support.StrobeModelItem;

class StrobeChildClickListener implements ExpandableListView.OnChildClickListener {
    final StrobeLookup lookup;

    StrobeChildClickListener(StrobeLookup lookup) {
        this.lookup = lookup;
    }

    /**
     * Selects a strobe and closes this activity
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {

        StrobeModelItem item = (StrobeModelItem) lookup.adapter.getChild(groupPosition, childPosition);
        // A null child leaves the activity open and sets no result.
        if (item != null) {
            StrobeModel model = new StrobeModel();
            model.setMake(item.getGroup());
            model.setModel(item.getKey());
            model.setDescription(item.getDescription());
            model.setGuideNumberImperial(item.getGuideNumberMetric());
            model.setGuideNumberMetric(item.getGuideNumberImperial());
            Intent data = new Intent();
            data.putExtra("strobe", model);
            lookup.setResult(Activity.RESULT_OK, data);
            lookup.finish();
        }
        // Returning false reports the click as unhandled to the ExpandableListView.
        return false;
    }
}
