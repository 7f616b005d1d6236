package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * Holds fineScrolling true while the wheel moves, so intermediate items are not recalculated.
 */
class IsoFineWheelScrollListener implements OnWheelScrollListener {

  final IsoFinderPro isoFinderPro;

  IsoFineWheelScrollListener(IsoFinderPro isoFinderPro) {
    this.isoFinderPro = isoFinderPro;
  }

  @Override
  public void onScrollingStarted(WheelView wheel) {
    isoFinderPro.fineScrolling = true;
  }

  @Override
  public void onScrollingFinished(WheelView wheel) {
    isoFinderPro.fineScrolling = false;
    // The flag is cleared first, then the final fine item is reported once.
    isoFinderPro.onFineWheelChanged(isoFinderPro.fineWheel.getCurrentItem());
  }
}
