/*
 * Forwards each ISO wheel position change to ApertureFinder.onIsoWheelChanged unless a scroll is
 * in progress, reading the isoScrolling flag that the matching scroll listener sets and clears.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class ApertureIsoWheelChangeListener implements OnWheelChangedListener {

  final ApertureFinder apertureFinder;

  ApertureIsoWheelChangeListener(ApertureFinder apertureFinder) {
    this.apertureFinder = apertureFinder;
  }

  @Override
  public void onChanged(WheelView wheel, int oldValue, int newValue) {
    // ignore changes while the wheel is scrolling
    if (!apertureFinder.isoScrolling) {
      apertureFinder.onIsoWheelChanged(newValue);
    }
  }
}
