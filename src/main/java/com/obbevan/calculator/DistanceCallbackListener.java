package com.obbevan.calculator;

import com.obbevan.CalculationListener;
import com.obbevan.support.FlashSettings;

/**
 * Passes each result and error code unchanged to the pro distance finder.
 */
class DistanceCallbackListener implements CalculationListener {

  final DistanceFinderPro distanceFinderPro;

  DistanceCallbackListener(DistanceFinderPro distanceFinderPro) {
    this.distanceFinderPro = distanceFinderPro;
  }

  @Override
  public void onResult(int errorCode, FlashSettings result) {
    distanceFinderPro.updateDistances(errorCode, result);
  }
}
