/*
 * Brackets each power wheel scroll on an IsoFinderPro with powerChanging and, when scrolling ends,
 * hands powerWheel's current index to onPowerChanged.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * Holds powerChanging true while the wheel moves, so intermediate items are not recalculated.
 */
class IsoPowerWheelScrollListener implements OnWheelScrollListener {

  final IsoFinderPro isoFinderPro;

  IsoPowerWheelScrollListener(IsoFinderPro isoFinderPro) {
    this.isoFinderPro = isoFinderPro;
  }

  @Override
  public void onScrollingStarted(WheelView wheel) {
    isoFinderPro.powerChanging = true;
  }

  @Override
  public void onScrollingFinished(WheelView wheel) {
    // Clearing before the call lets a change raised inside onPowerChanged still reach it through
    // the change listener.
    isoFinderPro.powerChanging = false;
    // The flag is cleared first, then the final power item is reported once.
    isoFinderPro.onPowerChanged(isoFinderPro.powerWheel.getCurrentItem());
  }
}
