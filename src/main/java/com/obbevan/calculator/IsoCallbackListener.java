package com.obbevan.calculator;

import com.obbevan.CalculationListener;
import com.obbevan.support.FlashSettings;

/**
 * Passes each result and query token unchanged to the pro ISO finder.
 */
class IsoCallbackListener implements CalculationListener {

  final IsoFinderPro isoFinderPro;

  IsoCallbackListener(IsoFinderPro isoFinderPro) {
    this.isoFinderPro = isoFinderPro;
  }

  @Override
  public void onResult(int token, FlashSettings result) {
    isoFinderPro.calculate(token, result);
  }
}
