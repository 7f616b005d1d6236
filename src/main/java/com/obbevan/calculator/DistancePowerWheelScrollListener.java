/*
 * Brackets a power wheel scroll on DistanceFinderPro through the powerScrolling field, so that the
 * change listener drops intermediate items. A drag therefore ends in a single onPowerWheelChanged
 * call carrying powerWheel's resting index.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

class DistancePowerWheelScrollListener implements OnWheelScrollListener {
	DistanceFinderPro finder;
	
	DistancePowerWheelScrollListener(DistanceFinderPro finder) {
		this.finder = finder;
	}
	
	// Wheel scrolling started 
	@Override
	public void onScrollingStarted(WheelView wheel) {
		// Stops DistancePowerWheelChangeListener from reporting each item while this scroll runs.
		finder.powerScrolling = true;
	}
	
	// Wheel scrolling is done
	@Override
	public void onScrollingFinished(WheelView wheel) {
		// Clear the flag, then report the powerWheel position the scroll settled on.
		finder.powerScrolling = false;
		finder.onPowerWheelChanged(finder.powerWheel.getCurrentItem());
	}
}
