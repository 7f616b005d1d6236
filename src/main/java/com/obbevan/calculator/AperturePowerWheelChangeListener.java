/*
 * Forwards each power wheel position change to ApertureFinder.onPowerWheelChanged unless a scroll
 * is in progress, reading the powerScrolling flag that the matching scroll listener sets and
 * clears.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class AperturePowerWheelChangeListener implements OnWheelChangedListener {

  final ApertureFinder apertureFinder;

  AperturePowerWheelChangeListener(ApertureFinder apertureFinder) {
    this.apertureFinder = apertureFinder;
  }

  @Override
  public void onChanged(WheelView wheel, int oldValue, int newValue) {

    // ignore changes while the wheel is scrolling
    if (!apertureFinder.powerScrolling) {
      apertureFinder.onPowerWheelChanged(newValue);
    }
  }
}
