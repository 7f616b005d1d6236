package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Changes are ignored while isPaused is set during a scroll. The scroll listener reports the
 * settled item instead.
 */
class ExposureZoneFinderProDWheelChangeListener implements OnWheelChangedListener {
    final ExposureZoneFinderPro exposureZoneFinder;

    @Override
    public void onChanged(WheelView wheelView, int i, int i1) {
        if (!exposureZoneFinder.isPaused) exposureZoneFinder.onStrobeWheelChanged(i1);
    }

    ExposureZoneFinderProDWheelChangeListener(ExposureZoneFinderPro pro) {
        exposureZoneFinder = pro;
    }
}
