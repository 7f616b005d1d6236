/*
 * Applies the load threads' results to the lookup screen on the UI thread. Message what 1 carries
 * the list of makes, which are added as adapter groups. What 2 carries the StrobeModel objects for
 * one make, which are added as child items. What 3 signals a failed fetch and shows a
 * non-cancelable error dialog whose only button closes the activity. The activity is held weakly,
 * so messages arriving after it is gone are ignored.
 */
package com.obbevan.views;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.obbevan.R;
import com.obbevan.support.StrobeModel;
import com.obbevan.support.StrobeModelItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class StrobeLookupHandler extends Handler {

    private final WeakReference lookupRef;

    StrobeLookupHandler(StrobeLookup lookup) {
        this.lookupRef = new WeakReference(lookup);
    }

    /**
     * Updates the UI with manufacturer names or strobe model data as it's received.
     * If strobe data can't be fetched, displays an error and returns the user to the prior Activity.
     */
    @Override
    public void handleMessage(Message msg) {
        StrobeLookup lookup = (StrobeLookup) lookupRef.get();
        if (lookup != null) {
            switch (msg.what) {
                case 1:
                    ArrayList<String> makesList = (ArrayList<String>) msg.obj;
                    for (int i = 0; i < makesList.size(); i++) {
                        lookup.adapter.addGroup(makesList.get(i));
                    }
                    // notifyDataSetChanged runs once after all the adds, so the list redraws once
                    // per batch; an empty list still triggers a refresh.
                    lookup.adapter.notifyDataSetChanged();
                    break;
                case 2:
                    ArrayList<StrobeModel> modelsList = (ArrayList<StrobeModel>) msg.obj;
                    for (StrobeModel m : modelsList) {
                        // The make becomes the item's group, which StrobeChildClickListener later
                        // reads back as the make.
                        StrobeModelItem item = new StrobeModelItem(m.getMake(), m.getModel(), m.getDescription(), m.getGuideNumberImperial(), m.getGuideNumberMetric());
                        lookup.adapter.addItem(item);
                    }
                    lookup.adapter.notifyDataSetChanged();
                    break;
                case 3:
                    AlertDialog.Builder builder = new AlertDialog.Builder(lookup);
                    builder.setTitle(lookup.getResources().getString(R.string.StrobeLibraryUnavailable));
                    builder.setMessage(lookup.getResources().getString(R.string.ModelRetrievalFromCloudFailure))
                            .setCancelable(false)
                            .setPositiveButton(lookup.getResources().getString(R.string.ReturnToStrobeSetup),
                                    new StrobeLookupErrorDismissListener(this, lookup));
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    break;
            }
        }
        super.handleMessage(msg);
    }
}
