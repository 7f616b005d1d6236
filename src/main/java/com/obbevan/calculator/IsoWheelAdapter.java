/*
 * Wheel adapter over the entries of the shared ISO speed table, each labelled "ISO/" plus the
 * speed's text. indexOf maps a speed to its wheel position by approximate value, and getItem(int)
 * maps a position back to its speed.
 */
package com.obbevan.calculator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obbevan.R;
import com.obbevan.support.IsoSpeed;
import com.obbevan.support.IsoSpeedTable;
import com.obbevan.support.MathUtils;

import java.util.ArrayList;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class IsoWheelAdapter extends AbstractWheelTextAdapter {

  private ArrayList isoLevels;

  protected IsoWheelAdapter(Context context) {
    super(context, R.layout.iso_wheel_layout, 0);
    // The list is raw, so each entry is cast to IsoSpeed when it is read.
    isoLevels = IsoSpeedTable.getInstance().getEntries();
    setItemTextResource(R.id.iso_level);
  }

  @Override
  public int getItemsCount() {
    return isoLevels.size();
  }

  /**
   * Returns the first position whose value is approximately equal to the given speed's value, with
   * 5 as the tolerance argument, or -1 when none matches.
   */
  public int indexOf(IsoSpeed speed) {
    int index;
    boolean found = false;

    for (index = 0; index < getItemsCount(); ++index) {
      if (MathUtils.approximatelyEqual(speed.getValue(), ((IsoSpeed)isoLevels.get(index)).getValue(), 5)) {
        found = true;
        break;
      }
    }

    // The flag is needed because after a full loop with no match, index equals the item count and
    // is not a valid position.
    return found ? index : -1;
  }
  
  @Override
  public View getItem(int index, View view, ViewGroup parent) {
    return super.getItem(index, view, parent);
  }

  @Override
  protected CharSequence getItemText(int index) {
    String isoLevel = ((IsoSpeed) isoLevels.get(index)).toString();
    return String.format("ISO/%s", isoLevel);
  }

  /**
   * This overload takes only an index and returns the table entry, unlike the view-building
   * getItem above.
   */
  public IsoSpeed getItem(int index) {
    return (IsoSpeed) isoLevels.get(index);
  }
}
