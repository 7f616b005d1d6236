package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

class DistanceWheelScrollListener2 implements OnWheelScrollListener {
  DistanceFinderPro finder;
  
  DistanceWheelScrollListener2(DistanceFinderPro finder) {
    this.finder = finder;
  }
  
  // Wheel scrolling started 
  @Override
  public void onScrollingStarted(WheelView wheel) {
    // Sets the flag that DistanceWheelChangeListener2 checks, which stops per-item updates for the
    // rest of this scroll.
    finder.hasMinorDistance = true;
  }
  
  // Wheel scrolling is done
  @Override
  public void onScrollingFinished(WheelView wheel) {
    // Clear the flag first, then report the settled item of isoWheel, because changes made during
    // the scroll were skipped.
    finder.hasMinorDistance = false;
    finder.onApertureWheelChanged(finder.isoWheel.getCurrentItem());
  }
}
