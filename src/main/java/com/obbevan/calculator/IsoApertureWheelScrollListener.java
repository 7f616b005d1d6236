/*
 * Brackets each aperture wheel scroll on an IsoFinderPro by setting and then clearing
 * apertureChanging, and sends the index read from apertureWheel to onApertureChanged once the
 * wheel stops.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * Holds apertureChanging true while the wheel moves, so intermediate items are not recalculated.
 */
class IsoApertureWheelScrollListener implements OnWheelScrollListener {

  final IsoFinderPro isoFinderPro;

  IsoApertureWheelScrollListener(IsoFinderPro isoFinderPro) {
    this.isoFinderPro = isoFinderPro;
  }

  @Override
  public void onScrollingStarted(WheelView wheel) {
    isoFinderPro.apertureChanging = true;
  }

  @Override
  public void onScrollingFinished(WheelView wheel) {
    // If these two steps were reversed, any change raised inside onApertureChanged would meet a
    // set flag and be dropped.
    isoFinderPro.apertureChanging = false;
    // The flag is cleared first, then the settled item is reported once.
    isoFinderPro.onApertureChanged(isoFinderPro.apertureWheel.getCurrentItem());
  }
}
