/*
 * Works with ApertureInchesWheelChangeListener, which checks the same inchesScrolling field.
 * Together they collapse a drag across many inch positions into a single onInchesWheelChanged call
 * that carries the wheel's resting index, so ApertureFinder is updated once per scroll.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * Sets inchesScrolling true for the whole scroll; on stop it clears it and reports inchesWheel's
 * item.
 */
class ApertureInchesWheelScrollListener implements OnWheelScrollListener {

  final ApertureFinder apertureFinder;

  ApertureInchesWheelScrollListener(ApertureFinder apertureFinder) {
    this.apertureFinder = apertureFinder;
  }

  @Override
  public void onScrollingStarted(WheelView wheel) {
    apertureFinder.inchesScrolling = true;
  }

  @Override
  public void onScrollingFinished(WheelView wheel) {
    apertureFinder.inchesScrolling = false;
    // The flag is cleared before reporting, so the report is not treated as mid-scroll.
    apertureFinder.onInchesWheelChanged(apertureFinder.inchesWheel.getCurrentItem());
  }
}
