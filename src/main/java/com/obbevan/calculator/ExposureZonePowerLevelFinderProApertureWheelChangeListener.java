/*
 * Passes each aperture wheel move on an ExposureZonePowerLevelFinderPro to onApertureWheelChanged
 * with the new index, except while the scroll listener has raised the shared apertureScrolling
 * flag.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Changes are ignored while apertureScrolling is set during a scroll. The matching scroll listener
 * reports the settled item instead.
 */
class ExposureZonePowerLevelFinderProApertureWheelChangeListener implements OnWheelChangedListener {
    final ExposureZonePowerLevelFinderPro powerLevelFinder;

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // oldValue is unused; only the new index matters.
        if (!powerLevelFinder.apertureScrolling) powerLevelFinder.onApertureWheelChanged(newValue);
    }

    ExposureZonePowerLevelFinderProApertureWheelChangeListener(ExposureZonePowerLevelFinderPro pro) {
        powerLevelFinder = pro;
    }
}
