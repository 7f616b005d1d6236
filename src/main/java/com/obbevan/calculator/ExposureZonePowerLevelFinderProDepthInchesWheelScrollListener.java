/*
 * Raises depthInchesScrolling on an ExposureZonePowerLevelFinderPro when the depth-inches wheel
 * starts moving and lowers it when the wheel stops, then hands onDepthInchesChanged the index read
 * back from depthInchesWheel.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * Holds depthInchesScrolling for the whole scroll so per-step changes are dropped. At the end it
 * reports depthInchesWheel's current item exactly once.
 */
class ExposureZonePowerLevelFinderProDepthInchesWheelScrollListener implements OnWheelScrollListener {
    final ExposureZonePowerLevelFinderPro powerLevelFinder;

    @Override
    public void onScrollingStarted(WheelView wheel) {
        powerLevelFinder.depthInchesScrolling = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // The flag must drop before the call; otherwise a change fired from inside the handler
        // would meet a raised flag and be ignored.
        powerLevelFinder.depthInchesScrolling = false;
        powerLevelFinder.onDepthInchesChanged(powerLevelFinder.depthInchesWheel.getCurrentItem());
    }

    ExposureZonePowerLevelFinderProDepthInchesWheelScrollListener(ExposureZonePowerLevelFinderPro pro) {
        powerLevelFinder = pro;
    }
}
