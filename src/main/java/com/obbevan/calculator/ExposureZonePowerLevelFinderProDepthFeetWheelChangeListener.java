/*
 * Sends each depth-feet wheel move on an ExposureZonePowerLevelFinderPro to onDepthFeetChanged
 * with the new index, unless depthFeetScrolling, which the matching scroll listener raises, marks
 * a scroll still under way.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Changes are ignored while depthFeetScrolling is set during a scroll. The matching scroll listener
 * reports the settled item instead.
 */
class ExposureZonePowerLevelFinderProDepthFeetWheelChangeListener implements OnWheelChangedListener {
    final ExposureZonePowerLevelFinderPro powerLevelFinder;

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The old index is ignored.
        if (!powerLevelFinder.depthFeetScrolling) powerLevelFinder.onDepthFeetChanged(newValue);
    }

    ExposureZonePowerLevelFinderProDepthFeetWheelChangeListener(ExposureZonePowerLevelFinderPro pro) {
        powerLevelFinder = pro;
    }
}
