/*
 * Forwards strobe wheel changes to ExposureZoneFinderPro.onStrobeWheelChanged with the new index,
 * and stays silent while strobeScrolling is true. As a result, a drag does not produce one call
 * for each strobe passed on the way.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Changes are ignored while strobeScrolling is set during a scroll. The scroll listener reports the
 * settled item instead.
 */
class ExposureZoneFinderProStrobeWheelChangeListener implements OnWheelChangedListener {
    final ExposureZoneFinderPro exposureZoneFinder;

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (!exposureZoneFinder.strobeScrolling) exposureZoneFinder.onStrobeWheelChanged(newValue);
    }

    ExposureZoneFinderProStrobeWheelChangeListener(ExposureZoneFinderPro pro) {
        exposureZoneFinder = pro;
    }
}
