/*
 * Binds each strobe row of a cursor to a list item, filling the name, zoom and power-reduction
 * text views by column name rather than through the from/to mapping.
 */
package com.obbevan;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.TextView;

/**
 * Strobe list rows: make and model, zoom, and the power reduction when there is one.
 */
public class StrobeCursorAdapter extends SimpleCursorAdapter {

	public StrobeCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
		// Flags 0 means the adapter neither requeries nor registers a content observer on the
		// cursor.
		super(context, layout, c, from, to, 0);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// The cursor's projection has to include mfr, model, zoom and reduce_stops, because
		// getColumnIndex returns -1 for a missing column.
		String mfr = cursor.getString(cursor.getColumnIndex("mfr"));
		String model = cursor.getString(cursor.getColumnIndex("model"));
		((TextView) view.findViewById(R.id.strobe_name)).setText(String.format("%s %s", mfr, model));
		((TextView) view.findViewById(R.id.strobe_description)).setText(cursor.getString(cursor.getColumnIndex("zoom")));

		// reduce_stops counts half stops, as the editor's seek bar stores them.
		int reduceStops = cursor.getInt(cursor.getColumnIndex("reduce_stops"));
		// Halved into stops; for example, reduce_stops 3 passes 1.5 to the format string, and 0 or
		// less leaves the view empty.
		String reduction = (reduceStops > 0) ? context.getString(R.string.ReduceStrobePower, reduceStops * 0.5F) : "";
		((TextView) view.findViewById(R.id.strobe_powerReduced)).setText(reduction);
	}
}
