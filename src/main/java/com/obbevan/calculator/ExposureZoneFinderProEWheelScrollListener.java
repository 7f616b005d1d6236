package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * Holds isUpdating for the whole scroll so per-step changes are dropped. At the end it reports
 * apertureFeetWheel's current item exactly once.
 */
class ExposureZoneFinderProEWheelScrollListener implements OnWheelScrollListener {
    final ExposureZoneFinderPro exposureZoneFinder;

    @Override
    public void onScrollingStarted(WheelView wheelView) {
        exposureZoneFinder.isUpdating = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheelView) {
        exposureZoneFinder.isUpdating = false;
        exposureZoneFinder.onApertureFeetChanged(exposureZoneFinder.apertureFeetWheel.getCurrentItem());
    }

    ExposureZoneFinderProEWheelScrollListener(ExposureZoneFinderPro pro) {
        exposureZoneFinder = pro;
    }
}
