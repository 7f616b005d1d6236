/*
 * Sets feetChanging on an IsoFinderPro when the feet wheel starts scrolling and clears it when the
 * wheel stops, then passes feetWheel's settled index to onFeetChanged.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * Holds feetChanging true while the wheel moves, so intermediate items are not recalculated.
 */
class IsoFeetWheelScrollListener implements OnWheelScrollListener {

  final IsoFinderPro isoFinderPro;

  IsoFeetWheelScrollListener(IsoFinderPro isoFinderPro) {
    this.isoFinderPro = isoFinderPro;
  }

  @Override
  public void onScrollingStarted(WheelView wheel) {
    isoFinderPro.feetChanging = true;
  }

  @Override
  public void onScrollingFinished(WheelView wheel) {
    // If the flag were cleared after the call, a change fired from within onFeetChanged would be
    // dropped.
    isoFinderPro.feetChanging = false;
    // The flag is cleared first, then the final feet item is reported once.
    isoFinderPro.onFeetChanged(isoFinderPro.feetWheel.getCurrentItem());
  }
}
