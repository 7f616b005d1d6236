/*
 * Builds a fixed table of f-numbers from f/1 to f/64, each computed as the square root of two
 * raised to its stop count, and serves views of it filtered by the stop fraction chosen in
 * settings. One lazily created instance holds the full list sorted by value. getAperturesFor
 * filters that list; findNearest, getSmallest and getLargest scan the filtered view, while
 * offsetAperture indexes the full list directly. The instance also listens to preference changes
 * and alerts its observers when the aperture granularity key changes.
 */
package com.obbevan.support;

import android.content.SharedPreferences;

import com.obbevan.AppSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;

public class ApertureTable implements SharedPreferences.OnSharedPreferenceChangeListener {
	private static ApertureTable instance;
	/**
	 * Full table with every fraction mixed, kept in ascending value order; offsetAperture depends
	 * on its layout of six entries per stop.
	 */
	private ArrayList apertures = new ArrayList();
	private SettingsObservable notifier;
	
	/**
	 * Same as the two-argument form but tags the entry with its fraction; entries built without
	 * one keep the Whole default.
	 */
	private ApertureValue createAperture(String label, double pow, StopFraction fraction) {
	  ApertureValue val = createAperture(label, pow);
	  val.setFraction(fraction);
	  return val;
	}
	
	private ApertureValue createAperture(String label, double pow) {
		// The f-number for pow stops is sqrt(2) to the pow, rounded to six decimals: pow 3 gives
		// 2.828427 and pow 5 gives 5.656854.
		double val = Math.round(Math.pow(Math.sqrt(2), pow) * 1000000.0) / 1000000.0;
		
		ApertureValue value = new ApertureValue();
		value.setLabel(label);
		value.setValue(val);
		// The exact value starts equal to the rounded one and is replaced only by findNearest.
		value.setExactValue(val);
		return value;
	}
  
