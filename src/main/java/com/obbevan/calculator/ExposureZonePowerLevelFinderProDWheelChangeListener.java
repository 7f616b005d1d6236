package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Changes are ignored while isPaused is set during a scroll. The matching scroll listener reports
 * the settled item instead.
 */
class ExposureZonePowerLevelFinderProDWheelChangeListener implements OnWheelChangedListener {
    final ExposureZonePowerLevelFinderPro powerLevelFinder;

    @Override
    public void onChanged(WheelView wheelView, int i, int i1) {
        if (!powerLevelFinder.isPaused) powerLevelFinder.onStrobeWheelChanged(i1);
    }

    ExposureZonePowerLevelFinderProDWheelChangeListener(ExposureZonePowerLevelFinderPro pro) {
        powerLevelFinder = pro;
    }
}
