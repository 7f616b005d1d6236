package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Changes are ignored while isLoading is set during a scroll. The matching scroll listener reports
 * the settled item instead.
 */
class ExposureZonePowerLevelFinderProBWheelChangeListener implements OnWheelChangedListener {
    final ExposureZonePowerLevelFinderPro powerLevelFinder;

    @Override
    public void onChanged(WheelView wheelView, int i, int i1) {
        if (!powerLevelFinder.isLoading) powerLevelFinder.onPowerWheelChanged(i1);
    }

    ExposureZonePowerLevelFinderProBWheelChangeListener(ExposureZonePowerLevelFinderPro pro) {
        powerLevelFinder = pro;
    }
}
