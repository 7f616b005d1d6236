/*
 * On a click, shows the ISO dialer help text in a dialog titled with the ISO finder name and one
 * OK button; the stored finder is not used.
 */
package com.obbevan.calculator;

import android.app.AlertDialog;
import android.view.View;

import com.obbevan.R;

class IsoHelpClickListener implements View.OnClickListener {

  final IsoFinderPro isoFinderPro;

  IsoHelpClickListener(IsoFinderPro isoFinderPro) {
    this.isoFinderPro = isoFinderPro;
  }

  @Override
  public void onClick(View view) {
    String msg = view.getContext().getString(R.string.iso_dialer_help);
    String title = view.getContext().getString(R.string.IsoFinder);
    AlertDialog.Builder adb = new AlertDialog.Builder(view.getContext())
      .setMessage(msg)
      .setTitle(title)
      .setPositiveButton("OK", null);

    AlertDialog dialog = adb.create();
    dialog.show();
  }
}
