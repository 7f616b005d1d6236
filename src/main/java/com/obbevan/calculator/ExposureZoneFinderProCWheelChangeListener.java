package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Changes are ignored while isDirty is set during a scroll. The scroll listener reports the
 * settled item instead.
 */
class ExposureZoneFinderProCWheelChangeListener implements OnWheelChangedListener {
    final ExposureZoneFinderPro exposureZoneFinder;

    @Override
    public void onChanged(WheelView wheelView, int i, int i1) {
        if (!exposureZoneFinder.isDirty) exposureZoneFinder.onIsoWheelChanged(i1);
    }

    ExposureZoneFinderProCWheelChangeListener(ExposureZoneFinderPro pro) {
        exposureZoneFinder = pro;
    }
}
