package com.obbevan.calculator;

import com.obbevan.CalculationListener;
import com.obbevan.support.FlashSettings;

/**
 * Passes each result and error code unchanged to the pro ISO finder.
 */
class IsoCallbackListener implements CalculationListener {

  final IsoFinderPro isoFinderPro;

  IsoCallbackListener(IsoFinderPro isoFinderPro) {
    this.isoFinderPro = isoFinderPro;
  }

  @Override
  public void onResult(int errorCode, FlashSettings result) {
    isoFinderPro.calculate(errorCode, result);
  }
}
