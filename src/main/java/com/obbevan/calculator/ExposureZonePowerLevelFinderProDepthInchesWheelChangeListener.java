/*
 * Routes each depth-inches wheel move on an ExposureZonePowerLevelFinderPro to
 * onDepthInchesChanged with the new index, but only while depthInchesScrolling is false; the
 * scroll listener sets it for the length of a scroll.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Changes are ignored while depthInchesScrolling is set during a scroll. The matching scroll
 * listener reports the settled item instead.
 */
class ExposureZonePowerLevelFinderProDepthInchesWheelChangeListener implements OnWheelChangedListener {
    final ExposureZonePowerLevelFinderPro powerLevelFinder;

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Both indices arrive, but only newValue is used.
        if (!powerLevelFinder.depthInchesScrolling) powerLevelFinder.onDepthInchesChanged(newValue);
    }

    ExposureZonePowerLevelFinderProDepthInchesWheelChangeListener(ExposureZonePowerLevelFinderPro pro) {
        powerLevelFinder = pro;
    }
}
