/*
 * Supplies a wheel with the fractional power levels, which are read once into an array at
 * construction: the array's length is the item count, each item's text is its toString, and
 * indexOf maps a level back to its wheel position.
 */
package com.obbevan.calculator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obbevan.R;
import com.obbevan.support.PowerLevel;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * Wheel of the fractional power levels, each labelled by its toString().
 */
public class PowerLevelWheelAdapter extends AbstractWheelTextAdapter {

  private PowerLevel[] levels;

  protected PowerLevelWheelAdapter(Context context) {
    super(context, R.layout.country_layout, 0);
    // A zero-length array argument makes toArray allocate one of the right size.
    levels = (PowerLevel[]) PowerLevel.getFractionalLevels().toArray(new PowerLevel[0]);
    setItemTextResource(R.id.country_name);
  }

  @Override
  public int getItemsCount() {
    return levels.length;
  }

  /**
   * Matches with compareTo == 0, not equals. Returns the first match, or -1 if none matches; a
   * null power throws.
   */
  public int indexOf(PowerLevel power) {
    int index;
    boolean found = false;

    for (index = 0; index < levels.length; ++index) {
      if (power.compareTo(levels[index]) == 0) {
        found = true;
        break;
      }
    }

    // The flag is needed because index equals levels.length after a full scan, which is not a
    // valid position; for example, no match among 8 levels leaves index at 8, but the method
    // returns -1.
    return found ? index : -1;
  }
  
  @Override
  public View getItem(int index, View view, ViewGroup parent) {
    return super.getItem(index, view, parent);
  }

  @Override
  protected CharSequence getItemText(int index) {
    return levels[index].toString();
  }

  /**
   * Returns the level object, unlike the overload that returns a View; an index outside 0 to
   * length-1 throws.
   */
  public PowerLevel getItem(int index) {
    return levels[index];
  }
}
