package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Changes are ignored while isUpdating is set during a scroll. The matching scroll listener reports
 * the settled item instead.
 */
class ExposureZonePowerLevelFinderProEWheelChangeListener implements OnWheelChangedListener {
    final ExposureZonePowerLevelFinderPro powerLevelFinder;

    @Override
    public void onChanged(WheelView wheelView, int i, int i1) {
        if (!powerLevelFinder.isUpdating) powerLevelFinder.onApertureFeetChanged(i1);
    }

    ExposureZonePowerLevelFinderProEWheelChangeListener(ExposureZonePowerLevelFinderPro pro) {
        powerLevelFinder = pro;
    }
}