	private void populate() {
		// Populate the hard-coded - albeit rounded - dropdown values
		apertures.add(createAperture("1", 0, StopFraction.Whole));
		apertures.add(createAperture("1.1", 1.0 / 4.0, StopFraction.Fourth));
		apertures.add(createAperture("1.1", 1.0 / 3.0, StopFraction.Third));
		apertures.add(createAperture("1.2", 1.0 / 2.0, StopFraction.Half));
		apertures.add(createAperture("1.2", 2.0 / 3.0, StopFraction.Third));
		apertures.add(createAperture("1.3", 3.0 / 4.0, StopFraction.Fourth));
		apertures.add(createAperture("1.4", 1, StopFraction.Whole));
		apertures.add(createAperture("1.5", 5.0 / 4.0, StopFraction.Fourth));
		apertures.add(createAperture("1.6", 4.0 / 3.0, StopFraction.Third));
		apertures.add(createAperture("1.7", 3.0 / 2.0, StopFraction.Half));
		apertures.add(createAperture("1.8", 1.6666666666666665, StopFraction.Third));
		apertures.add(createAperture("1.8", 7.0 / 4.0, StopFraction.Fourth));
		apertures.add(createAperture("2", 2, StopFraction.Whole));
		apertures.add(createAperture("2.2", 9.0 / 4.0, StopFraction.Fourth));
		apertures.add(createAperture("2.2", 7.0 / 3.0, StopFraction.Third));
		apertures.add(createAperture("2.4", 5.0 / 2.0, StopFraction.Half));
		apertures.add(createAperture("2.5", 8.0 / 3.0, StopFraction.Third));
		apertures.add(createAperture("2.6", 11.0 / 4.0, StopFraction.Fourth));
		apertures.add(createAperture("2.8", 3, StopFraction.Whole));
		apertures.add(createAperture("3.2", 13.0 / 4.0, StopFraction.Fourth));
		apertures.add(createAperture("3.2", 10.0 / 3.0, StopFraction.Third));
		apertures.add(createAperture("3.3", 7.0 / 2.0, StopFraction.Half));
		apertures.add(createAperture("3.5", 11.0 / 3.0, StopFraction.Third));
		apertures.add(createAperture("3.7", 15.0 / 4.0, StopFraction.Fourth));
		apertures.add(createAperture("4", 4, StopFraction.Whole));
		apertures.add(createAperture("4.4", 17.0 / 4.0, StopFraction.Fourth));
		apertures.add(createAperture("4.5", 13.0 / 3.0, StopFraction.Third));
		apertures.add(createAperture("4.8", 9.0 / 2.0, StopFraction.Half));
		apertures.add(createAperture("5", 14.0 / 3.0, StopFraction.Third));
		apertures.add(createAperture("5.2", 19.0 / 4.0, StopFraction.Fourth));
		apertures.add(createAperture("5.6", 5, StopFraction.Whole));
		apertures.add(createAperture("6.2", 21.0 / 4.0, StopFraction.Fourth));
		apertures.add(createAperture("6.3",16.0 / 3.0, StopFraction.Third));
		apertures.add(createAperture("6.7", 11.0 / 2.0, StopFraction.Half));
		apertures.add(createAperture("7.1", 17.0 / 3.0, StopFraction.Third));
		apertures.add(createAperture("7.3", 23.0 / 4.0, StopFraction.Fourth));
		apertures.add(createAperture("8", 6, StopFraction.Whole));
		apertures.add(createAperture("8.7", 25.0 / 4.0, StopFraction.Fourth));
		apertures.add(createAperture("9", 19.0 / 3.0, StopFraction.Third));
		apertures.add(createAperture("9.5", 13.0 / 2.0, StopFraction.Half));
		apertures.add(createAperture("10", 20.0 / 3.0, StopFraction.Third));
		apertures.add(createAperture("10", 27.0 / 4.0, StopFraction.Fourth));
		apertures.add(createAperture("11", 7, StopFraction.Whole));
		apertures.add(createAperture("12", 29.0 / 4.0, StopFraction.Fourth));
		apertures.add(createAperture("13", 22.0 / 3.0, StopFraction.Third));
		apertures.add(createAperture("13", 15.0 / 2.0, StopFraction.Half));
		apertures.add(createAperture("14", 23.0 / 3.0, StopFraction.Third));
		apertures.add(createAperture("15", 31.0 / 4.0, StopFraction.Fourth));
		apertures.add(createAperture("16", 8, StopFraction.Whole));
		apertures.add(createAperture("17", 33.0 / 4.0, StopFraction.Fourth));
		apertures.add(createAperture("18", 25.0 / 3.0, StopFraction.Third));
		apertures.add(createAperture("19", 17.0 / 2.0, StopFraction.Half));
		apertures.add(createAperture("20", 26.0 / 3.0, StopFraction.Third));
		apertures.add(createAperture("21", 35.0 / 4.0, StopFraction.Fourth));
		apertures.add(createAperture("22", 9, StopFraction.Whole));
		apertures.add(createAperture("25", 37.0 / 4.0, StopFraction.Fourth));
		apertures.add(createAperture("25", 28.0 / 3.0, StopFraction.Third));
		apertures.add(createAperture("27", 19.0 / 2.0, StopFraction.Half));
		apertures.add(createAperture("29", 29.0 / 3.0, StopFraction.Third));
		apertures.add(createAperture("29", 39.0 / 4.0, StopFraction.Fourth));
		apertures.add(createAperture("32", 10, StopFraction.Whole));
		apertures.add(createAperture("35", 41.0 / 4.0, StopFraction.Fourth));
		apertures.add(createAperture("36", 31.0 / 3.0, StopFraction.Third));
		apertures.add(createAperture("38", 21.0 / 2.0, StopFraction.Half));
		apertures.add(createAperture("40", 32.0 / 3.0, StopFraction.Third));
		apertures.add(createAperture("42", 43.0 / 4.0, StopFraction.Fourth));
		apertures.add(createAperture("45", 11, StopFraction.Whole));
		apertures.add(createAperture("49", 45.0 / 4.0, StopFraction.Fourth));
		apertures.add(createAperture("51", 34.0 / 3.0, StopFraction.Third));
		apertures.add(createAperture("54", 23.0 / 2.0, StopFraction.Half));
		apertures.add(createAperture("57", 35.0 / 3.0, StopFraction.Third));
		apertures.add(createAperture("59", 47.0 / 4.0, StopFraction.Fourth));
		apertures.add(createAperture("64", 12, StopFraction.Whole));
		
		// Sorting by value guarantees the ascending order that the index arithmetic in
		// offsetAperture and the filtered views rely on.
		Collections.sort(apertures, new ApertureValueComparator(this));
		
		// The notifier has to exist before the constructor registers the preference listener,
		// because the callback uses it.
		notifier = new SettingsObservable();
	}
	
	/**
	 * Builds the table first and only then registers for preference changes; finalize removes that
	 * registration.
	 */
	protected ApertureTable() {
		populate();

		AppSettings.addPreferenceListener(this);
	}
	
	/**
	 * Creates the shared table on the first call and returns the same object afterwards, so the
	 * table is built once.
	 */
	public static ApertureTable getInstance() {
		if(instance==null)
			instance = new ApertureTable();
		
		return instance;
	}
	
	public ApertureValue findNearest(double value) {
	  return findNearest(value, EnumSet.of(StopFraction.Half, StopFraction.Third, StopFraction.Fourth));
	}
	
