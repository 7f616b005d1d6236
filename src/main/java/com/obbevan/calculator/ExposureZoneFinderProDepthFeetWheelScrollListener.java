/*
 * Toggles ExposureZoneFinderPro.depthFeetScrolling around a scroll, the field that
 * ExposureZoneFinderProDepthFeetWheelChangeListener consults. onDepthFeetChanged therefore
 * receives one index per drag instead of one per step, and the flag is lowered before that call.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * Holds depthFeetScrolling for the whole scroll so per-step changes are dropped. At the end it
 * reports depthFeetWheel's current item exactly once.
 */
class ExposureZoneFinderProDepthFeetWheelScrollListener implements OnWheelScrollListener {
    final ExposureZoneFinderPro exposureZoneFinder;

    @Override
    public void onScrollingStarted(WheelView wheel) {
        exposureZoneFinder.depthFeetScrolling = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        exposureZoneFinder.depthFeetScrolling = false;
        exposureZoneFinder.onDepthFeetChanged(exposureZoneFinder.depthFeetWheel.getCurrentItem());
    }

    ExposureZoneFinderProDepthFeetWheelScrollListener(ExposureZoneFinderPro pro) {
        exposureZoneFinder = pro;
    }
}
