package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Changes are ignored while isLoading is set during a scroll. The scroll listener reports the
 * settled item instead.
 */
class ExposureZoneFinderProBWheelChangeListener implements OnWheelChangedListener {
    final ExposureZoneFinderPro exposureZoneFinder;

    @Override
    public void onChanged(WheelView wheelView, int i, int i1) {
        if (!exposureZoneFinder.isLoading) exposureZoneFinder.onPowerWheelChanged(i1);
    }

    ExposureZoneFinderProBWheelChangeListener(ExposureZoneFinderPro pro) {
        exposureZoneFinder = pro;
    }
}
