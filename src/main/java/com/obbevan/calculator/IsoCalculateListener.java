/*
 * Handles a calculation result for the basic ISO finder: it reads the selected power and aperture
 * and the typed distance, then shows the ISO that FlashMath formats in third-stop steps; the token
 * is ignored.
 */
package com.obbevan.calculator;

import com.obbevan.CalculationListener;
import com.obbevan.R;
import com.obbevan.support.ApertureValue;
import com.obbevan.support.FlashMath;
import com.obbevan.support.FlashSettings;
import com.obbevan.support.PowerLevel;
import com.obbevan.support.StopFraction;

class IsoCalculateListener implements CalculationListener {

  final IsoFinder isoFinder;

  IsoCalculateListener(IsoFinder isoFinder) {
    this.isoFinder = isoFinder;
  }

  @Override
  public void onResult(int token, FlashSettings settings) {
    // The casts assume the power and aperture spinners hold PowerLevel and ApertureValue items.
    PowerLevel power = (PowerLevel) isoFinder.powerSpinner.getSelectedItem();
    ApertureValue aperture = (ApertureValue) isoFinder.apertureSpinner.getSelectedItem();
    
    try {
      // Empty or non-numeric distance text makes parseDouble throw, which clears the result.
      double distance = Double.parseDouble(isoFinder.distanceView.getText().toString());
      String result = FlashMath.formatIso(settings, aperture, power, distance, StopFraction.Third);
      isoFinder.resultView.setText(result);
      isoFinder.resultLabel.setText(R.string.OptimalCameraIso);
    }
    catch (Exception ex) {
      ex.printStackTrace();
      isoFinder.resultView.setText("");
    }
  }
}
