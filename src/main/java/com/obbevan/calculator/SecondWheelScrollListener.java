package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

class SecondWheelScrollListener implements OnWheelScrollListener {
	DistanceFinderPro finder;
	
	SecondWheelScrollListener(DistanceFinderPro finder) {
		this.finder = finder;
	}
	
	// Wheel scrolling started 
	@Override
	public void onScrollingStarted(WheelView wheel) {
		// Stops SecondWheelChangeListener from reporting each item while this scroll runs.
		finder.hasMajorDistance = true;
	}
	
	// Wheel scrolling is done
	@Override
	public void onScrollingFinished(WheelView wheel) {
		// Clear the flag, then report the powerWheel position the scroll settled on.
		finder.hasMajorDistance = false;
		finder.onPowerWheelChanged(finder.powerWheel.getCurrentItem());
	}
}
