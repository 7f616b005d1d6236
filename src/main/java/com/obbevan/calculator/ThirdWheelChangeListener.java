package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class ThirdWheelChangeListener implements OnWheelChangedListener {
	DistanceFinderPro finder;
	
	ThirdWheelChangeListener(DistanceFinderPro finder) {
		this.finder = finder;
	}
	
	// Wheel scrolled 
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Skipped while finder.hasAperture is true; nothing in this listener sets that flag.
		if(!finder.hasAperture)
			finder.onIsoWheelChanged(newValue);
	}
}
