/*
 * Brackets each scroll of the strobe wheel on an ExposureZonePowerLevelFinderPro with
 * strobeScrolling and, once the wheel stops, reports the settled index to onStrobeWheelChanged.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * Holds strobeScrolling for the whole scroll so per-step changes are dropped. At the end it calls
 * onStrobeWheelChanged once with strobeWheel's current item.
 */
class ExposureZonePowerLevelFinderProStrobeWheelScrollListener implements OnWheelScrollListener {
    final ExposureZonePowerLevelFinderPro powerLevelFinder;

    @Override
    public void onScrollingStarted(WheelView wheel) {
        powerLevelFinder.strobeScrolling = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Clearing first matters, because a change raised from within onStrobeWheelChanged would
        // otherwise find the flag still set and be discarded.
        powerLevelFinder.strobeScrolling = false;
        powerLevelFinder.onStrobeWheelChanged(powerLevelFinder.strobeWheel.getCurrentItem());
    }

    ExposureZonePowerLevelFinderProStrobeWheelScrollListener(ExposureZonePowerLevelFinderPro pro) {
        powerLevelFinder = pro;
    }
}
