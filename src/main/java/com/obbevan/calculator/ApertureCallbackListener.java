package com.obbevan.calculator;

import com.obbevan.CalculationListener;
import com.obbevan.support.FlashSettings;

/**
 * Passes each result and query token unchanged to the aperture finder.
 */
class ApertureCallbackListener implements CalculationListener {

  final ApertureFinder apertureFinder;
  
  ApertureCallbackListener(ApertureFinder apertureFinder) {
    this.apertureFinder = apertureFinder;
  }

  @Override
  public void onResult(int token, FlashSettings result) {
    apertureFinder.updateResult(token, result);
  }
}
