/*
 * On a click, shows the distance finder help text in a dialog titled "Key Distance" with one OK
 * button; the stored finder reference is not used.
 */
package com.obbevan.calculator;

import android.app.AlertDialog;
import android.view.View;

import com.obbevan.R;

class DistanceHelpClickListener implements View.OnClickListener {

  final DistanceFinderPro distanceFinderPro;

  DistanceHelpClickListener(DistanceFinderPro distanceFinderPro) {
    this.distanceFinderPro = distanceFinderPro;
  }

  @Override
  public void onClick(View view) {
    String msg = view.getContext().getString(R.string.distance_finder_help);
    String title = "Key Distance";
    AlertDialog.Builder adb = new AlertDialog.Builder(view.getContext())
      .setMessage(msg)
      .setTitle(title)
      .setPositiveButton("OK", null);

    AlertDialog dialog = adb.create();
    dialog.show();
  }
}
