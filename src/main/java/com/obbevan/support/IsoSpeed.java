/*
 * One ISO table entry: a display label, an exponent value and the step size group it belongs to.
 */
package com.obbevan.support;

public class IsoSpeed {
  private String label;
  private double value;
  private StepSize step;
  
  public double getValue() {
    return value;
  }
  public void setValue(double value) {
    this.value = value;
  }
  public void setStep(StepSize step) {
    this.step = step;
  }
  public void setLabel(String label) {
    this.label = label;
  }
  public StepSize getStep() {
    return step;
  }
  public double getFactor() {
    // The factor is sqrt(2) raised to the exponent, rounded to four decimals: exponent 1 gives
    // 1.4142 and exponent 2 gives 2.0.
    return Math.round(Math.pow(Math.sqrt(2), value) * 10000.0) / 10000.0;
  }
  
  @Override
  public String toString() {
    return label;
  }
}
