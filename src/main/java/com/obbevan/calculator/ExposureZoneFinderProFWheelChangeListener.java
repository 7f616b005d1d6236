package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Changes are ignored while isActive is set during a scroll. The scroll listener reports the
 * settled item instead.
 */
class ExposureZoneFinderProFWheelChangeListener implements OnWheelChangedListener {
    final ExposureZoneFinderPro exposureZoneFinder;

    @Override
    public void onChanged(WheelView wheelView, int i, int i1) {
        if (!exposureZoneFinder.isActive) exposureZoneFinder.onApertureInchesChanged(i1);
    }

    ExposureZoneFinderProFWheelChangeListener(ExposureZoneFinderPro pro) {
        exposureZoneFinder = pro;
    }
}
