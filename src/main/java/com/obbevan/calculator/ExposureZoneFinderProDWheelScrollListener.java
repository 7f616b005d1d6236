package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * Holds isPaused for the whole scroll so per-step changes are dropped. At the end it calls
 * onStrobeWheelChanged once with powerWheel's current item.
 */
class ExposureZoneFinderProDWheelScrollListener implements OnWheelScrollListener {
    final ExposureZoneFinderPro exposureZoneFinder;

    @Override
    public void onScrollingStarted(WheelView wheelView) {
        exposureZoneFinder.isPaused = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheelView) {
        exposureZoneFinder.isPaused = false;
        exposureZoneFinder.onStrobeWheelChanged(exposureZoneFinder.powerWheel.getCurrentItem());
    }

    ExposureZoneFinderProDWheelScrollListener(ExposureZoneFinderPro pro) {
        exposureZoneFinder = pro;
    }
}
