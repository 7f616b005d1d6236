/*
 * Wraps the default shared preferences in static getters and setters, so any class can read the
 * unit, aperture-step and ISO-step choices and store calculator selections without holding a
 * Context. The Application stores itself in a static field in onCreate, and every call goes
 * through that field, so none of these methods may run before the application has been created.
 * Listeners added through addPreferenceListener see changes made here and by any other writer of
 * the same preferences file.
 */
package com.obbevan;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obbevan.support.StopFraction;

/**
 * The application, and static access to its settings in the default shared preferences: the
 * choices made on the settings screen (units, aperture granularity, ISO step) and the selections
 * the calculators store. Each selection has one key, the one IsoFinder and the exposure screens
 * also write directly.
 */
public class AppSettings extends Application {
	/**
	 * Set once in onCreate and used as the Context for every preferences lookup; it stays null
	 * until then.
	 */
	private static AppSettings instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(instance);
	}

	public static void addPreferenceListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
		prefs().registerOnSharedPreferenceChangeListener(listener);
	}

	public static void removePreferenceListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
		prefs().unregisterOnSharedPreferenceChangeListener(listener);
	}

	/**
	 * Imperial (feet and inches) unless the units preference is "metric".
	 */
	public static boolean isImperial() {
		// equals is case-sensitive, so a stored "Metric" also reads as imperial.
		return !"metric".equals(prefs().getString("units", "imperial"));
	}

	public static String getMajorUnitName() {
		return isImperial() ? "ft" : "m";
	}

	public static String getMinorUnitName() {
		return isImperial() ? "in" : "cm";
	}

	/**
	 * The full names start with a space, since DistanceUnits.format writes them straight after the
	 * number, e.g. "5 feet 6 inches".
	 */
	public static String getMajorUnitFullName() {
		return isImperial() ? " feet" : " meters";
	}

	public static String getMinorUnitFullName() {
		return isImperial() ? " inches" : " centimeters";
	}

	/**
	 * Converts a distance in feet to the preferred unit: unchanged in imperial, metres otherwise.
	 */
	public static double toPreferredUnit(double feet) {
		// 0.3048 metres per foot, so 10 feet gives 3.048.
		return isImperial() ? feet : feet * 0.3048;
	}

	/**
	 * The apertureGranularity preference holds a StopFraction name; Third when unset.
	 */
	public static StopFraction getStopFraction() {
		// valueOf throws IllegalArgumentException if the stored string names no StopFraction
		// constant.
		return StopFraction.valueOf(prefs().getString("apertureGranularity", StopFraction.Third.name()));
	}

	/**
	 * 0 third, 1 half, 2 whole stop steps, as StepSize reads it.
	 */
	public static int getIsoStepIndex() {
		// The preference is stored as a string and parsed here, so a non-numeric value throws
		// NumberFormatException.
		return Integer.parseInt(prefs().getString("isoStep", "0"));
	}

	public static double getIsoValue(double defaultValue) {
		// Selections are stored as floats, so a double comes back with float precision only, and
		// the default is narrowed the same way.
		return prefs().getFloat("isoValue", (float) defaultValue);
	}

	public static void setIsoValue(double value) {
		// commit writes synchronously on the calling thread before returning, and the value is
		// narrowed to float before it is stored; the setters below follow the same pattern.
		prefs().edit().putFloat("isoValue", (float) value).commit();
	}

	public static int getPowerLevel(int defaultValue) {
		return prefs().getInt("powerLevel", defaultValue);
	}

	public static void setPowerLevel(int value) {
		prefs().edit().putInt("powerLevel", value).commit();
	}

	public static long getStrobeId(long defaultValue) {
		return prefs().getLong("strobeId", defaultValue);
	}

	public static void setStrobeId(long value) {
		prefs().edit().putLong("strobeId", value).commit();
	}

	public static double getApertureValue(double defaultValue) {
		return prefs().getFloat("aperture", (float) defaultValue);
	}

	public static void setApertureValue(double value) {
		prefs().edit().putFloat("aperture", (float) value).commit();
	}

	/**
	 * The flash-to-subject distance, in the preferred unit.
	 */
	public static double getSavedDistance(double defaultValue) {
		return prefs().getFloat("distanceToSubject", (float) defaultValue);
	}

	public static void setSavedDistance(double value) {
		prefs().edit().putFloat("distanceToSubject", (float) value).commit();
	}

	/**
	 * The depth of the exposure zones, in the preferred unit.
	 */
	public static double getZoneDepth(double defaultValue) {
		return prefs().getFloat("zoneDepth", (float) defaultValue);
	}

	public static void setZoneDepth(double value) {
		prefs().edit().putFloat("zoneDepth", (float) value).commit();
	}
}
