/*
 * Forwards flash wheel changes to DistanceFinderPro.onFlashWheelChanged with the new item index.
 * It reads the flashScrolling field shared with DistanceFlashWheelScrollListener to decide whether
 * a scroll is under way and the change should wait.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class DistanceFlashWheelChangeListener implements OnWheelChangedListener {

  final DistanceFinderPro distanceFinderPro;

  DistanceFlashWheelChangeListener(DistanceFinderPro distanceFinderPro) {
    this.distanceFinderPro = distanceFinderPro;
  }

  @Override
  public void onChanged(WheelView wheel, int oldValue, int newValue) {
    // Changes are skipped while flashScrolling is true; DistanceFlashWheelScrollListener reports the
    // final item after scrolling.
    if (!distanceFinderPro.flashScrolling) {
      distanceFinderPro.onFlashWheelChanged(newValue);
    }
  }
}
