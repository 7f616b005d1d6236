package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * Holds isDirty for the whole scroll so per-step changes are dropped. At the end it calls
 * onIsoWheelChanged once with powerWheel's current item.
 */
class ExposureZonePowerLevelFinderProCWheelScrollListener implements OnWheelScrollListener {
    final ExposureZonePowerLevelFinderPro powerLevelFinder;

    @Override
    public void onScrollingStarted(WheelView wheelView) {
        powerLevelFinder.isDirty = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheelView) {
        powerLevelFinder.isDirty = false;
        powerLevelFinder.onIsoWheelChanged(powerLevelFinder.powerWheel.getCurrentItem());
    }

    ExposureZonePowerLevelFinderProCWheelScrollListener(ExposureZonePowerLevelFinderPro pro) {
        powerLevelFinder = pro;
    }
}
