package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

class ApertureFineWheelScrollListener implements OnWheelScrollListener {

  final ApertureFinder apertureFinder;

  ApertureFineWheelScrollListener(ApertureFinder apertureFinder) {
    this.apertureFinder = apertureFinder;
  }

  @Override
  public void onScrollingStarted(WheelView wheel) {
    // settingsDirty stays true for the whole scroll, so intermediate changes are ignored.
    apertureFinder.settingsDirty = true;
  }

  @Override
  public void onScrollingFinished(WheelView wheel) {
    apertureFinder.settingsDirty = false;
    // The flag is cleared first, then feetWheel's item goes to onPowerWheelChanged once.
    apertureFinder.onPowerWheelChanged(apertureFinder.feetWheel.getCurrentItem());
  }
}
