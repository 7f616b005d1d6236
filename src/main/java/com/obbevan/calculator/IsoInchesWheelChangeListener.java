/*
 * Forwards inches wheel moves on an IsoFinderPro to onInchesChanged with the new index, skipping
 * them while IsoInchesWheelScrollListener has inchesChanging set during a scroll.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class IsoInchesWheelChangeListener implements OnWheelChangedListener {

  final IsoFinderPro isoFinderPro;

  IsoInchesWheelChangeListener(IsoFinderPro isoFinderPro) {
    this.isoFinderPro = isoFinderPro;
  }

  @Override
  public void onChanged(WheelView wheel, int oldValue, int newValue) {
    // Changes during a scroll are skipped; the scroll listener reports the final item once
    // scrolling stops.
    if (!isoFinderPro.inchesChanging) {
      isoFinderPro.onInchesChanged(newValue);
    }
  }
}
