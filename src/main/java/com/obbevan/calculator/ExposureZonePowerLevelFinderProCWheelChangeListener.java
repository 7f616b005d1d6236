package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Changes are ignored while isDirty is set during a scroll. The matching scroll listener reports
 * the settled item instead.
 */
class ExposureZonePowerLevelFinderProCWheelChangeListener implements OnWheelChangedListener {
    final ExposureZonePowerLevelFinderPro powerLevelFinder;

    @Override
    public void onChanged(WheelView wheelView, int i, int i1) {
        if (!powerLevelFinder.isDirty) powerLevelFinder.onIsoWheelChanged(i1);
    }

    ExposureZonePowerLevelFinderProCWheelChangeListener(ExposureZonePowerLevelFinderPro pro) {
        powerLevelFinder = pro;
    }
}
