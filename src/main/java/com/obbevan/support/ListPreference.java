/*
 * Android list preference whose summary shows the chosen entry's text. The summary is set when the
 * initial value loads and again when the dialog closes with a positive result; a cancelled dialog
 * leaves it unchanged.
 */
package com.obbevan.support;

import android.content.Context;
import android.util.AttributeSet;

public class ListPreference extends android.preference.ListPreference {
  public ListPreference(Context context, AttributeSet attrs) {
    super(context, attrs); 
  }

  @Override
  protected void onDialogClosed(boolean positiveResult) {
      super.onDialogClosed(positiveResult);
      if (positiveResult) {
          setSummary(getEntry());          
      }
  }

  @Override
  protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
      super.onSetInitialValue(restoreValue, defaultValue);
      setSummary(getEntry());
  }
}
