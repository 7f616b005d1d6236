/*
 * Shows a help dialog about the aperture dialer when the attached view is clicked. The dialog's
 * title comes from the ApertureFinder string, and its OK button only closes it.
 */
package com.obbevan.calculator;

import android.app.AlertDialog;
import android.view.View;

import com.obbevan.R;

class ApertureHelpClickListener implements View.OnClickListener {
    final ApertureFinder apertureFinder;

    ApertureHelpClickListener(ApertureFinder finder) {
        apertureFinder = finder;
    }

    @Override
    public void onClick(View view) {
        // Builds the dialog with the clicked view's context, so it belongs to the screen the view
        // is on.
        new AlertDialog.Builder(view.getContext())
                .setMessage(view.getContext().getString(R.string.aperture_dialer_help))
                .setTitle(view.getContext().getString(R.string.ApertureFinder))
                .setPositiveButton("OK", null)
                .create()
                .show();
    }
}
