/*
 * Forwards power wheel changes to ExposureZoneFinderPro.onPowerWheelChanged with the new index,
 * and stays silent while the shared powerScrolling field is true. This way a drag reaches the
 * finder only through the matching scroll listener's final report.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Changes are ignored while powerScrolling is set during a scroll. The scroll listener reports the
 * settled item instead.
 */
class ExposureZoneFinderProPowerWheelChangeListener implements OnWheelChangedListener {
    final ExposureZoneFinderPro exposureZoneFinder;

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (!exposureZoneFinder.powerScrolling) exposureZoneFinder.onPowerWheelChanged(newValue);
    }

    ExposureZoneFinderProPowerWheelChangeListener(ExposureZoneFinderPro pro) {
        exposureZoneFinder = pro;
    }
}
