/*
 * Finishes StrobeLookup when the error dialog's button is pressed; because that dialog is not
 * cancelable, this button is the only way out of it.
 */
package com.obbevan.views;

import android.content.DialogInterface;

class StrobeLookupErrorDismissListener implements DialogInterface.OnClickListener {
    final StrobeLookupHandler handler;

    private final StrobeLookup lookup;

    StrobeLookupErrorDismissListener(StrobeLookupHandler handler,
                                     StrobeLookup lookup) {
        this.handler = handler;
        this.lookup = lookup;
    }

    /**
     * Simply closes this activity when the dialog button is clicked
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        lookup.finish();
    }

}
