package com.obbevan.calculator;

import android.view.View;
import android.widget.AdapterView;

/**
 * Every mode selection triggers a full recalculation. Clearing the selection leaves the current
 * results as they are.
 */
class IsoFinderModeSelectionListener implements AdapterView.OnItemSelectedListener {
    final IsoFinder isoFinder;

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        isoFinder.loadStrobes(adapterView.getContext());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    IsoFinderModeSelectionListener(IsoFinder finder) {
        isoFinder = finder;
    }
}
