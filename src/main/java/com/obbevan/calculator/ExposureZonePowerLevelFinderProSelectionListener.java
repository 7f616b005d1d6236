/*
 * Calls saveIfReady on the ExposureZonePowerLevelFinderPro each time an item is selected. Having
 * nothing selected triggers no save, since onNothingSelected is empty.
 */
package com.obbevan.calculator;

import android.view.View;
import android.widget.AdapterView;

class ExposureZonePowerLevelFinderProSelectionListener implements AdapterView.OnItemSelectedListener {
    final ExposureZonePowerLevelFinderPro powerLevelFinder;

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        powerLevelFinder.saveIfReady();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    ExposureZonePowerLevelFinderProSelectionListener(ExposureZonePowerLevelFinderPro pro) {
        powerLevelFinder = pro;
    }
}
