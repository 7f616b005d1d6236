package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * Holds isLoading for the whole scroll so per-step changes are dropped. At the end it calls
 * onPowerWheelChanged once with strobeWheel's current item.
 */
class ExposureZonePowerLevelFinderProBWheelScrollListener implements OnWheelScrollListener {
    final ExposureZonePowerLevelFinderPro powerLevelFinder;

    @Override
    public void onScrollingStarted(WheelView wheelView) {
        powerLevelFinder.isLoading = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheelView) {
        powerLevelFinder.isLoading = false;
        powerLevelFinder.onPowerWheelChanged(powerLevelFinder.strobeWheel.getCurrentItem());
    }

    ExposureZonePowerLevelFinderProBWheelScrollListener(ExposureZonePowerLevelFinderPro pro) {
        powerLevelFinder = pro;
    }
}
