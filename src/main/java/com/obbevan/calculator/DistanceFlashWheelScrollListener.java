/*
 * Brackets a flash wheel scroll on DistanceFinderPro: flashScrolling goes up at the start so
 * DistanceFlashWheelChangeListener drops per-item changes, and at the end it goes down and
 * flashModelWheel's resting index is reported. The result is a single onFlashWheelChanged call for
 * the whole drag.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

class DistanceFlashWheelScrollListener implements OnWheelScrollListener {

  final DistanceFinderPro distanceFinderPro;

  DistanceFlashWheelScrollListener(DistanceFinderPro distanceFinderPro) {
    this.distanceFinderPro = distanceFinderPro;
  }

  @Override
  public void onScrollingStarted(WheelView wheel) {
    // flashScrolling stays true for the whole scroll, so intermediate changes are ignored.
    distanceFinderPro.flashScrolling = true;
  }

  @Override
  public void onScrollingFinished(WheelView wheel) {
    distanceFinderPro.flashScrolling = false;
    // The flag is cleared first, then flashModelWheel's item goes to onFlashWheelChanged once.
    distanceFinderPro.onFlashWheelChanged(distanceFinderPro.flashModelWheel.getCurrentItem());
  }
}
