package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * Holds typeScrolling true while the wheel moves, so intermediate items are not recalculated.
 */
class IsoTypeWheelScrollListener implements OnWheelScrollListener {

  final IsoFinderPro isoFinderPro;

  IsoTypeWheelScrollListener(IsoFinderPro isoFinderPro) {
    this.isoFinderPro = isoFinderPro;
  }

  @Override
  public void onScrollingStarted(WheelView wheel) {
    isoFinderPro.typeScrolling = true;
  }

  @Override
  public void onScrollingFinished(WheelView wheel) {
    isoFinderPro.typeScrolling = false;
    // The flag is cleared first, then the final type item is reported once.
    isoFinderPro.onTypeWheelChanged(isoFinderPro.typeWheel.getCurrentItem());
  }
}
