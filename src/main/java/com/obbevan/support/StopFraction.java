/*
 * Aperture stop fractions, each with a suffix label that is empty for whole stops; the selected
 * one is read from AppSettings.
 */
package com.obbevan.support;

import com.obbevan.AppSettings;

public enum StopFraction {
  Whole(""),
  Half("+1/2"),
  Third("+1/3"),
  Fourth("+1/4")
  ;
  
  private final String label;
  
  private StopFraction(String label) {
    this.label = label;
  }
  
  public static StopFraction getSelected() {
    return AppSettings.getStopFraction();
  }
}
