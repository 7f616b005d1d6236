package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

class ApertureTypeWheelScrollListener implements OnWheelScrollListener {

  final ApertureFinder apertureFinder;

  ApertureTypeWheelScrollListener(ApertureFinder apertureFinder) {
    this.apertureFinder = apertureFinder;
  }

  @Override
  public void onScrollingStarted(WheelView wheel) {
    // strobeVisible stays true for the whole scroll, so intermediate changes are ignored.
    apertureFinder.strobeVisible = true;
  }

  @Override
  public void onScrollingFinished(WheelView wheel) {
    apertureFinder.strobeVisible = false;
    // The flag is cleared first, then isoWheel's item goes to onIsoWheelChanged once.
    apertureFinder.onIsoWheelChanged(apertureFinder.isoWheel.getCurrentItem());
  }
}
