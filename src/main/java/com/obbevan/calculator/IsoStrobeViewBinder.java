/*
 * Builds the strobe spinner's row label from the cursor's mfr, model and zoom columns, taking over
 * binding for column index 1 and leaving every other column to the adapter's own binding.
 */
package com.obbevan.calculator;

import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.TextView;

/**
 * Spinner row text is "maker model@zoom". For example, "M", "X2" and "50" give "M X2@50", and an
 * empty or null zoom gives "M X2".
 */
class IsoStrobeViewBinder implements SimpleCursorAdapter.ViewBinder {

  final IsoSpinnerQueryHandler queryHandler;

  IsoStrobeViewBinder(IsoSpinnerQueryHandler queryHandler) {
    this.queryHandler = queryHandler;
  }

  @Override
  public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
    boolean isDataBound = false;
  
    //bind manufacturer/model
    if (columnIndex == 1) {
      // All three values come from named columns, so the cursor must carry mfr, model and zoom no
      // matter which column index 1 is.
      String mfr = cursor.getString(cursor.getColumnIndex("mfr"));
      String model = cursor.getString(cursor.getColumnIndex("model"));
      String zoom = cursor.getString(cursor.getColumnIndex("zoom"));

      //zoom is optional
      if (zoom != null && zoom.length() != 0) {
        zoom = String.format("@%s", zoom);
      }
      else {
        zoom = "";
      }

      TextView strobeInfo = (TextView) view;
      // A null mfr or model prints as the word null, since String.format writes null that way.
      strobeInfo.setText(String.format("%s %s%s", mfr, model, zoom));

      //binding is handled here
      isDataBound = true;
    }

    return isDataBound;
  }
}
