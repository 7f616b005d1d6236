/*
 * Sets strobeChanging on an IsoFinderPro for the length of a strobe wheel scroll and, once the
 * wheel stops, passes strobeWheel's settled index to onStrobeChanged.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * Holds strobeChanging true while the wheel moves, so intermediate items are not recalculated.
 */
class IsoStrobeWheelScrollListener implements OnWheelScrollListener {

  final IsoFinderPro isoFinderPro;

  IsoStrobeWheelScrollListener(IsoFinderPro isoFinderPro) {
    this.isoFinderPro = isoFinderPro;
  }

  @Override
  public void onScrollingStarted(WheelView wheel) {
    isoFinderPro.strobeChanging = true;
  }

  @Override
  public void onScrollingFinished(WheelView wheel) {
    // Clearing the flag after the call instead would silence any change that onStrobeChanged
    // itself sets off.
    isoFinderPro.strobeChanging = false;
    // The flag is cleared first, then the final strobe item goes to onStrobeChanged.
    isoFinderPro.onStrobeChanged(isoFinderPro.strobeWheel.getCurrentItem());
  }
}
