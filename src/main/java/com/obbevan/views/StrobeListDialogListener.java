package com.obbevan.views;

import android.content.DialogInterface;

class StrobeListDialogListener implements DialogInterface.OnClickListener {
    final StrobeList list;

    StrobeListDialogListener(StrobeList list) {
        this.list = list;
    }

    /**
     * Starts the premium upgrade on the positive button and opens the strobe editor
     * on the negative button
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Positive starts the upgrade and negative opens the editor; any other button, e.g.
        // neutral, does nothing.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                list.onUpgradeClicked();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                list.openStrobeEditor();
                break;
        }
    }
}
