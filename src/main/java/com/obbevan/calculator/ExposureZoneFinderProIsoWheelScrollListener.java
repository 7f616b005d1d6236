/*
 * Sets and clears ExposureZoneFinderPro.isoScrolling around a scroll, the flag that
 * ExposureZoneFinderProIsoWheelChangeListener consults. onIsoWheelChanged therefore runs once when
 * the scroll settles rather than once for every intermediate item, and the flag is already down
 * when it runs.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * Holds isoScrolling for the whole scroll so per-step changes are dropped. At the end it calls
 * onIsoWheelChanged once with powerWheel's current item.
 */
class ExposureZoneFinderProIsoWheelScrollListener implements OnWheelScrollListener {
    final ExposureZoneFinderPro exposureZoneFinder;

    @Override
    public void onScrollingStarted(WheelView wheel) {
        exposureZoneFinder.isoScrolling = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        exposureZoneFinder.isoScrolling = false;
        exposureZoneFinder.onIsoWheelChanged(exposureZoneFinder.powerWheel.getCurrentItem());
    }

    ExposureZoneFinderProIsoWheelScrollListener(ExposureZoneFinderPro pro) {
        exposureZoneFinder = pro;
    }
}
