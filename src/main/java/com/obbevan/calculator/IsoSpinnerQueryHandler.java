package com.obbevan.calculator;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;

/**
 * Builds the strobe spinner when the asynchronous strobe query returns, on the thread that created
 * this handler.
 */
class IsoSpinnerQueryHandler extends AsyncQueryHandler {

  final IsoFinder isoFinder;
  private Context context;

  public IsoSpinnerQueryHandler(IsoFinder isoFinder, Context context, ContentResolver cr) {
    super(cr);
    this.isoFinder = isoFinder;
    this.context = context;
  }

  @Override
  protected void onQueryComplete(int token, Object cookie, Cursor c) {

    // Only "mfr" is mapped; IsoStrobeViewBinder replaces that text with maker, model and zoom. Flag 0
    // means the adapter does not watch the cursor for changes.
    SimpleCursorAdapter simpleAdapter = new SimpleCursorAdapter(
      context,
      android.R.layout.simple_spinner_item,
      c,
      new String[] { "mfr" },
      new int[] { android.R.id.text1 },
      0);
    
    simpleAdapter.setViewBinder(new IsoStrobeViewBinder(this));
    simpleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    isoFinder.strobeSpinner.setAdapter(simpleAdapter);
    isoFinder.strobeSpinner.setOnItemSelectedListener(new IsoStrobeSelectionListener(this));
    // Runs only after the spinner has its adapter and selection listener.
    isoFinder.restoreSettings();
  }
}
