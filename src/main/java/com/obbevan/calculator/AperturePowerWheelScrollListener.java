/*
 * Brackets a power wheel scroll: it raises ApertureFinder.powerScrolling at the start so the
 * change listener stays silent, then lowers it and reports powerWheel's final position. A drag
 * across many power levels therefore produces one onPowerWheelChanged call.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

class AperturePowerWheelScrollListener implements OnWheelScrollListener {

  final ApertureFinder apertureFinder;

  AperturePowerWheelScrollListener(ApertureFinder apertureFinder) {
    this.apertureFinder = apertureFinder;
  }

  @Override
  public void onScrollingStarted(WheelView wheel) {
    // powerScrolling stays true for the whole scroll, so intermediate changes are ignored.
    apertureFinder.powerScrolling = true;
  }

  @Override
  public void onScrollingFinished(WheelView wheel) {
    apertureFinder.powerScrolling = false;
    // The flag is cleared first, then powerWheel's item goes to onPowerWheelChanged once.
    apertureFinder.onPowerWheelChanged(apertureFinder.powerWheel.getCurrentItem());
  }
}
