/*
 * Shows a dialog with the exposure-zone-finder help text when clicked, titled with the
 * DistanceFinder string. Its OK button only closes it, and both strings are read through the
 * clicked view's context.
 */
package com.obbevan.calculator;

import android.app.AlertDialog;
import android.view.View;

import com.obbevan.R;

class ExposureZonePowerLevelHelpClickListener implements View.OnClickListener {
    final ExposureZonePowerLevelFinderPro powerLevelFinder;

    ExposureZonePowerLevelHelpClickListener(ExposureZonePowerLevelFinderPro pro) {
        powerLevelFinder = pro;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(view.getContext())
                .setMessage(view.getContext().getString(R.string.exposure_zone_finder_help))
                .setTitle(view.getContext().getString(R.string.DistanceFinder))
                .setPositiveButton("OK", null)
                .create()
                .show();
    }
}
