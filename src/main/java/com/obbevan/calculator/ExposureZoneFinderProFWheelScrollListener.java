package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * Holds isActive for the whole scroll so per-step changes are dropped. At the end it reports
 * apertureInchesWheel's current item exactly once.
 */
class ExposureZoneFinderProFWheelScrollListener implements OnWheelScrollListener {
    final ExposureZoneFinderPro exposureZoneFinder;

    @Override
    public void onScrollingStarted(WheelView wheelView) {
        exposureZoneFinder.isActive = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheelView) {
        exposureZoneFinder.isActive = false;
        exposureZoneFinder.onApertureInchesChanged(exposureZoneFinder.apertureInchesWheel.getCurrentItem());
    }

    ExposureZoneFinderProFWheelScrollListener(ExposureZoneFinderPro pro) {
        exposureZoneFinder = pro;
    }
}
