/*
 * Brackets each scroll of the depth-feet wheel on an ExposureZonePowerLevelFinderPro with
 * depthFeetScrolling, then passes the settled index to onDepthFeetChanged.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * Holds depthFeetScrolling for the whole scroll so per-step changes are dropped. At the end it
 * reports depthFeetWheel's current item exactly once.
 */
class ExposureZonePowerLevelFinderProDepthFeetWheelScrollListener implements OnWheelScrollListener {
    final ExposureZonePowerLevelFinderPro powerLevelFinder;

    @Override
    public void onScrollingStarted(WheelView wheel) {
        powerLevelFinder.depthFeetScrolling = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Clearing the flag first keeps the change listener open for any move the handler itself
        // causes; if it were cleared afterwards, such a move would be lost.
        powerLevelFinder.depthFeetScrolling = false;
        powerLevelFinder.onDepthFeetChanged(powerLevelFinder.depthFeetWheel.getCurrentItem());
    }

    ExposureZonePowerLevelFinderProDepthFeetWheelScrollListener(ExposureZonePowerLevelFinderPro pro) {
        powerLevelFinder = pro;
    }
}
