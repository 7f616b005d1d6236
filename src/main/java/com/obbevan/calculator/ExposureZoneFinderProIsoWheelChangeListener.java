/*
 * Forwards ISO wheel changes to ExposureZoneFinderPro.onIsoWheelChanged with the new index, and
 * stays silent while the shared isoScrolling field is true. This way a drag reaches the finder
 * only through the matching scroll listener's final report.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Changes are ignored while isoScrolling is set during a scroll. The scroll listener reports the
 * settled item instead.
 */
class ExposureZoneFinderProIsoWheelChangeListener implements OnWheelChangedListener {
    final ExposureZoneFinderPro exposureZoneFinder;

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (!exposureZoneFinder.isoScrolling) exposureZoneFinder.onIsoWheelChanged(newValue);
    }

    ExposureZoneFinderProIsoWheelChangeListener(ExposureZoneFinderPro pro) {
        exposureZoneFinder = pro;
    }
}
