/*
 * Mutable record of one aperture entry: a label, a rounded f-number, a stop fraction that defaults
 * to Whole, and a separate exact value that findNearest overwrites with the requested figure.
 */
package com.obbevan.support;

/**
 * Defines a practical aperture measurement, adjusted for the selected granularity
 */
public class ApertureValue {
  private double value;
  private StopFraction fraction = StopFraction.Whole;
  private String label;
  private double exactValue;
  
  public double getValue() {
    return value;
  }
  public void setValue(double value) {
    this.value = value;
  }
  public void setFraction(StopFraction fraction) {
    this.fraction = fraction;
  }
  public void setLabel(String label) {
    this.label = label;
  }
  public String getLabel() {
    return label;
  }
  public void setExactValue(double exactValue) {
    this.exactValue = exactValue;
  }
  public StopFraction getFraction() {
    return fraction;
  }
  
  /**
   * The text form is the label alone, so entries with duplicate labels print alike.
   */
  @Override
  public String toString() {
    return label;
  }
}
