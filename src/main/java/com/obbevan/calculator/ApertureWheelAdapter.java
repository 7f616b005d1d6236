/*
 * Supplies an aperture wheel with one text row per ApertureValue, copied from ApertureTable when
 * the adapter is built and shown in the country_layout item's country_name view. indexOf maps an
 * aperture back to a wheel position, and getItem(int) maps a position to its aperture, so the two
 * are inverse for labels that are unique.
 */
package com.obbevan.calculator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obbevan.R;
import com.obbevan.support.ApertureTable;
import com.obbevan.support.ApertureValue;

import java.util.ArrayList;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * Wheel of the ApertureTable apertures, each shown as "f/" plus its toString(); a value printing
 * "5.6" shows "f/5.6".
 */
public class ApertureWheelAdapter extends AbstractWheelTextAdapter {

  private ArrayList apertures;

  protected ApertureWheelAdapter(Context context) {
    // The text view id is passed as 0 here and set afterwards through setItemTextResource.
    super(context, R.layout.country_layout, 0);
    // The entries go into a new list owned by this adapter, so changing it leaves the table's
    // collection alone.
    apertures = new ArrayList();

    // A snapshot taken at construction: apertures added to the table afterwards do not appear on
    // this wheel.
    for (ApertureValue aperture : (Iterable<ApertureValue>) ApertureTable.getInstance().getApertures()) {
      apertures.add(aperture);
    }
    
    setItemTextResource(R.id.country_name);
  }

  @Override
  public int getItemsCount() {
    return apertures.size();
  }

  /**
   * Matches on label, ignoring case. Returns the first match, or -1 if none matches; a null
   * aperture or label throws.
   */
  public int indexOf(ApertureValue aperture) {
    int index;
    boolean found = false;

    // index is declared outside the loop so that it survives the break; when nothing matches it
    // ends at size(), and found turns that into -1.
    for (index = 0; index < apertures.size(); ++index) {
      if (aperture.getLabel().equalsIgnoreCase(((ApertureValue)apertures.get(index)).getLabel())) {
        found = true;
        break;
      }
    }

    return found ? index : -1;
  }
  
  @Override
  public View getItem(int index, View view, ViewGroup parent) {
    return super.getItem(index, view, parent);
  }

  @Override
  protected CharSequence getItemText(int index) {
    // The base adapter puts this text into the country_name view chosen in the constructor; an
    // index outside the list throws.
    return String.format("f/%s", ((ApertureValue) apertures.get(index)).toString());
  }

  public ApertureValue getItem(int index) {
    return (ApertureValue) apertures.get(index);
  }
}
