/*
 * On a click, shows the power finder help text in a dialog titled with the power finder name and
 * one OK button; the stored finder is not used.
 */
package com.obbevan.calculator;

import android.app.AlertDialog;
import android.view.View;

import com.obbevan.R;

class PowerHelpClickListener implements View.OnClickListener {

  final PowerFinderPro powerFinderPro;
  
  PowerHelpClickListener(PowerFinderPro powerFinderPro) {
    this.powerFinderPro = powerFinderPro;
  }

  @Override
  public void onClick(View view) {
    String msg = view.getContext().getString(R.string.power_finder_help);
    String title = view.getContext().getString(R.string.PowerFinder);
    AlertDialog.Builder adb = new AlertDialog.Builder(view.getContext())
      .setMessage(msg)
      .setTitle(title)
      .setPositiveButton("OK", null);

    AlertDialog dialog = adb.create();
    dialog.show();
  }
}
