package com.obbevan.calculator;

import android.view.View;

/**
 * Hands the clicked view's context to loadStrobes; the view itself is not passed.
 */
class IsoFinderClickListener implements View.OnClickListener {
    final IsoFinder isoFinder;

    @Override
    public void onClick(View view) {
        isoFinder.loadStrobes(view.getContext());
    }

    IsoFinderClickListener(IsoFinder finder) {
        isoFinder = finder;
    }
}
