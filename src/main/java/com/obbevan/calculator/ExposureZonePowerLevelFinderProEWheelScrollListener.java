package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * Holds isUpdating for the whole scroll so per-step changes are dropped. At the end it reports
 * apertureFeetWheel's current item exactly once.
 */
class ExposureZonePowerLevelFinderProEWheelScrollListener implements OnWheelScrollListener {
    final ExposureZonePowerLevelFinderPro powerLevelFinder;

    @Override
    public void onScrollingStarted(WheelView wheelView) {
        powerLevelFinder.isUpdating = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheelView) {
        powerLevelFinder.isUpdating = false;
        powerLevelFinder.onApertureFeetChanged(powerLevelFinder.apertureFeetWheel.getCurrentItem());
    }

    ExposureZonePowerLevelFinderProEWheelScrollListener(ExposureZonePowerLevelFinderPro pro) {
        powerLevelFinder = pro;
    }
}
