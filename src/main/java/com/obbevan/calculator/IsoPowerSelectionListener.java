/*
 * Watches a power spinner for an IsoFinder and reruns loadStrobes on every selection, using the
 * spinner's context; which item was chosen is not passed along.
 */
package com.obbevan.calculator;

import android.view.View;
import android.widget.AdapterView;

/**
 * Every power selection triggers a full recalculation. Clearing the selection leaves the current
 * results as they are.
 */
class IsoPowerSelectionListener implements AdapterView.OnItemSelectedListener {
    final IsoFinder isoFinder;

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // position and id are not read.
        isoFinder.loadStrobes(adapterView.getContext());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    IsoPowerSelectionListener(IsoFinder finder) {
        isoFinder = finder;
    }
}
