/*
 * Wraps each inches wheel scroll on an IsoFinderPro in inchesChanging and, when the wheel stops,
 * reports inchesWheel's current index to onInchesChanged.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * Holds inchesChanging true while the wheel moves, so intermediate items are not recalculated.
 */
class IsoInchesWheelScrollListener implements OnWheelScrollListener {

  final IsoFinderPro isoFinderPro;

  IsoInchesWheelScrollListener(IsoFinderPro isoFinderPro) {
    this.isoFinderPro = isoFinderPro;
  }

  @Override
  public void onScrollingStarted(WheelView wheel) {
    isoFinderPro.inchesChanging = true;
  }

  @Override
  public void onScrollingFinished(WheelView wheel) {
    // This order keeps the change listener open for any change that onInchesChanged itself
    // triggers.
    isoFinderPro.inchesChanging = false;
    // The flag is cleared first, then the final inches item is reported once.
    isoFinderPro.onInchesChanged(isoFinderPro.inchesWheel.getCurrentItem());
  }
}
