package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * hasAperture is held true while the wheel scrolls. On stop it is cleared, then apertureWheel's
 * final item is reported once.
 */
class DistanceScrollStateListener implements OnWheelScrollListener {

  final DistanceFinderPro distanceFinderPro;

  DistanceScrollStateListener(DistanceFinderPro distanceFinderPro) {
    this.distanceFinderPro = distanceFinderPro;
  }

  @Override
  public void onScrollingStarted(WheelView wheel) {
    distanceFinderPro.hasAperture = true;
  }

  @Override
  public void onScrollingFinished(WheelView wheel) {
    distanceFinderPro.hasAperture = false;
    distanceFinderPro.onFlashWheelChanged(distanceFinderPro.apertureWheel.getCurrentItem());
  }
}
