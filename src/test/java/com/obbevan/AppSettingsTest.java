/*
 * Checks AppSettings against the default shared preferences of the Robolectric test application:
 * the first test writes the keys the screens use and reads them back, and the second changes the
 * values the settings screen stores and checks units, stop fraction and ISO step.
 */
package com.obbevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obbevan.support.StepSize;
import com.obbevan.support.StopFraction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void storedSelectionsReadBackUnderTheKeysTheScreensWrite() {
        // With nothing stored yet, each getter returns the default it is given.
        assertEquals(16, AppSettings.getPowerLevel(16));
        assertEquals(-1L, AppSettings.getStrobeId(-1L));
        assertEquals(5.5, AppSettings.getSavedDistance(5.5), 0);

        // As IsoFinder and IsoFinderPro save them.
        prefs.edit().putInt("powerLevel", 14).putLong("strobeId", 7).putFloat("aperture", 5.6f)
                .putFloat("distanceToSubject", 3.5f).commit();
        assertEquals(14, AppSettings.getPowerLevel(16));
        assertEquals(7L, AppSettings.getStrobeId(-1L));
        // 5.6f widened to double is not exactly 5.6, hence the small tolerance.
        assertEquals(5.6, AppSettings.getApertureValue(8), 1e-6);
        assertEquals(3.5, AppSettings.getSavedDistance(5.5), 0);

        AppSettings.setApertureValue(2.828427);
        // The aperture is read back as a float, so the stored value matches 2.828427f exactly.
        assertEquals(2.828427f, prefs.getFloat("aperture", 0), 0);
        AppSettings.setIsoValue(-1.0 / 3);
        // -1/3 survives only to within 1e-6, and a negative ISO value is accepted.
        assertEquals(-1.0 / 3, AppSettings.getIsoValue(0), 1e-6);
        AppSettings.setZoneDepth(2.25);
        assertEquals(2.25, AppSettings.getZoneDepth(1.0), 0);
        // Distance still reads 3.5, so setting the zone depth leaves distanceToSubject alone.
        assertEquals(3.5, AppSettings.getSavedDistance(5.5), 0);
    }

    @Test
    public void settingsScreenChoicesSetUnitsGranularityAndIsoStep() {
        // Before any write, the defaults are imperial units, thirds of a stop and a third-stop ISO
        // step, and toPreferredUnit leaves 10 unchanged.
        assertTrue(AppSettings.isImperial());
        assertEquals(10.0, AppSettings.toPreferredUnit(10.0), 0);
        assertEquals(StopFraction.Third, AppSettings.getStopFraction());
        assertEquals(StepSize.THIRD, StepSize.getCurrent());

        prefs.edit().putString("units", "metric").putString("apertureGranularity", "Fourth").putString("isoStep", "1").commit();
        assertFalse(AppSettings.isImperial());
        assertEquals("m", AppSettings.getMajorUnitName());
        assertEquals(" centimeters", AppSettings.getMinorUnitFullName());
        // 10 feet times 0.3048 gives 3.048 metres.
        assertEquals(3.048, AppSettings.toPreferredUnit(10.0), 1e-9);
        assertEquals(StopFraction.Fourth, AppSettings.getStopFraction());
        assertEquals(StepSize.HALF, StepSize.getCurrent());
    }
}
