package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

class DistanceWheelScrollListener implements OnWheelScrollListener {

  final DistanceFinderPro distanceFinderPro;

  DistanceWheelScrollListener(DistanceFinderPro distanceFinderPro) {
    this.distanceFinderPro = distanceFinderPro;
  }

  @Override
  public void onScrollingStarted(WheelView wheel) {
    // hasFlash stays true for the whole scroll, so intermediate changes are ignored.
    distanceFinderPro.hasFlash = true;
  }

  @Override
  public void onScrollingFinished(WheelView wheel) {
    distanceFinderPro.hasFlash = false;
    // The flag is cleared first, then flashModelWheel's item goes to onIsoWheelChanged once.
    distanceFinderPro.onIsoWheelChanged(distanceFinderPro.flashModelWheel.getCurrentItem());
  }
}
