/*
 * Paired with DistanceApertureWheelChangeListener through the shared apertureScrolling field, so
 * that a drag across many apertures costs one onApertureWheelChanged call. The flag is lowered
 * before the report, so the finder already sees the scroll as over when it handles the final
 * index.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * apertureScrolling is held true while the wheel scrolls. On stop it is cleared, then
 * apertureWheel's final item is reported once.
 */
class DistanceApertureWheelScrollListener implements OnWheelScrollListener {

  final DistanceFinderPro distanceFinderPro;

  DistanceApertureWheelScrollListener(DistanceFinderPro distanceFinderPro) {
    this.distanceFinderPro = distanceFinderPro;
  }

  @Override
  public void onScrollingStarted(WheelView wheel) {
    distanceFinderPro.apertureScrolling = true;
  }

  @Override
  public void onScrollingFinished(WheelView wheel) {
    distanceFinderPro.apertureScrolling = false;
    distanceFinderPro.onApertureWheelChanged(distanceFinderPro.apertureWheel.getCurrentItem());
  }
}
