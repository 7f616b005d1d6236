package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class SecondWheelChangeListener implements OnWheelChangedListener {
	DistanceFinderPro finder;
	
	SecondWheelChangeListener(DistanceFinderPro finder) {
		this.finder = finder;
	}
	
	// Wheel scrolled 
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Skipped while SecondWheelScrollListener has hasMajorDistance set during a scroll.
		if(!finder.hasMajorDistance)
			finder.onPowerWheelChanged(newValue);
	}
}
