/*
 * Brackets a feet wheel scroll: it raises ApertureFinder.feetScrolling at the start so the change
 * listener stays silent, then lowers it and reports the final position. A drag across many items
 * therefore produces one onFeetWheelChanged call instead of one per item.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

class ApertureFeetWheelScrollListener implements OnWheelScrollListener {

  final ApertureFinder apertureFinder;

  ApertureFeetWheelScrollListener(ApertureFinder apertureFinder) {
    this.apertureFinder = apertureFinder;
  }

  @Override
  public void onScrollingStarted(WheelView wheel) {
    // feetScrolling stays true for the whole scroll, so intermediate changes are ignored.
    apertureFinder.feetScrolling = true;
  }

  @Override
  public void onScrollingFinished(WheelView wheel) {
    apertureFinder.feetScrolling = false;
    // The flag is cleared first, then feetWheel's item goes to onFeetWheelChanged once.
    apertureFinder.onFeetWheelChanged(apertureFinder.feetWheel.getCurrentItem());
  }
}
