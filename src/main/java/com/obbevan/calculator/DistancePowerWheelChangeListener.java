/*
 * Forwards power wheel changes to DistanceFinderPro.onPowerWheelChanged with the new index, unless
 * the shared powerScrolling field shows that a scroll is still running.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class DistancePowerWheelChangeListener implements OnWheelChangedListener {
	DistanceFinderPro finder;
	
	DistancePowerWheelChangeListener(DistanceFinderPro finder) {
		this.finder = finder;
	}
	
	// Wheel scrolled 
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Skipped while DistancePowerWheelScrollListener has powerScrolling set during a scroll.
		if(!finder.powerScrolling)
			finder.onPowerWheelChanged(newValue);
	}
}