	// Find the closest aperture for the current granularity
	public ApertureValue findNearest(double value, EnumSet additional) {
		// Linear scan of the filtered view. The strict comparison keeps the earlier, smaller entry
		// on a tie. With Whole selected, 2.4 is 0.4 from f/2 and about 0.43 from f/2.8, so f/2 is
		// returned.
		double diff = Double.MAX_VALUE;
		ApertureValue found = null;
		
		for (Iterator i = getApertures().iterator(); i.hasNext();) {
			ApertureValue av = (ApertureValue)i.next();
			double curDiff = Math.abs(av.getValue() - value);
			
			// Written as not greater-or-equal, which also accepts a NaN difference, so a NaN input
			// ends on the last entry.
			if (!(curDiff >= diff)) {
				diff = curDiff;
				found = av;
			}
		}
		
		// found cannot be null here because every view includes the whole-stop entries. The exact
		// value is written onto the shared table entry, so every holder of that entry sees the
		// latest request.
		found.setExactValue(value);
		
		return found;
	}

	
	/**
	 * Moves the seed by expCompensation whole stops within the full table and returns null when
	 * that would run past either end. Example: f/2.8 sits at index 18 (3 stops times 6); +2 gives
	 * index 30, which is f/5.6, and -4 gives -6, which returns null.
	 */
	public ApertureValue offsetAperture(ApertureValue seed, int expCompensation) {
	  // indexOf matches by identity because ApertureValue does not override equals, so the seed
	  // must be an entry taken from this table, such as one returned by findNearest.
	  ApertureValue result = null;
	  
	  // The full table holds six entries per stop
	  int index = (expCompensation * 6) + apertures.indexOf(seed);
	  if(index >= 0 && index < apertures.size()) {
	    result = (ApertureValue)apertures.get(index);
	  }
	  return result;
	}
	
	/**
	 * sqrt(2) to the sixth, rounded the same way as table entries, gives 8.0, the value of the f/8
	 * entry six stops above f/1.
	 */
	public static double getSixStopValue() {
	  double val = Math.pow(Math.sqrt(2), 6);
	  val = Math.round(val * 1000000.0) / 1000000.0;
	  
	  return val;
	}
	
	/**
	 * Builds a new list on each call: the Whole entries plus the requested fraction, with Half
	 * also added for Fourth because two quarters land on the half-stop points. Selecting Whole
	 * returns only the 13 whole-stop entries.
	 */
	public Iterable getAperturesFor(StopFraction fraction) {
	  EnumSet additional = EnumSet.of(StopFraction.Whole);
	  additional.add(fraction);
	  if(additional.contains(StopFraction.Fourth))
	    additional.add(StopFraction.Half);
	  
	  ArrayList result = new ArrayList();
	  ApertureValue ap;
    for (Iterator i = apertures.iterator(); i.hasNext();) {
      ap = (ApertureValue)i.next();
      if(additional.contains(ap.getFraction())) {
        result.add(ap);
      }
    }
	  
    Collections.sort(result, new ApertureValueComparator(this));    
    
	  return result;
	}	

	public Iterable getApertures() {
	  // Reads the selected fraction from AppSettings on every call, so results follow a setting
	  // change without rebuilding the table.
	  return getAperturesFor(StopFraction.getSelected());
	}
	
	/**
	 * Linear scan seeded by the first entry. Every view contains the f/1 and f/64 whole-stop
	 * entries, so this returns f/1 and getLargest returns f/64 for any selection.
	 */
	public ApertureValue getSmallest() {
	  ApertureValue result = null;
	  ApertureValue av;
	  
    for (Iterator i = getApertures().iterator(); i.hasNext();) {
      av = (ApertureValue)i.next();
      if(result==null) result = av;
      
      if(av.getValue() < result.getValue())
        result=av;
    }
	  return result;
	}
	
  public ApertureValue getLargest() {
    ApertureValue result = null;
    ApertureValue av;
      
    for (Iterator i = getApertures().iterator(); i.hasNext();) {
      av = (ApertureValue)i.next();
      if(result==null) result = av;
      
      if(av.getValue() > result.getValue())
        result=av;
    }
    return result;
  }
	
	@Override
	protected void finalize() throws Throwable {
		// Drops the registration made in the constructor before the object is reclaimed.
		AppSettings.removePreferenceListener(this);
		super.finalize();
	}

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Only the aperture granularity key, matched case-insensitively, alerts observers; all other
    // preference changes are ignored.
    if(key.equalsIgnoreCase("apertureGranularity")) {
      this.notifier.notifyChanged();
    }
    
  }
}
