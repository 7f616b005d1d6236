/*
 * Sends strobe wheel moves on an IsoFinderPro to onStrobeChanged with the new index, but not while
 * IsoStrobeWheelScrollListener has strobeChanging set during a scroll.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class IsoStrobeWheelChangeListener implements OnWheelChangedListener {

  final IsoFinderPro isoFinderPro;

  IsoStrobeWheelChangeListener(IsoFinderPro isoFinderPro) {
    this.isoFinderPro = isoFinderPro;
  }

  @Override
  public void onChanged(WheelView wheel, int oldValue, int newValue) {
    // Strobe wheel changes go through onStrobeChanged.
    if (!isoFinderPro.strobeChanging) {
      isoFinderPro.onStrobeChanged(newValue);
    }
  }
}
