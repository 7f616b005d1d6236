/*
 * Wheel adapter that copies each row of a strobe cursor into parallel arrays of ids,
 * maker-and-model names, zoom descriptions and power-reduction notes when it is built, so the
 * wheel does not read the cursor later. The name is the item's main text. getItem also fills the
 * description and reduction views. indexOfId and getId convert between database ids and wheel
 * positions.
 */
package com.obbevan.calculator;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbevan.R;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class StrobeWheelAdapter extends AbstractWheelTextAdapter {

  private int count;
  private long[] ids;
  private String[] names;
  private String[] descriptions;
  private String[] reductions;

  protected StrobeWheelAdapter(Context context, Cursor c) {
    super(context, R.layout.strobe_wheel_item, 0);
    // The arrays are sized to getCount(). A loader hands the same cursor back on a restart, left
    // after its last row, so it is moved before the first row here.
    count = c.getCount();
    ids = new long[count];
    names = new String[count];
    descriptions = new String[count];
    reductions = new String[count];
    // pos starts at -1 and is incremented before use, so the first row lands in slot 0.
    int pos = -1;
    c.moveToPosition(-1);
    while (c.moveToNext()) {
      ++pos;
      String mfr = c.getString(c.getColumnIndex("mfr"));
      String model = c.getString(c.getColumnIndex("model"));
      String zoom = c.getString(c.getColumnIndex("zoom"));
      int reduceStops = c.getInt(c.getColumnIndex("reduce_stops"));
      String name = String.format("%s %s", mfr, model);
      String reduction = "";

      // reduce_stops counts half stops: 1 gives "(reduced 0.5 stops)", 2 gives "(reduced 1.0
      // stop)", 3 gives "(reduced 1.5 stops)". Zero or less leaves the note empty.
      if (reduceStops > 0) {
        reduction = String.format(
          "(reduced %.1f stop%s)",
          reduceStops * (1 / 2d),
          reduceStops == 2 ? "" : "s");
      }
      
      // The id is read with getInt and widened to long.
      ids[pos] = c.getInt(c.getColumnIndex("_id"));
      names[pos] = name;
      descriptions[pos] = String.format("%s", zoom);
      reductions[pos] = reduction;
    }
    
    setItemTextResource(R.id.strobe_name);
  }

  @Override
  public int getItemsCount() {
    return count;
  }

  /**
   * An id that is not found yields 0, the same position as the first strobe.
   */
  public int indexOfId(long id) {
    int index = 0;
  
    for (int x = 0; x < count; ++x) {
      if (ids[x] == id) {
        index = x;
        break;
      }
    }
    
    return index;
  }
  
  /**
   * The base class builds the cell and sets the name in strobe_name; the description and reduction
   * are then set in the same cell.
   */
  @Override
  public View getItem(int index, View view, ViewGroup parent) {
    View cell = super.getItem(index, view, parent);
    TextView descriptionView = (TextView)cell.findViewById(R.id.strobe_description);
    descriptionView.setText(descriptions[index]);
    TextView reductionView = (TextView)cell.findViewById(R.id.strobe_powerReduced);
    reductionView.setText(reductions[index]);
    
    return cell;
  }

  @Override
  protected CharSequence getItemText(int index) {
    return String.format("%s", names[index]);
  }

  public long getId(int index) {
    return ids[index];
  }
}
