package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * Holds shutterScrolling true while the wheel moves, so intermediate items are not recalculated.
 */
class IsoShutterWheelScrollListener implements OnWheelScrollListener {

  final IsoFinderPro isoFinderPro;

  IsoShutterWheelScrollListener(IsoFinderPro isoFinderPro) {
    this.isoFinderPro = isoFinderPro;
  }

  @Override
  public void onScrollingStarted(WheelView wheel) {
    isoFinderPro.shutterScrolling = true;
  }

  @Override
  public void onScrollingFinished(WheelView wheel) {
    isoFinderPro.shutterScrolling = false;
    // The flag is cleared first, then the final shutter item goes to onIsoWheelChanged.
    isoFinderPro.onIsoWheelChanged(isoFinderPro.shutterWheel.getCurrentItem());
  }
}
