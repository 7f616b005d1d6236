/*
 * Holds a fixed list of ISO speeds from 6 to 102400, each stored as an exponent where 0 is ISO 100
 * and each whole unit doubles the speed, tagged as a whole, half or third step. One lazily created
 * instance filters the list by the step size chosen in settings. It then finds the entry nearest a
 * given exponent or nearest a given sqrt(2)-based factor, and applySpeed saves the chosen exponent
 * back to settings. formatIso turns a factor into a label that is a power-of-two multiple of ISO
 * 100.
 */
package com.obbevan.support;

import com.obbevan.AppSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Locale;

public class IsoSpeedTable {
  private static IsoSpeedTable instance;
  /**
   * Every ISO speed in insertion order with all step sizes mixed; the filtered views are built
   * from this list.
   */
  private ArrayList entries = new ArrayList();
  
  private IsoSpeed addEntry(String label, double value, StepSize step) {
    IsoSpeed result = new IsoSpeed();
    result.setLabel(label);
    result.setValue(value);
    result.setStep(step);
    
    entries.add(result);
    
    return result;
  }
  
  protected IsoSpeedTable() {
    // Values count stops from ISO 100, for example 12 at -3 and 800 at 3, with two thirds and one
    // half between each pair of whole stops, 57 entries in all.
    addEntry("6", -4, StepSize.WHOLE);
    addEntry("8", -11d / 3d, StepSize.THIRD);
    addEntry("9", -3.5, StepSize.HALF);
    addEntry("10", -10d / 3d, StepSize.THIRD);
    addEntry("12", -3, StepSize.WHOLE);
    addEntry("16", -8d / 3d, StepSize.THIRD);
    addEntry("18", -2.5, StepSize.HALF);
    addEntry("20", -7d / 3d, StepSize.THIRD);
    addEntry("25", -2, StepSize.WHOLE);
    addEntry("32", -5d / 3d, StepSize.THIRD);
    addEntry("35", -1.5, StepSize.HALF);
    addEntry("40", -1.3333333333333335, StepSize.THIRD);
    addEntry("50", -1, StepSize.WHOLE);
    addEntry("64", -0.6666666666666667, StepSize.THIRD);
    addEntry("70", -0.5, StepSize.HALF);
    addEntry("80", -0.33333333333333337, StepSize.THIRD);
    addEntry("100", 0, StepSize.WHOLE);
    addEntry("125", 1d / 3d, StepSize.THIRD);
    addEntry("140", .5, StepSize.HALF);
    addEntry("160", 2d / 3d, StepSize.THIRD);
    addEntry("200", 1, StepSize.WHOLE);
    addEntry("250", 4d / 3d, StepSize.THIRD);
    addEntry("280", 1.5, StepSize.HALF);
    addEntry("320", 1.6666666666666665, StepSize.THIRD);
    addEntry("400", 2, StepSize.WHOLE);
    addEntry("500", 7d / 3d, StepSize.THIRD);
    addEntry("560", 2.5, StepSize.HALF);
    addEntry("640", 8d / 3d, StepSize.THIRD);
    addEntry("800", 3, StepSize.WHOLE);
    addEntry("1000", 10d / 3d, StepSize.THIRD);
    addEntry("1100", 3.5, StepSize.HALF);
    addEntry("1250", 11d / 3d, StepSize.THIRD);
    addEntry("1600", 4, StepSize.WHOLE);
    addEntry("2000", 13d / 3d, StepSize.THIRD);
    addEntry("2200", 4.5, StepSize.HALF);
    addEntry("2500", 14d / 3d, StepSize.THIRD);
    addEntry("3200", 5, StepSize.WHOLE);
    addEntry("4000", 16d / 3d, StepSize.THIRD);
    addEntry("4400", 5.5, StepSize.HALF);
    addEntry("5000", 17d / 3d, StepSize.THIRD);
    addEntry("6400", 6, StepSize.WHOLE);
    addEntry("8000", 19d / 3d, StepSize.THIRD);
    addEntry("8800", 6.5, StepSize.HALF);
    addEntry("10000", 20d / 3d, StepSize.THIRD);
    addEntry("12800", 7, StepSize.WHOLE);
    addEntry("16000", 22d / 3d, StepSize.THIRD);
    addEntry("17600", 7.5, StepSize.HALF);
    addEntry("20000", 23d / 3d, StepSize.THIRD);
    addEntry("25600", 8, StepSize.WHOLE);
    addEntry("32000", 25d / 3d, StepSize.THIRD);
    addEntry("35200", 8.5, StepSize.HALF);
    addEntry("40000", 26d / 3d, StepSize.THIRD);
    addEntry("51200", 9, StepSize.WHOLE);
    addEntry("64000", 28d / 3d, StepSize.THIRD);
    addEntry("70400", 9.5, StepSize.HALF);
    addEntry("80000", 29d / 3d, StepSize.THIRD);
    addEntry("102400", 10, StepSize.WHOLE);
  }

