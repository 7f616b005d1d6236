/*
 * Passes each calculation result, with its id and flash settings, to the
 * ExposureZonePowerLevelFinderPro it holds by calling updateResults.
 */
package com.obbevan.calculator;

import com.obbevan.CalculationListener;
import com.obbevan.support.FlashSettings;

class ExposureZonePowerLevelFinderProResultListener implements CalculationListener {
    final ExposureZonePowerLevelFinderPro powerLevelFinder;

    @Override
    public void onResult(int id, FlashSettings settings) {
        powerLevelFinder.updateResults(id, settings);
    }

    ExposureZonePowerLevelFinderProResultListener(ExposureZonePowerLevelFinderPro pro) {
        powerLevelFinder = pro;
    }
}
