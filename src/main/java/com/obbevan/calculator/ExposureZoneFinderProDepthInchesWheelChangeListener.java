/*
 * Forwards depth-inches wheel changes to ExposureZoneFinderPro.onDepthInchesChanged with the new
 * index, and stays silent while the shared depthInchesScrolling field is true. This way a drag
 * reaches the finder only through the matching scroll listener's final report.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Changes are ignored while depthInchesScrolling is set during a scroll. The scroll listener
 * reports the settled item instead.
 */
class ExposureZoneFinderProDepthInchesWheelChangeListener implements OnWheelChangedListener {
    final ExposureZoneFinderPro exposureZoneFinder;

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (!exposureZoneFinder.depthInchesScrolling) exposureZoneFinder.onDepthInchesChanged(newValue);
    }

    ExposureZoneFinderProDepthInchesWheelChangeListener(ExposureZoneFinderPro pro) {
        exposureZoneFinder = pro;
    }
}
