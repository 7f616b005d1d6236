package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class DistanceWheelChangeListener2 implements OnWheelChangedListener {
	DistanceFinderPro finder;
	
	DistanceWheelChangeListener2(DistanceFinderPro finder) {
		this.finder = finder;
	}
	
	// Wheel scrolled 
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Skipped while hasMinorDistance is set, so per-item changes during a scroll are ignored
		// until it finishes.
		if(!finder.hasMinorDistance)
			finder.onApertureWheelChanged(newValue);
	}
}
