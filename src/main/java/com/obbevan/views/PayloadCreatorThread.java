/*
 * Fetches a nonce from StrobeService off the UI thread and posts it to the list's upgradeHandler
 * as what 3, or posts the caught exception as what 2, so the handler can start the purchase or
 * show an error.
 */
package com.obbevan.views;

import android.os.Message;
import android.util.Log;

import com.obbevan.support.StrobeService;

class PayloadCreatorThread extends Thread {
    final StrobeList list;

    PayloadCreatorThread(StrobeList list) {
        this.list = list;
    }

    @Override
    public void run() {
        Message m = Message.obtain(list.upgradeHandler);
        try {
            StrobeService s = new StrobeService();
            String r = s.fetchNonce();
            m.what = 3;
            m.obj = r;
        } catch (Exception e) {
            Log.e("ERR", "createDeveloperPayload", e);
            m.what = 2;
            m.obj = e;
        }
        list.upgradeHandler.sendMessage(m);
    }
}
