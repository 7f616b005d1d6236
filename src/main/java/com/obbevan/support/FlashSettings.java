package com.obbevan.support;

import android.content.Context;

import com.obbevan.AppSettings;

/**
 * This class stores all the settings for the current flash unit that are
 * important to compute exposure.
 *
 */

public class FlashSettings {
	private String make, model, zoom;
	private double guideNumberMeters, guideNumberFeet;
	/**
	 * Each unit lowers the guide-number exponent by 0.5, so the guide number is scaled by
	 * sqrt(2)^-0.5 (about 0.84). toString shows each unit as 0.5.
	 */
	private int reduceStops;
	/**
	 * Must be set before getGuideNumberAt or powerLevelFor is called, since both read it.
	 */
	private PowerLevel powerLevel;
	
	private Context context;
	
	public FlashSettings(final Context context) {
		this.context = context;
	}
	
	/**
	 * Return the guide number based on the user's preferences of feet or meters
	 * @return Returns the guide number associated with the user's preference
	 */
	public double getGuideNumber() {
		// The preference is read on every call, so switching units changes the results without
		// reloading the settings.
		return AppSettings.isImperial() ? guideNumberFeet : guideNumberMeters;
	}
	
	/**
	 * Returns the guide number at a specific power level based on current user's preference of feet or
	 * meters.
	 * @param targetPowerLevel the power level to compute the guide number for
	 * @return the guide number at the given power level
	 */
	public double getGuideNumberAt(final PowerLevel targetPowerLevel) {
		// Example: stored level Full (16), target Half (15), reduceStops 0 gives evDiff -1, so a
		// guide number of 40 becomes about 28.3.
		final double evDiff = targetPowerLevel.getValue() - this.powerLevel.getValue() - (this.reduceStops * 0.5);
		final double gn = getGuideNumber();
		return gn * Math.pow(Math.sqrt(2), evDiff);
	}

	// Accepts a guide number in either feet or meters and looks for the power level whose guide number is nearest to it.
	public PowerLevel powerLevelFor(final double value) {
		// Nearest match by absolute difference. Only a strictly smaller difference replaces the
		// current pick, so ties keep the lower id. Full is kept if no difference is below
		// Double.MAX_VALUE, e.g. when every difference is NaN.
		double leastDifference = Double.MAX_VALUE;
		PowerLevel currentLevel = PowerLevel.Full;
		
		for (final PowerLevel pl : PowerLevel.values()) {
			// Same formula as getGuideNumberAt; the two must change together.
			final double evDiff = pl.getValue() - this.powerLevel.getValue() - (this.reduceStops * 0.5);
			final double gn = getGuideNumber();
			final double localValue = gn * Math.pow(Math.sqrt(2), evDiff);
			final double diff = Math.abs(localValue - value);
			if (diff < leastDifference) {
				leastDifference = diff;
				currentLevel = pl;
			}
		}
		
		return currentLevel;
	}
	
	public void setReduceStops(int reduceStops) {
		this.reduceStops = reduceStops;
	}
	
	public void setManufacturer(String make) {
		this.make = make;
	}

	/**
	 * @param guideNumberFeet the guideNumberFeet to set
	 */
	public void setGuideNumberFeet(double guideNumberFeet) {
		this.guideNumberFeet = guideNumberFeet;
	}
	
	public void setPowerLevel(PowerLevel level) {
		this.powerLevel = level;
	}
	
	public void setModel(String model) {
		this.model = model;
	}
	
	/**
	 * @param guideNumberMeters the guideNumberMeters to set
	 */
	public void setGuideNumberMeters(double guideNumberMeters) {
		this.guideNumberMeters = guideNumberMeters;
	}
	
	public void setZoom(String zoom) {
		this.zoom = zoom;
	}
	
	
	/**
	 * Writes out the current settings: manufacturer, model, zoom and reduced stops. The zoom and
	 * the reduced stops are left out when they aren't set.
	 */
	public String toString() {
		// A null make or model prints as "null".
		String result = String.format("%s %s", this.make, this.model);
		
		if (this.zoom != null && this.zoom.length() > 0) {
			result = String.format("%s@%s", result, this.zoom);
		}
		
		if (this.reduceStops > 0) {
			// Example: reduceStops 3 gives "(-1.5)". The decimal separator follows the default
			// locale.
			result = String.format("%s(-%.1f)", result, this.reduceStops * 0.5);
		}
		
		
		return result;
	}
}
