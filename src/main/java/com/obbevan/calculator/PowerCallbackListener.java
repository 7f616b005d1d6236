package com.obbevan.calculator;

import com.obbevan.CalculationListener;
import com.obbevan.support.FlashSettings;

/**
 * Passes each result and query token unchanged to the pro power finder.
 */
class PowerCallbackListener implements CalculationListener {

  final PowerFinderPro powerFinderPro;

  PowerCallbackListener(PowerFinderPro powerFinderPro) {
    this.powerFinderPro = powerFinderPro;
  }

  @Override
  public void onResult(int token, FlashSettings result) {
    powerFinderPro.updateResults(token, result);
  }
}
