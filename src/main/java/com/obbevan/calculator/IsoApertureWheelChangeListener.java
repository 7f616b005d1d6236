/*
 * Passes aperture wheel moves on an IsoFinderPro to onApertureChanged with the new index while
 * apertureChanging is false; IsoApertureWheelScrollListener raises that flag for the length of a
 * scroll.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class IsoApertureWheelChangeListener implements OnWheelChangedListener {

  final IsoFinderPro isoFinderPro;

  IsoApertureWheelChangeListener(IsoFinderPro isoFinderPro) {
    this.isoFinderPro = isoFinderPro;
  }

  @Override
  public void onChanged(WheelView wheel, int oldValue, int newValue) {
    // Changes during a scroll are skipped; the scroll listener reports the final item once
    // scrolling stops.
    if (!isoFinderPro.apertureChanging) {
      isoFinderPro.onApertureChanged(newValue);
    }
  }
}
