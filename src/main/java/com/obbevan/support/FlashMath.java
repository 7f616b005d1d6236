package com.obbevan.support;

import android.content.Context;

import java.util.EnumSet;

public class FlashMath {

	/**
	 * Returns log base sqrt(2) of larger/smaller, rounded to a quarter step. Example: larger 8,
	 * smaller 4 gives ratio 2, log 2.0, rounded 2.0.
	 */
	public static double nearestStop(double larger, double smaller, Context context) {
		final double value = MathUtils.logBase(larger / smaller, Math.sqrt(2));
		return MathUtils.roundToStep(value, 0.25, false);
	}	

	public static double computeDistance(final double aperture, final IsoSpeed isoSpeed, final double guideNumber) {
		// Example: guide number 40, factor 1, f/4 gives 10. An aperture of 0 gives infinity.
		return (guideNumber * isoSpeed.getFactor()) / aperture;
	}
	
	public static double computeDistanceForPower(final double aperture, final IsoSpeed isoSpeed, final PowerLevel targetPowerLevel, final FlashSettings flashSettings) {
		final double gn = flashSettings.getGuideNumberAt(targetPowerLevel);
		return computeDistance(aperture, isoSpeed, gn);
	}

	// Computes the raw aperture value for a distance at the given power level.
	public static double computeApertureValue(final FlashSettings flashSettings, final IsoSpeed isoSpeed, final PowerLevel targetPowerLevel, final double distance, final StopFraction stopFraction) {
		final double gn = flashSettings.getGuideNumberAt(targetPowerLevel);
		// Example: guide number 40, factor 1, distance 5 gives 8.0. A distance of 0 gives
		// infinity.
		return (gn * isoSpeed.getFactor()) / distance;
	}

	public static double computeIsoFactor(final FlashSettings flashSettings, final ApertureValue aperture, final PowerLevel targetPowerLevel, final double distance, final StopFraction stopFraction) {

		final double gn = flashSettings.getGuideNumberAt(targetPowerLevel);
		return (aperture.getValue() * distance) / gn;
	}

	public static ApertureValue findApertureFor(final FlashSettings flashSettings, final IsoSpeed isoSpeed, final PowerLevel targetPowerLevel, final double distance, final StopFraction stopFraction) {
		final double gn = flashSettings.getGuideNumberAt(targetPowerLevel);
		// The nearest aperture is looked up only among apertures of the given stop fraction.
		final double result = (gn * isoSpeed.getFactor()) / distance;
		// Look up the nearest aperture for this distance at this power level.
		return ApertureTable.getInstance().findNearest(result, EnumSet.of(stopFraction));
	}

	public static IsoSpeed findExposureFor(final FlashSettings flashSettings, final ApertureValue aperture, final PowerLevel targetPowerLevel, final double distance, final StopFraction stopFraction) {
		final double isoFactor = computeIsoFactor(flashSettings, aperture, targetPowerLevel, distance, stopFraction);
		return IsoSpeedTable.getInstance().findClosestByFactor(isoFactor);
	}
	
	
	/**
	 * This method will take an aperture and depth and compute distance along with the various
	 * power levels against that to return a list of values.
	 * @param depth - the distance from the leading to the trailing zone
	 * @param stopCount - the number of stops used to compute the starting value
	 * @return Returns a ZoneTable object with the values and power levels at each position
	 */
	public static ZoneTable buildExposureTable(final FlashSettings flashSettings, final IsoSpeed isoSpeed, final ApertureValue aperture, final double depth, final double stopCount, final StopFraction stopFraction) {
		// Example: depth 12, stopCount 2 gives sqrt(2)^2 - 1 = 1 and start 12, so the five
		// zones are 12, 15, 18, 21 and 24. A stopCount of 0 divides by zero and gives infinity.
		final ZoneTable result = new ZoneTable();
		final double half = depth / 2;
		
		double start = depth / ((Math.pow(Math.sqrt(2), stopCount)) - 1);
		start = MathUtils.roundToStep(start, 1.0 / 12, false);
		// Now get the multiplier for the total depth.
		result.setValue(start, ZonePosition.Leading);
		result.setValue(start + (half / 2), ZonePosition.LeadingMiddle);
		result.setValue(start + half, ZonePosition.Middle);
		result.setValue(start + (half * 3 / 2), ZonePosition.TrailingMiddle);
		result.setValue(start + depth, ZonePosition.Trailing);
		// Now compute the relevant stops for each one of those.
		result.setPowerLevel(powerLevelFor(flashSettings, aperture.getValue(), isoSpeed, result.getValue(ZonePosition.Leading)), ZonePosition.Leading);
		result.setPowerLevel(powerLevelFor(flashSettings, aperture.getValue(), isoSpeed, result.getValue(ZonePosition.LeadingMiddle)), ZonePosition.LeadingMiddle);
		result.setPowerLevel(powerLevelFor(flashSettings, aperture.getValue(), isoSpeed, result.getValue(ZonePosition.Middle)), ZonePosition.Middle);
		result.setPowerLevel(powerLevelFor(flashSettings, aperture.getValue(), isoSpeed, result.getValue(ZonePosition.TrailingMiddle)), ZonePosition.TrailingMiddle);
		result.setPowerLevel(powerLevelFor(flashSettings, aperture.getValue(), isoSpeed, result.getValue(ZonePosition.Trailing)), ZonePosition.Trailing);
		
		return result;
	}
	
