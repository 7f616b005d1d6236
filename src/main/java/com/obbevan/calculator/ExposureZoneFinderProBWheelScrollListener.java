package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * Holds isLoading for the whole scroll so per-step changes are dropped. At the end it calls
 * onPowerWheelChanged once with strobeWheel's current item.
 */
class ExposureZoneFinderProBWheelScrollListener implements OnWheelScrollListener {
    final ExposureZoneFinderPro exposureZoneFinder;

    @Override
    public void onScrollingStarted(WheelView wheelView) {
        exposureZoneFinder.isLoading = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheelView) {
        exposureZoneFinder.isLoading = false;
        exposureZoneFinder.onPowerWheelChanged(exposureZoneFinder.strobeWheel.getCurrentItem());
    }

    ExposureZoneFinderProBWheelScrollListener(ExposureZoneFinderPro pro) {
        exposureZoneFinder = pro;
    }
}
