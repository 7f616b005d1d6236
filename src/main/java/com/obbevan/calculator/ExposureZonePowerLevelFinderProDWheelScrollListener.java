package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * Holds isPaused for the whole scroll so per-step changes are dropped. At the end it calls
 * onStrobeWheelChanged once with powerWheel's current item.
 */
class ExposureZonePowerLevelFinderProDWheelScrollListener implements OnWheelScrollListener {
    final ExposureZonePowerLevelFinderPro powerLevelFinder;

    @Override
    public void onScrollingStarted(WheelView wheelView) {
        powerLevelFinder.isPaused = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheelView) {
        powerLevelFinder.isPaused = false;
        powerLevelFinder.onStrobeWheelChanged(powerLevelFinder.powerWheel.getCurrentItem());
    }

    ExposureZonePowerLevelFinderProDWheelScrollListener(ExposureZonePowerLevelFinderPro pro) {
        powerLevelFinder = pro;
    }
}
