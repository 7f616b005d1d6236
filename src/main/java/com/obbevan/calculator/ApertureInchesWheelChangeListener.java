/*
 * Pairs with ApertureInchesWheelScrollListener through ApertureFinder.inchesScrolling. The inches
 * wheel therefore reaches onInchesWheelChanged once per scroll, from that listener, and directly
 * from here for any change made outside a scroll.
 */
package com.obbevan.calculator;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Forwards the new item index only while inchesScrolling is false; during a scroll, changes are
 * dropped.
 */
class ApertureInchesWheelChangeListener implements OnWheelChangedListener {
    final ApertureFinder apertureFinder;

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (!apertureFinder.inchesScrolling) apertureFinder.onInchesWheelChanged(newValue);
    }

    ApertureInchesWheelChangeListener(ApertureFinder finder) {
        apertureFinder = finder;
    }
}
