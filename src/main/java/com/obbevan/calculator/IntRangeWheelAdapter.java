/*
 * Wheel adapter over the consecutive integers start to start+count-1, each labelled with a unit
 * suffix; getValue turns a wheel index back into its integer.
 */
package com.obbevan.calculator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class IntRangeWheelAdapter extends AbstractWheelTextAdapter {
  private int[] values;
  private String unit;

  public IntRangeWheelAdapter(
    Context context,
    int layoutId,
    int textId,
    int count,
    int start,
    String unit) {

    // The item text resource is passed as 0 here and set to textId once the values are built.
    super(context, layoutId, 0);

    values = new int[count];
    this.unit = unit;

    for (int x = 0; x < count; ++x) {
      values[x] = start + x;
    }

    setItemTextResource(textId);
  }

  @Override
  public int getItemsCount() {
    return values.length;
  }

  @Override
  public View getItem(int index, View view, ViewGroup parent) {
    return super.getItem(index, view, parent);
  }

  @Override
  protected CharSequence getItemText(int index) {
    // For example, start 10, count 3 and unit "m" give the labels "10 m", "11 m" and "12 m".
    return String.format("%s %s", values[index], unit);
  }

  public int getValue(int index) {
    return values[index];
  }
}
