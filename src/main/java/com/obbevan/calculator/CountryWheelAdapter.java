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
public class CountryWheelAdapter extends AbstractWheelTextAdapter {

  private PowerLevel[] countries;

  protected CountryWheelAdapter(Context context) {
    super(context, R.layout.country_layout, 0);
    // A zero-length array argument makes toArray allocate one of the right size.
    countries = (PowerLevel[]) PowerLevel.getFractionalLevels().toArray(new PowerLevel[0]);
    setItemTextResource(R.id.country_name);
  }

  @Override
  public int getItemsCount() {
    return countries.length;
  }

  /**
   * Matches with compareTo == 0, not equals. Returns the first match, or -1 if none matches; a
   * null power throws.
   */
  public int indexOf(PowerLevel power) {
    int index;
    boolean found = false;

    for (index = 0; index < countries.length; ++index) {
      if (power.compareTo(countries[index]) == 0) {
        found = true;
        break;
      }
    }

    return found ? index : -1;
  }
  
  @Override
  public View getItem(int index, View view, ViewGroup view2) {
    View countryCell = super.getItem(index, view, view2);
    return countryCell;
  }

  @Override
  protected CharSequence getItemText(int index) {
    return countries[index].toString();
  }

  public PowerLevel getItem(int index) {
    return countries[index];
  }
}
