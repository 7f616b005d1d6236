package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * Sets loaded true for the whole scroll; on stop it clears it and reports inchesWheel's item.
 */
class ApertureScrollStateListener implements OnWheelScrollListener {

  final ApertureFinder apertureFinder;

  ApertureScrollStateListener(ApertureFinder apertureFinder) {
    this.apertureFinder = apertureFinder;
  }

  @Override
  public void onScrollingStarted(WheelView wheel) {
    apertureFinder.loaded = true;
  }

  @Override
  public void onScrollingFinished(WheelView wheel) {
    apertureFinder.loaded = false;
    // The flag is cleared before reporting, so the report is not treated as mid-scroll.
    apertureFinder.onFlashWheelChanged(apertureFinder.inchesWheel.getCurrentItem());
  }
}
