/*
 * Toggles ExposureZoneFinderPro.depthInchesScrolling around a scroll, the field that
 * ExposureZoneFinderProDepthInchesWheelChangeListener consults. onDepthInchesChanged therefore
 * receives one index per drag instead of one per step, and the flag is lowered before that call.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * Holds depthInchesScrolling for the whole scroll so per-step changes are dropped. At the end it
 * reports depthInchesWheel's current item exactly once.
 */
class ExposureZoneFinderProDepthInchesWheelScrollListener implements OnWheelScrollListener {
    final ExposureZoneFinderPro exposureZoneFinder;

    @Override
    public void onScrollingStarted(WheelView wheel) {
        exposureZoneFinder.depthInchesScrolling = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        exposureZoneFinder.depthInchesScrolling = false;
        exposureZoneFinder.onDepthInchesChanged(exposureZoneFinder.depthInchesWheel.getCurrentItem());
    }

    ExposureZoneFinderProDepthInchesWheelScrollListener(ExposureZoneFinderPro pro) {
        exposureZoneFinder = pro;
    }
}
