package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * Holds isActive for the whole scroll so per-step changes are dropped. At the end it reports
 * apertureInchesWheel's current item exactly once.
 */
class ExposureZonePowerLevelFinderProFWheelScrollListener implements OnWheelScrollListener {
    final ExposureZonePowerLevelFinderPro powerLevelFinder;

    @Override
    public void onScrollingStarted(WheelView wheelView) {
        powerLevelFinder.isActive = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheelView) {
        powerLevelFinder.isActive = false;
        powerLevelFinder.onApertureInchesChanged(powerLevelFinder.apertureInchesWheel.getCurrentItem());
    }

    ExposureZonePowerLevelFinderProFWheelScrollListener(ExposureZonePowerLevelFinderPro pro) {
        powerLevelFinder = pro;
    }
}
