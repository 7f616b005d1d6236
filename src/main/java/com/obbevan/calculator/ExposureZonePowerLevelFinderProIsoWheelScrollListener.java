/*
 * Sets isoScrolling on an ExposureZonePowerLevelFinderPro for the span of an ISO wheel scroll, so
 * the change listener stays quiet, and makes one onIsoWheelChanged call when the scroll ends.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * Holds isoScrolling for the whole scroll so per-step changes are dropped. At the end it calls
 * onIsoWheelChanged once with apertureWheel's current item.
 */
class ExposureZonePowerLevelFinderProIsoWheelScrollListener implements OnWheelScrollListener {
    final ExposureZonePowerLevelFinderPro powerLevelFinder;

    @Override
    public void onScrollingStarted(WheelView wheel) {
        powerLevelFinder.isoScrolling = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // The flag is lowered ahead of the call, so a change caused during that call still gets
        // through the change listener.
        powerLevelFinder.isoScrolling = false;
        powerLevelFinder.onIsoWheelChanged(powerLevelFinder.apertureWheel.getCurrentItem());
    }

    ExposureZonePowerLevelFinderProIsoWheelScrollListener(ExposureZonePowerLevelFinderPro pro) {
        powerLevelFinder = pro;
    }
}
