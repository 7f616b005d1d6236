/*
 * Wraps each scroll of the aperture wheel on an ExposureZonePowerLevelFinderPro: apertureScrolling
 * goes up at the start and down at the end, and the settled index then goes to
 * onApertureWheelChanged.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * Holds apertureScrolling for the whole scroll so per-step changes are dropped. At the end it calls
 * onApertureWheelChanged once with apertureWheel's current item.
 */
class ExposureZonePowerLevelFinderProApertureWheelScrollListener implements OnWheelScrollListener {
    final ExposureZonePowerLevelFinderPro powerLevelFinder;

    @Override
    public void onScrollingStarted(WheelView wheel) {
        powerLevelFinder.apertureScrolling = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // The flag is cleared before the call so that any change raised while the handler runs is
        // forwarded, not dropped.
        powerLevelFinder.apertureScrolling = false;
        powerLevelFinder.onApertureWheelChanged(powerLevelFinder.apertureWheel.getCurrentItem());
    }

    ExposureZonePowerLevelFinderProApertureWheelScrollListener(ExposureZonePowerLevelFinderPro pro) {
        powerLevelFinder = pro;
    }
}
