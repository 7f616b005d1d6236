/*
 * Calls saveIfReady on the ExposureZoneFinderPro each time an item is selected. Losing the
 * selection, in onNothingSelected, triggers nothing.
 */
package com.obbevan.calculator;

import android.view.View;
import android.widget.AdapterView;

class ExposureZoneFinderProSelectionListener implements AdapterView.OnItemSelectedListener {
    final ExposureZoneFinderPro exposureZoneFinder;

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        exposureZoneFinder.saveIfReady();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    ExposureZoneFinderProSelectionListener(ExposureZoneFinderPro pro) {
        exposureZoneFinder = pro;
    }
}
