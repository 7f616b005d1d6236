/*
 * Forwards each ISO wheel move on an ExposureZonePowerLevelFinderPro to onIsoWheelChanged with the
 * new index, unless isoScrolling shows that the scroll listener is mid-scroll.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Changes are ignored while isoScrolling is set during a scroll. The matching scroll listener
 * reports the settled item instead.
 */
class ExposureZonePowerLevelFinderProIsoWheelChangeListener implements OnWheelChangedListener {
    final ExposureZonePowerLevelFinderPro powerLevelFinder;

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // oldValue plays no part in the result.
        if (!powerLevelFinder.isoScrolling) powerLevelFinder.onIsoWheelChanged(newValue);
    }

    ExposureZonePowerLevelFinderProIsoWheelChangeListener(ExposureZonePowerLevelFinderPro pro) {
        powerLevelFinder = pro;
    }
}
