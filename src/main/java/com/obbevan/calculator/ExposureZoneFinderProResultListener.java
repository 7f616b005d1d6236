/*
 * Passes each calculation result, with its id and flash settings, to the ExposureZoneFinderPro it
 * was built with by calling updateResults.
 */
package com.obbevan.calculator;

import com.obbevan.CalculationListener;
import com.obbevan.support.FlashSettings;

class ExposureZoneFinderProResultListener implements CalculationListener {
    final ExposureZoneFinderPro exposureZoneFinder;

    @Override
    public void onResult(int id, FlashSettings settings) {
        exposureZoneFinder.updateResults(id, settings);
    }

    ExposureZoneFinderProResultListener(ExposureZoneFinderPro pro) {
        exposureZoneFinder = pro;
    }
}
