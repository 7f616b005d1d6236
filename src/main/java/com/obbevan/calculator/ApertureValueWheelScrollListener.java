package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

class ApertureValueWheelScrollListener implements OnWheelScrollListener {

  final ApertureFinder apertureFinder;

  ApertureValueWheelScrollListener(ApertureFinder apertureFinder) {
    this.apertureFinder = apertureFinder;
  }

  @Override
  public void onScrollingStarted(WheelView wheel) {
    // optimalVisible stays true for the whole scroll, so intermediate changes are ignored.
    apertureFinder.optimalVisible = true;
  }

  @Override
  public void onScrollingFinished(WheelView wheel) {
    apertureFinder.optimalVisible = false;
    // The flag is cleared first, then flashModelWheel's item goes to onInchesWheelChanged once.
    apertureFinder.onInchesWheelChanged(apertureFinder.flashModelWheel.getCurrentItem());
  }
}
