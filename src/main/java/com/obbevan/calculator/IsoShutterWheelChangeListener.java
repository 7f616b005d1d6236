package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class IsoShutterWheelChangeListener implements OnWheelChangedListener {

  final IsoFinderPro isoFinderPro;

  IsoShutterWheelChangeListener(IsoFinderPro isoFinderPro) {
    this.isoFinderPro = isoFinderPro;
  }

  @Override
  public void onChanged(WheelView wheel, int oldValue, int newValue) {
    // Shutter changes go through onIsoWheelChanged, the same entry point the ISO value wheel uses.
    if (!isoFinderPro.shutterScrolling) {
      isoFinderPro.onIsoWheelChanged(newValue);
    }
  }
}
