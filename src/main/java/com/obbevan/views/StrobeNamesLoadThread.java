/*
 * Fetches the list of strobe makes from StrobeService on a background thread and posts it to the
 * lookup's dataHandler as what 1, or as what 3 if any exception occurs.
 */
package com.obbevan.views;

import android.app.ProgressDialog;
import android.os.Message;
import android.util.Log;

import com.obbevan.support.StrobeService;

import java.util.ArrayList;

class StrobeNamesLoadThread extends Thread {
    final StrobeLookup lookup;

    private final ProgressDialog asyncDialog;

    StrobeNamesLoadThread(StrobeLookup lookup, ProgressDialog dialog) {
        this.lookup = lookup;
        this.asyncDialog = dialog;
    }

    @Override
    public void run() {

        Message m = Message.obtain(lookup.dataHandler);
        try {
            StrobeService service = new StrobeService();
            ArrayList<String> lookupNames = service.fetchMakes();
            m.what = 1;
            m.obj = lookupNames;
        } catch (Exception e) {
            Log.e("ERR", "run in thread", e);
            m.what = 3;
        }
        // Unlike the models thread, this one sends the message before the progress dialog is
        // dismissed.
        lookup.dataHandler.sendMessage(m);
        asyncDialog.dismiss();

    }
}
