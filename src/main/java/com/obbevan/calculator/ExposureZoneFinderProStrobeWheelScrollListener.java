/*
 * Brackets a drag or fling of the strobe wheel on an ExposureZoneFinderPro: the start raises
 * strobeScrolling on that object, and the finish lowers it and then reports the index the wheel
 * settled on.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * Holds strobeScrolling for the whole scroll so per-step changes are dropped. At the end it calls
 * onStrobeWheelChanged once with strobeWheel's current item.
 */
class ExposureZoneFinderProStrobeWheelScrollListener implements OnWheelScrollListener {
    final ExposureZoneFinderPro exposureZoneFinder;

    @Override
    public void onScrollingStarted(WheelView wheel) {
        exposureZoneFinder.strobeScrolling = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // The flag is lowered before the report, so a change raised while onStrobeWheelChanged
        // runs is not swallowed.
        exposureZoneFinder.strobeScrolling = false;
        exposureZoneFinder.onStrobeWheelChanged(exposureZoneFinder.strobeWheel.getCurrentItem());
    }

    ExposureZoneFinderProStrobeWheelScrollListener(ExposureZoneFinderPro pro) {
        exposureZoneFinder = pro;
    }
}
