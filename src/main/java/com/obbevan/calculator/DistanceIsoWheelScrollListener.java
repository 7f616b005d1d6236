/*
 * Brackets an ISO wheel scroll on DistanceFinderPro through the isoScrolling field, so that the
 * change listener stays silent for the whole drag. Exactly one onIsoWheelChanged call follows,
 * carrying isoWheel's resting index once the flag is back down.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

class DistanceIsoWheelScrollListener implements OnWheelScrollListener {
  DistanceFinderPro finder;
  
  DistanceIsoWheelScrollListener(DistanceFinderPro finder) {
    this.finder = finder;
  }
  
  // Wheel scrolling started 
  @Override
  public void onScrollingStarted(WheelView wheel) {
    // Sets the flag that DistanceIsoWheelChangeListener checks, which stops per-item updates for the
    // rest of this scroll.
    finder.isoScrolling = true;
  }
  
  // Wheel scrolling is done
  @Override
  public void onScrollingFinished(WheelView wheel) {
    // Clear the flag first, then report the settled item of isoWheel, because changes made during
    // the scroll were skipped.
    finder.isoScrolling = false;
    finder.onIsoWheelChanged(finder.isoWheel.getCurrentItem());
  }
}
