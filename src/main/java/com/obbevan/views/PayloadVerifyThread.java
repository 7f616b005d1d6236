/*
 * Asks StrobeService on a background thread whether a purchase payload is valid and reports back
 * through the list's upgradeHandler: what 1 with arg1 set to 1 for valid or 0 for invalid, or what
 * 2 with the caught exception.
 */
package com.obbevan.views;

import android.os.Message;
import android.util.Log;

import com.obbevan.support.StrobeService;

class PayloadVerifyThread extends Thread {
    final StrobeList list;

    private final String payload;

    PayloadVerifyThread(StrobeList list, String payload) {
        super();
        this.list = list;
        this.payload = payload;
    }

    @Override
    public void run() {
        Message m = Message.obtain(list.upgradeHandler);
        try {
            StrobeService s = new StrobeService();
            boolean b = s.verifyNonce(payload);
            m.what = 1;
            m.arg1 = (b) ? 1 : 0;
        } catch (Exception e) {
            Log.e("ERR", "verifyDeveloperPayload", e);
            m.what = 2;
            m.obj = e;
        }
        list.upgradeHandler.sendMessage(m);
    }
}
