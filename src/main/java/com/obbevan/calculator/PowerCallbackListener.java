package com.obbevan.calculator;

import com.obbevan.CalculationListener;
import com.obbevan.support.FlashSettings;

/**
 * Passes each result and error code unchanged to the pro power finder.
 */
class PowerCallbackListener implements CalculationListener {

  final PowerFinderPro powerFinderPro;

  PowerCallbackListener(PowerFinderPro powerFinderPro) {
    this.powerFinderPro = powerFinderPro;
  }

  @Override
  public void onResult(int errorCode, FlashSettings result) {
    powerFinderPro.updateResults(errorCode, result);
  }
}
