package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Forwards the new item index only while loaded is false; once loaded is set, changes are dropped.
 */
class ApertureFinderWheelChangeListener implements OnWheelChangedListener {
    final ApertureFinder apertureFinder;

    @Override
    public void onChanged(WheelView wheel, int i, int i1) {
        if (!apertureFinder.loaded) apertureFinder.onFlashWheelChanged(i1);
    }

    ApertureFinderWheelChangeListener(ApertureFinder finder) {
        apertureFinder = finder;
    }
}
