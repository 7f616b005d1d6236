/*
 * Click handler that opens a help dialog for the exposure zone finder, using the distance finder
 * string as title and a single OK button that only closes it.
 */
package com.obbevan.calculator;

import android.app.AlertDialog;
import android.view.View;

import com.obbevan.R;

class ExposureZoneHelpListener implements View.OnClickListener {
  ExposureZoneFinderPro finder;
  
  ExposureZoneHelpListener(ExposureZoneFinderPro finder) {
    this.finder = finder;
  }
  
  @Override
  public void onClick(View v) {
    AlertDialog dlg = new AlertDialog.Builder(v.getContext())
    .setMessage(v.getContext().getString(R.string.exposure_zone_finder_help))
    .setTitle(v.getContext().getString(R.string.DistanceFinder))
    .setPositiveButton("OK", null)
    .create();
    dlg.show();
  }
}