	/**
	 * Builds the same five zone values as buildExposureTable, but gives each the nearest aperture
	 * at a fixed power level instead of a power level.
	 */
	public static ZoneTable buildExposureTableForPower(final FlashSettings flashSettings, final IsoSpeed isoSpeed, final PowerLevel targetPowerLevel, final double depth, final double stopCount, final StopFraction stopFraction) {
		final ZoneTable result = new ZoneTable();
		final double half = depth / 2;
		
		double start = depth / ((Math.pow(Math.sqrt(2), stopCount)) - 1);
		start = MathUtils.roundToStep(start, 1.0 / 12, false);
		// Now get the multiplier for the total depth.
		result.setValue(start, ZonePosition.Leading);
		result.setValue(start + (half / 2), ZonePosition.LeadingMiddle);
		result.setValue(start + half, ZonePosition.Middle);
		result.setValue(start + (half * 3 / 2), ZonePosition.TrailingMiddle);
		result.setValue(start + depth, ZonePosition.Trailing);
		// Now compute the relevant aperture for each of those.
		result.setAperture(findApertureFor(flashSettings, isoSpeed, targetPowerLevel, result.getValue(ZonePosition.Leading), stopFraction), ZonePosition.Leading);
		result.setAperture(findApertureFor(flashSettings, isoSpeed, targetPowerLevel, result.getValue(ZonePosition.LeadingMiddle), stopFraction), ZonePosition.LeadingMiddle);
		result.setAperture(findApertureFor(flashSettings, isoSpeed, targetPowerLevel, result.getValue(ZonePosition.Middle), stopFraction), ZonePosition.Middle);
		result.setAperture(findApertureFor(flashSettings, isoSpeed, targetPowerLevel, result.getValue(ZonePosition.TrailingMiddle), stopFraction), ZonePosition.TrailingMiddle);
		result.setAperture(findApertureFor(flashSettings, isoSpeed, targetPowerLevel, result.getValue(ZonePosition.Trailing), stopFraction), ZonePosition.Trailing);

		final ApertureValue slowest = findApertureFor(flashSettings, isoSpeed, targetPowerLevel, depth / ((Math.pow(Math.sqrt(2), stopCount)) - 1), stopFraction);
		computeDistanceForPower(slowest.getValue(), isoSpeed, targetPowerLevel, flashSettings);
		
		return result;
	}	

	/**
	 * We pass distance and ISO and aperture to compute the power we need to go to.
	 * We just reverse engineer from computeDistance. 
	 * @param distance Target distance
	 * @param isoSpeed Target ISO Speed
	 * @param aperture Target aperture
	 * @return The power level nearest to the computed guide number.
	 */
	public static PowerLevel powerLevelFor(final FlashSettings flashSettings, final double aperture, final IsoSpeed isoSpeed, final double distance) {
		// Example: distance 5, aperture 8, factor 1 gives guide number 40, then the level whose
		// guide number is nearest to 40.
		final double value = (distance * aperture) / isoSpeed.getFactor();
		return flashSettings.powerLevelFor(value);
	}
	
	public static String formatIso(final FlashSettings flashSettings, final ApertureValue a, final PowerLevel targetPowerLevel, final double distance, final StopFraction fraction) {
		final double gn = flashSettings.getGuideNumberAt(targetPowerLevel);
		final StringBuilder result = new StringBuilder();
		final double isoFactor = (a.getValue() * distance) / gn;
		
		// The quotient is formatted with IsoSpeedTable's ISO formatting.
		result.append(IsoSpeedTable.getInstance().formatIso(isoFactor));
		
		return result.toString();
	}
	
	public static boolean isOverLimit(double value, final Context context) {
		// Strictly greater than the largest table aperture; a value equal to it is not over the
		// limit.
		return value > ApertureTable.getInstance().getLargest().getValue();
	}
	
	public static boolean isUnderLimit(double value, final Context context) {
		// Strictly less than the smallest table aperture; a value equal to it is not under the
		// limit.
		return value < ApertureTable.getInstance().getSmallest().getValue();
	}	
	
}
