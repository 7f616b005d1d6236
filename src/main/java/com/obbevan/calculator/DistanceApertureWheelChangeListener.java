/*
 * Forwards apertureWheel position changes to DistanceFinderPro.onApertureWheelChanged outside
 * scrolls, while DistanceApertureWheelScrollListener sets apertureScrolling during a scroll and
 * reports the final position itself.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class DistanceApertureWheelChangeListener implements OnWheelChangedListener {
	DistanceFinderPro finder;
	
	DistanceApertureWheelChangeListener(DistanceFinderPro finder) {
		this.finder = finder;
	}
	
	// Wheel scrolled 
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Skipped while finder.apertureScrolling is true; nothing in this listener sets that flag.
		if(!finder.apertureScrolling)
			finder.onApertureWheelChanged(newValue);
	}
}
