package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * Holds isDirty for the whole scroll so per-step changes are dropped. At the end it calls
 * onIsoWheelChanged once with powerWheel's current item.
 */
class ExposureZoneFinderProCWheelScrollListener implements OnWheelScrollListener {
    final ExposureZoneFinderPro exposureZoneFinder;

    @Override
    public void onScrollingStarted(WheelView wheelView) {
        exposureZoneFinder.isDirty = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheelView) {
        exposureZoneFinder.isDirty = false;
        exposureZoneFinder.onIsoWheelChanged(exposureZoneFinder.powerWheel.getCurrentItem());
    }

    ExposureZoneFinderProCWheelScrollListener(ExposureZoneFinderPro pro) {
        exposureZoneFinder = pro;
    }
}
