/*
 * Dialog button handler for the strobe list that starts the premium upgrade when the positive
 * button is pressed; any other button only closes the dialog.
 */
package com.obbevan.views;

import android.content.DialogInterface;

class StrobeListCancelListener implements DialogInterface.OnClickListener {
    final StrobeList list;

    StrobeListCancelListener(StrobeList list) {
        this.list = list;
    }

    /**
     * Starts the premium upgrade when the positive button is clicked
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                list.onUpgradeClicked();
                break;
        }
    }
}
