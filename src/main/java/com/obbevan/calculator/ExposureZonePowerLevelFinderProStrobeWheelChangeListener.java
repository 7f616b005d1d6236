/*
 * Passes strobe wheel moves on an ExposureZonePowerLevelFinderPro to onStrobeWheelChanged with the
 * new index, except while strobeScrolling, set by the matching scroll listener, shows that a
 * scroll is running.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Changes are ignored while strobeScrolling is set during a scroll. The matching scroll listener
 * reports the settled item instead.
 */
class ExposureZonePowerLevelFinderProStrobeWheelChangeListener implements OnWheelChangedListener {
    final ExposureZonePowerLevelFinderPro powerLevelFinder;

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // oldValue is not consulted.
        if (!powerLevelFinder.strobeScrolling) powerLevelFinder.onStrobeWheelChanged(newValue);
    }

    ExposureZonePowerLevelFinderProStrobeWheelChangeListener(ExposureZonePowerLevelFinderPro pro) {
        powerLevelFinder = pro;
    }
}
