package com.obbevan.calculator;

import com.obbevan.CalculationListener;
import com.obbevan.support.FlashSettings;

/**
 * Passes each result and query token unchanged to the pro distance finder.
 */
class DistanceCallbackListener implements CalculationListener {

  final DistanceFinderPro distanceFinderPro;

  DistanceCallbackListener(DistanceFinderPro distanceFinderPro) {
    this.distanceFinderPro = distanceFinderPro;
  }

  @Override
  public void onResult(int token, FlashSettings result) {
    distanceFinderPro.updateDistances(token, result);
  }
}
