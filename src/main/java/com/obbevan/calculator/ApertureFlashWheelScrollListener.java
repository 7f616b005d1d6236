/*
 * Brackets a flash wheel scroll: it raises ApertureFinder.flashScrolling at the start so the
 * change listener stays silent, then lowers it and reports flashModelWheel's final position. A
 * drag across many strobes therefore produces one onFlashWheelChanged call instead of one per
 * item.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

class ApertureFlashWheelScrollListener implements OnWheelScrollListener {

  final ApertureFinder apertureFinder;

  ApertureFlashWheelScrollListener(ApertureFinder apertureFinder) {
    this.apertureFinder = apertureFinder;
  }

  @Override
  public void onScrollingStarted(WheelView wheel) {
    // flashScrolling stays true for the whole scroll, so intermediate changes are ignored.
    apertureFinder.flashScrolling = true;
  }

  @Override
  public void onScrollingFinished(WheelView wheel) {
    apertureFinder.flashScrolling = false;
    // The flag is cleared first, then flashModelWheel's item goes to onFlashWheelChanged once.
    apertureFinder.onFlashWheelChanged(apertureFinder.flashModelWheel.getCurrentItem());
  }
}
