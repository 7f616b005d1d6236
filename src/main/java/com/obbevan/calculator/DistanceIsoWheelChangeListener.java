/*
 * Forwards ISO wheel changes to DistanceFinderPro.onIsoWheelChanged, relying on the isoScrolling
 * field that DistanceIsoWheelScrollListener toggles to tell a settled change from one made
 * mid-scroll.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class DistanceIsoWheelChangeListener implements OnWheelChangedListener {
	DistanceFinderPro finder;
	
	DistanceIsoWheelChangeListener(DistanceFinderPro finder) {
		this.finder = finder;
	}
	
	// Wheel scrolled 
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Skipped while isoScrolling is set, so per-item changes during a scroll are ignored
		// until it finishes.
		if(!finder.isoScrolling)
			finder.onIsoWheelChanged(newValue);
	}
}
