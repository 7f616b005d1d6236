/*
 * Reruns loadStrobes on the IsoFinder that it reaches through an IsoSpinnerQueryHandler whenever a
 * strobe is picked in the spinner, passing the spinner's context.
 */
package com.obbevan.calculator;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards every strobe selection to the finder. Position and id are ignored, and clearing the
 * selection does nothing.
 */
class IsoStrobeSelectionListener implements AdapterView.OnItemSelectedListener {

  final IsoSpinnerQueryHandler queryHandler;
  
  IsoStrobeSelectionListener(IsoSpinnerQueryHandler queryHandler) {
    this.queryHandler = queryHandler;
  }
  
  @Override
  public void onItemSelected(AdapterView adapter, View parent, int position, long id) {
    // The finder is read from the handler on each call, not captured at construction.
    queryHandler.isoFinder.loadStrobes(adapter.getContext());
  }

  @Override
  public void onNothingSelected(AdapterView parent) {
  }
}
