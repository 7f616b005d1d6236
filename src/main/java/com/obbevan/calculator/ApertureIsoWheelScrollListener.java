/*
 * Brackets an ISO wheel scroll: it raises ApertureFinder.isoScrolling at the start so the change
 * listener stays silent, then lowers it and reports the final position. A drag across many ISO
 * values therefore produces one onIsoWheelChanged call.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

class ApertureIsoWheelScrollListener implements OnWheelScrollListener {

  final ApertureFinder apertureFinder;

  ApertureIsoWheelScrollListener(ApertureFinder apertureFinder) {
    this.apertureFinder = apertureFinder;
  }

  @Override
  public void onScrollingStarted(WheelView wheel) {
    // isoScrolling stays true for the whole scroll, so intermediate changes are ignored.
    apertureFinder.isoScrolling = true;
  }

  @Override
  public void onScrollingFinished(WheelView wheel) {
    apertureFinder.isoScrolling = false;
    // The flag is cleared first, then isoWheel's item goes to onIsoWheelChanged once.
    apertureFinder.onIsoWheelChanged(apertureFinder.isoWheel.getCurrentItem());
  }
}
