/*
 * Singleton that converts distances to and formats them as a major unit plus a minor part. The
 * minor split and the unit names follow the imperial or metric setting in AppSettings.
 */
package com.obbevan.support;

import com.obbevan.AppSettings;

public class DistanceUnits  {
  private static DistanceUnits instance;
  
  public static DistanceUnits getInstance() {
		if(instance == null)
			instance = new DistanceUnits();
		
		return instance;
	}  
	
	/**
	 * Imperial minor units are inches out of 12, metric ones are hundredths: (5, 6) gives 5.5
	 * imperial or 5.06 metric.
	 */
	public double toDecimalDistance(int major, int minor) {
		return major + (minor / (isImperial() ? 12d : 100d));
	}
	
	public String format(double dist, boolean fullText) {
		int major = (int)dist;
		// Both parts are truncated toward zero: 5.75 formats as 5 and 9 in imperial, or 5 and 75
		// in metric.
		int minor = (AppSettings.isImperial() ? (int)((dist - major) * 12) : (int)((dist - major) * 100));
		
		return String.format("%s%s %s%s", major, getUnitName(fullText), minor, getUnitSuffix(fullText));
	}
	
	public String getUnitName(boolean fullText) {
		return (fullText ? AppSettings.getMajorUnitFullName() : AppSettings.getMajorUnitName());
	}

	public void setDistance(double dist) {
		AppSettings.setSavedDistance(dist);
	}
	
	public double toPreferredUnit(double dist) {
		return AppSettings.toPreferredUnit(dist);
	}
	
	public String getUnitSuffix(boolean fullText) {
		return (fullText ? AppSettings.getMinorUnitFullName() : AppSettings.getMinorUnitName());
	}
	
	public boolean isImperial() {
		return AppSettings.isImperial();
	}
	
	public void setDefaultDistance() {
		// Starts from 1 in imperial or 8 in metric, passes it through toPreferredUnit, then scales
		// by 3.28084 or 0.3048 respectively before saving.
		double dist = toPreferredUnit(isImperial() ? 1 : 8);
		if(isImperial())
			dist = dist * 3.28084;
		
		if(!isImperial())
			dist = dist * 0.3048;
		
		setDistance(dist);
	}
}
