/*
 * Forwards depth-feet wheel changes to ExposureZoneFinderPro.onDepthFeetChanged with the new
 * index, and stays silent while the shared depthFeetScrolling field is true. This way a drag
 * reaches the finder only through the matching scroll listener's final report.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Changes are ignored while depthFeetScrolling is set during a scroll. The scroll listener reports
 * the settled item instead.
 */
class ExposureZoneFinderProDepthFeetWheelChangeListener implements OnWheelChangedListener {
    final ExposureZoneFinderPro exposureZoneFinder;

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (!exposureZoneFinder.depthFeetScrolling) exposureZoneFinder.onDepthFeetChanged(newValue);
    }

    ExposureZoneFinderProDepthFeetWheelChangeListener(ExposureZoneFinderPro pro) {
        exposureZoneFinder = pro;
    }
}
