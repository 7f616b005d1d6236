package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Changes are ignored while isUpdating is set during a scroll. The scroll listener reports the
 * settled item instead.
 */
class ExposureZoneFinderProEWheelChangeListener implements OnWheelChangedListener {
    final ExposureZoneFinderPro exposureZoneFinder;

    @Override
    public void onChanged(WheelView wheelView, int i, int i1) {
        if (!exposureZoneFinder.isUpdating) exposureZoneFinder.onApertureFeetChanged(i1);
    }

    ExposureZoneFinderProEWheelChangeListener(ExposureZoneFinderPro pro) {
        exposureZoneFinder = pro;
    }
}
