/*
 * Listens to an aperture spinner for an IsoFinder and answers any selection by calling loadStrobes
 * with the spinner's own context, so the listener needs no Context of its own.
 */
package com.obbevan.calculator;

import android.view.View;
import android.widget.AdapterView;

/**
 * Every aperture selection triggers a full recalculation. Clearing the selection leaves the current
 * results as they are.
 */
class IsoApertureSelectionListener implements AdapterView.OnItemSelectedListener {
    final IsoFinder isoFinder;

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // position and id go unused.
        isoFinder.loadStrobes(adapterView.getContext());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    IsoApertureSelectionListener(IsoFinder finder) {
        isoFinder = finder;
    }
}
