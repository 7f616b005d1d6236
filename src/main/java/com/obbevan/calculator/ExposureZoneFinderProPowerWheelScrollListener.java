/*
 * Sets and clears ExposureZoneFinderPro.powerScrolling around a scroll, the flag that
 * ExposureZoneFinderProPowerWheelChangeListener consults. onPowerWheelChanged therefore runs once,
 * after the flag is down, with the wheel's resting index instead of once per intermediate item.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * Holds powerScrolling for the whole scroll so per-step changes are dropped. At the end it calls
 * onPowerWheelChanged once with powerWheel's current item.
 */
class ExposureZoneFinderProPowerWheelScrollListener implements OnWheelScrollListener {
    final ExposureZoneFinderPro exposureZoneFinder;

    @Override
    public void onScrollingStarted(WheelView wheel) {
        exposureZoneFinder.powerScrolling = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        exposureZoneFinder.powerScrolling = false;
        exposureZoneFinder.onPowerWheelChanged(exposureZoneFinder.powerWheel.getCurrentItem());
    }

    ExposureZoneFinderProPowerWheelScrollListener(ExposureZoneFinderPro pro) {
        exposureZoneFinder = pro;
    }
}
