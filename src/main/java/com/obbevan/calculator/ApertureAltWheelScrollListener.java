package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

class ApertureAltWheelScrollListener implements OnWheelScrollListener {

  final ApertureFinder apertureFinder;

  ApertureAltWheelScrollListener(ApertureFinder apertureFinder) {
    this.apertureFinder = apertureFinder;
  }

  @Override
  public void onScrollingStarted(WheelView wheel) {
    // resultVisible stays true for the whole scroll, so intermediate changes are ignored.
    apertureFinder.resultVisible = true;
  }

  @Override
  public void onScrollingFinished(WheelView wheel) {
    apertureFinder.resultVisible = false;
    // The flag is cleared first, then powerWheel's item goes to onFeetWheelChanged once.
    apertureFinder.onFeetWheelChanged(apertureFinder.powerWheel.getCurrentItem());
  }
}
