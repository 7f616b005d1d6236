package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Changes are ignored while isActive is set during a scroll. The matching scroll listener reports
 * the settled item instead.
 */
class ExposureZonePowerLevelFinderProFWheelChangeListener implements OnWheelChangedListener {
    final ExposureZonePowerLevelFinderPro powerLevelFinder;

    @Override
    public void onChanged(WheelView wheelView, int i, int i1) {
        if (!powerLevelFinder.isActive) powerLevelFinder.onApertureInchesChanged(i1);
    }

    ExposureZonePowerLevelFinderProFWheelChangeListener(ExposureZonePowerLevelFinderPro pro) {
        powerLevelFinder = pro;
    }
}
