/*
 * Fetches the models for one make from StrobeService on a background thread, dismisses the
 * progress dialog, and posts the list to the lookup's dataHandler as what 2, or as what 3 on any
 * exception.
 */
package com.obbevan.views;

import android.app.ProgressDialog;
import android.os.Message;
import android.util.Log;

import com.obbevan.support.StrobeModel;
import com.obbevan.support.StrobeService;

import java.util.ArrayList;

class StrobeModelsLoadThread extends Thread {
    final StrobeLookup lookup;

    private final String query;
    private final ProgressDialog asyncDialog;

    StrobeModelsLoadThread(StrobeLookup lookup, String query, ProgressDialog dialog) {
        super();
        this.lookup = lookup;
        this.query = query;
        this.asyncDialog = dialog;
    }

    @Override
    public void run() {

        Message m = Message.obtain(lookup.dataHandler);
        try {
            StrobeService service = new StrobeService();
            ArrayList<StrobeModel> lookupData = service.fetchModels(query);
            m.what = 2;
            m.obj = lookupData;
        } catch (Exception e) {
            Log.e("ERR", "run in thread", e);
            m.what = 3;
        }
        // The dialog is dismissed on both paths before the message is sent, so it closes whether
        // or not the fetch worked.
        asyncDialog.dismiss();
        lookup.dataHandler.sendMessage(m);

    }
}