  public static IsoSpeedTable getInstance() {
    if(instance==null)
      instance = new IsoSpeedTable();

    return instance;
  }

  public static String formatIso(double val) {
    // Rounds the sqrt(2) logarithm of val to the nearest whole number k.
    double logBase2 = MathUtils.roundToStep(MathUtils.logBase(val, Math.sqrt(2)), 1, false);
    
    double newVal = Math.pow(Math.sqrt(2), logBase2);
    // The logarithms cancel to round(2 to the k): val 2 gives k 2 and ISO/400, and val 1.4142
    // gives k 1 and ISO/200.
    long isoVal = Math.round(Math.pow(2, MathUtils.logBase(newVal, Math.sqrt(2)) + MathUtils.logBase(100, 2)) / 100d);
    // Results under 1 are clamped, including those from zero or negative input, so the lowest
    // label is ISO/100; val 0.5 gives k -2, then 0.25, which rounds to 0 and becomes 1.
    if(isoVal < 1)
      isoVal=1;
    
    double isoRounded = isoVal * 100.0;
    
    return String.format(Locale.getDefault(), "ISO/%.0f", isoRounded);
  }
  
  // Store the given ISO speed, falling back to the one closest to a factor of 1
	public IsoSpeed applySpeed(IsoSpeed spd) {
	  // A null speed falls back to the entry whose factor is nearest 1, which is ISO 100 in every
	  // step list.
	  if(spd == null) {
	    spd = findClosest(1);
	  }
	  // Persists the exponent, not the label.
	  AppSettings.setIsoValue(spd.getValue());

	  return spd;
	}
	
  /**
   * Returns a new list on each call holding the whole steps plus the given step size, sorted
   * ascending; passing WHOLE gives the 15 whole-stop speeds.
   */
  public ArrayList getEntriesFor(StepSize step) {
    EnumSet additional = EnumSet.of(StepSize.WHOLE);
    additional.add(step);

    ArrayList result = new ArrayList();
    IsoSpeed is;
    for (Iterator i = entries.iterator(); i.hasNext();) {
      is = (IsoSpeed)i.next();
      if(additional.contains(is.getStep())) {
        result.add(is);
      }
    }

    Collections.sort(result, new IsoSpeedComparator(this));    

    return result;
  }

	/**
	 * Reads the saved exponent, passing 0 to getIsoValue, and maps it to the nearest entry in the
	 * current step list.
	 */
	public IsoSpeed findDefault() {
	  return findClosestByValue(AppSettings.getIsoValue(0));
	}

	public IsoSpeed findClosestByValue(double val) {
	  IsoSpeed closest = null;
	  
	  double delta = Double.MAX_VALUE;
	  
	  IsoSpeed spd;
	  for (Iterator i = getEntries().iterator(); i.hasNext();) {
      spd = (IsoSpeed)i.next();
      double curDelta = Math.abs(spd.getValue() - val);
      // The strict comparison keeps the lower entry on a tie: 0.25 with half steps is equally far
      // from ISO 100 and ISO 140, so ISO 100 is returned. A NaN input never beats the starting
      // delta and returns null.
      if(curDelta < delta) {
        delta = curDelta;
        closest = spd;
      }
    }
	  
	  return closest;
	}
	
	public IsoSpeed findClosest(double val) {
	  return findClosestByFactor(val);
	}

  public ArrayList getEntries() {
    // The step size is read from settings on each call.
    return getEntriesFor(StepSize.getCurrent());
  }
  
  public IsoSpeed findClosestByFactor(double val) {
    IsoSpeed closest = null;
    
    double delta = Double.MAX_VALUE;
    
    IsoSpeed spd;
    for (Iterator i = getEntries().iterator(); i.hasNext();) {
      spd = (IsoSpeed)i.next();
      // Compares against sqrt(2) to the exponent rather than the exponent itself, so val 2 matches
      // exponent 2, ISO 400, the same speed formatIso(2) prints.
      double curDelta = Math.abs(spd.getFactor() - val);
      if(curDelta < delta) {
        delta = curDelta;
        closest = spd;
      }
    }
    
    return closest;
  }
}
