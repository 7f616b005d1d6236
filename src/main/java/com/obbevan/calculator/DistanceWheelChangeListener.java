package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class DistanceWheelChangeListener implements OnWheelChangedListener {

  final DistanceFinderPro distanceFinderPro;

  DistanceWheelChangeListener(DistanceFinderPro distanceFinderPro) {
    this.distanceFinderPro = distanceFinderPro;
  }

  @Override
  public void onChanged(WheelView wheel, int oldValue, int newValue) {
    // Changes are skipped while hasFlash is true; DistanceWheelScrollListener reports the final
    // item after scrolling.
    if (!distanceFinderPro.hasFlash) {
      distanceFinderPro.onIsoWheelChanged(newValue);
    }
  }
}
