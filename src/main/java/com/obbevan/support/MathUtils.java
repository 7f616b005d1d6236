/*
 * Static helpers for logarithms in any base, rounding to a step, and comparison within a
 * tolerance.
 */
package com.obbevan.support;

public class MathUtils {
  public static double logBase(double value, double newBase) {
    return Math.log(value) / Math.log(newBase);
  }
  
  public static double roundToStep(double value, double step, boolean roundUp) {
    if(step == 0) {
      step = 1;
    }
    double result = value / step;
    // Adding 0.5 before Math.round pushes exact multiples up as well: with step 1, both 2.0 and
    // 2.2 give 3.
    result = (roundUp ? Math.round(result + 0.5) : Math.round(result));
    
    return result * step;
  }
  
  public static boolean approximatelyEqual(double value1, double value2, int digits) {
    double delta = Math.pow(10, -digits);
    
    return Math.abs(value1 - value2) < delta;
  }
}
