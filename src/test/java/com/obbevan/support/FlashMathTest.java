/*
 * Checks the flash exposure math and the aperture, ISO and distance tables directly, without any
 * screen. Small helpers build a full-power FlashSettings, pick ISO and aperture entries by label
 * from the third-stop tables, and write string preferences. Those preferences switch units,
 * aperture granularity and ISO step. Each test works its expected value by hand in a comment and
 * checks the library call against it.
 */
package com.obbevan.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the calculators rest on, worked by hand: f-numbers, ISO factors and guide numbers all
 * grow by sqrt(2) per stop or power level.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashMathTest {
    /**
     * Tolerance for distances and guide numbers; exact results such as twelfths are checked to
     * 1e-9 instead.
     */
    private static final double EPS = 1e-3;
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Both table instances are reused after preference writes, and their answers change with them,
     * so the results depend on the preferences at call time, not at getInstance.
     */
    private final ApertureTable apertures = ApertureTable.getInstance();
    private final IsoSpeedTable isos = IsoSpeedTable.getInstance();

    /**
     * commit is synchronous, so the value is stored before the next assertion reads it.
     */
    private void pref(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(key, value).commit();
    }

    /**
     * Power level is fixed at Full; tests pass the level they want to the method under test.
     */
    private FlashSettings strobe(double feet, double meters, int reduceStops) {
        FlashSettings s = new FlashSettings(app);
        s.setGuideNumberFeet(feet);
        s.setGuideNumberMeters(meters);
        s.setReduceStops(reduceStops);
        s.setPowerLevel(PowerLevel.Full);
        return s;
    }

    private IsoSpeed iso(String label) {
        // ISO labels are bare numbers such as "400", looked up among the third-step entries.
        return (IsoSpeed) find(isos.getEntriesFor(StepSize.THIRD), label);
    }

    private ApertureValue f(String label) {
        return (ApertureValue) find(apertures.getAperturesFor(StopFraction.Third), label);
    }

    /**
     * Returns the first item whose toString equals the label; a missing label fails the test
     * instead of returning null.
     */
    private static Object find(Iterable<?> items, String label) {
        for (Object o : items) {
            if (o.toString().equals(label)) {
                return o;
            }
        }
        throw new AssertionError("no " + label);
    }

    /**
     * Collects each item's toString, so the size and sublist checks compare labels.
     */
    private static List<String> labels(Iterable<?> items) {
        List<String> result = new ArrayList<>();
        items.forEach(o -> result.add(o.toString()));
        return result;
    }

    /**
     * Arguments run aperture, ISO entry, power level, strobe; the ISO entry supplies its factor, 2
     * for ISO 400, not its number.
     */
    @Test
    public void distanceIsGuideNumberTimesIsoFactorOverAperture() {
        // GN 80 at 1/4 power is 80 / 2 = 40; 40 * 2 (ISO 400) / 8
        assertEquals(10.0, FlashMath.computeDistanceForPower(8, iso("400"), PowerLevel.Quarter, strobe(80, 24, 0)), EPS);
    }

    /**
     * findApertureFor returns a table entry, compared by its one-decimal label.
     */
    @Test
    public void apertureForDistanceIsTheNearestTableStop() {
        // GN 100 at 1/2 power = 70.71; / 10 ft = f/7.07; third stops around it: 6.35, 7.13
        assertEquals("7.1", FlashMath.findApertureFor(strobe(100, 30, 0), iso("100"), PowerLevel.Half, 10, StopFraction.Third).toString());
    }

    /**
     * Arguments run strobe, distance, ISO entry, aperture, and the answer can lie past full power,
     * as an UnderpowerNEV level.
     */
    @Test
    public void powerLevelIsTheOneWhoseGuideNumberIsNearest() {
        // 10 ft * f/8 / 2 (ISO 400) needs GN 40: GN 80 at 1/4
        assertEquals(PowerLevel.Quarter, FlashMath.powerLevelFor(strobe(80, 24, 0), 10, iso("400"), 8));
        // 50 ft * f/8 needs GN 400 = 80 * sqrt2^4.64: five levels past full (452.5) is nearer than four (320)
        assertEquals(PowerLevel.Underpower5EV, FlashMath.powerLevelFor(strobe(80, 24, 0), 50, iso("100"), 8));
    }

    @Test
    public void exposureZonesStartWhereFalloffSpansTheDepthAndGetAPowerLevelEach() {
        // depth 2, 2 stops: near edge 2 / (sqrt2^2 - 1) = 2, then every quarter of the depth
        ZoneTable zones = FlashMath.buildExposureTable(strobe(100, 30, 0), iso("100"), f("8"), 2, 2, StopFraction.Third);
        // One value per ZonePosition in ordinal order, Leading first, each a quarter of the depth
        // past the last.
        double[] expected = {2, 2.5, 3, 3.5, 4};
        for (ZonePosition p : ZonePosition.values()) {
            assertEquals(expected[p.ordinal()], zones.getValue(p), EPS);
        }
        // GN needed d * 8: 16 -> 1/32 (17.7), 24 -> 1/16 (25), 32 -> 1/8 (35.4)
        assertEquals(PowerLevel.Thirtysecond, zones.getPowerLevel(ZonePosition.Leading));
        assertEquals(PowerLevel.Sixteenth, zones.getPowerLevel(ZonePosition.Middle));
        assertEquals(PowerLevel.Eighth, zones.getPowerLevel(ZonePosition.Trailing));
        // depth 1, 1 stop: 1 / 0.4142 = 2.414, nearest twelfth 29/12
        zones = FlashMath.buildExposureTable(strobe(100, 30, 0), iso("100"), f("8"), 1, 1, StopFraction.Third);
        // Distances are held to twelfths, so 2.414 becomes 29/12 = 2.4167 exactly.
        assertEquals(29 / 12.0, zones.getValue(ZonePosition.Leading), 1e-9);
    }

    /**
     * Same zones as above, but the power is given and each zone gets the nearest third-stop
     * aperture instead.
     */
    @Test
    public void exposureZonesAtAFixedPowerGetTheNearestApertureEach() {
        // zones 2, 3, 4 ft at GN 50 (1/4 of 100): f/25 -> 25 (25.4), f/16.7 -> 16, f/12.5 -> 13 (12.7)
        ZoneTable zones = FlashMath.buildExposureTableForPower(strobe(100, 30, 0), iso("100"), PowerLevel.Quarter, 2, 2, StopFraction.Third);
        assertEquals("25", zones.getAperture(ZonePosition.Leading).toString());
        assertEquals("16", zones.getAperture(ZonePosition.Middle).toString());
        assertEquals("13", zones.getAperture(ZonePosition.Trailing).toString());
    }

    @Test
    public void limitsLieStrictlyOutsideTheApertureTable() {
        // The bounds are f/1 and f/64 themselves: only values strictly beyond them count as over
        // or under.
        assertFalse(FlashMath.isOverLimit(64, app));
        assertTrue(FlashMath.isOverLimit(64.01, app));
        assertFalse(FlashMath.isUnderLimit(1, app));
        assertTrue(FlashMath.isUnderLimit(0.99, app));
        // f/8 is exactly 2 stops past f/4; f/100 is log_sqrt2(100 / 64) = 1.29 past f/64, to a quarter
        assertEquals(2.0, FlashMath.nearestStop(8, 4, app), 1e-9);
        assertEquals(1.25, FlashMath.nearestStop(100, 64, app), 1e-9);
    }

    /**
     * getGuideNumberAt picks the feet or metres GN from the units preference at call time, so the
     * same settings give 30-based values after the switch.
     */
    @Test
    public void guideNumberFallsByPowerLevelAndReduceStopsInThePreferredUnit() {
        // 1/4 is two levels below full: 100 / 2
        assertEquals(50, strobe(100, 30, 0).getGuideNumberAt(PowerLevel.Quarter), EPS);
        // two reduce steps are one stop: 100 / sqrt2
        assertEquals(70.711, strobe(100, 30, 2).getGuideNumberAt(PowerLevel.Full), EPS);
        pref("units", "metric");
        // metres: 30 / sqrt2
        assertEquals(21.213, strobe(100, 30, 0).getGuideNumberAt(PowerLevel.Half), EPS);
    }

    @Test
    public void findNearestLooksOnlyAtTheSelectedGranularity() {
        // Default granularity is thirds, where 7.0 lies nearest 7.13.
        assertEquals("7.1", apertures.findNearest(7.0).toString());
        pref("apertureGranularity", "Half");
        // half stops around 7: 6.73, 8
        assertEquals("6.7", apertures.findNearest(7.0).toString());
        // Whole stops leave f/5.6 and f/8 around 7.0, and 8 is nearer.
        pref("apertureGranularity", "Whole");
        assertEquals("8", apertures.findNearest(7.0).toString());
    }

    @Test
    public void offsetApertureMovesWholeStopsAndStopsAtTheEnds() {
        // Offsets count whole stops, each multiplying the f-number by sqrt2.
        assertEquals("2.8", apertures.offsetAperture(f("2"), 1).toString());
        assertEquals("4", apertures.offsetAperture(f("8"), -2).toString());
        // from a third stop (sqrt2^(17/3)) one stop on is sqrt2^(20/3) = 10.08
        assertEquals("10", apertures.offsetAperture(f("7.1"), 1).toString());
        assertEquals("1", apertures.offsetAperture(f("1.4"), -1).toString());
        // Moving past either end returns null rather than clamping: f/1.4 has one stop below it
        // and f/45 has only f/64 above.
        assertNull(apertures.offsetAperture(f("1.4"), -2));
        assertNull(apertures.offsetAperture(f("45"), 2));
    }

    @Test
    public void aperturesForEachFractionKeepTheWholeStops() {
        // 13 whole stops f/1..f/64, 12 gaps holding 1 half, 2 thirds, or 2 quarters and the half
        assertEquals(13, labels(apertures.getAperturesFor(StopFraction.Whole)).size());
        assertEquals(25, labels(apertures.getAperturesFor(StopFraction.Half)).size());
        assertEquals(37, labels(apertures.getAperturesFor(StopFraction.Third)).size());
        List<String> fourth = labels(apertures.getAperturesFor(StopFraction.Fourth));
        assertEquals(49, fourth.size());
        assertEquals(List.of("1", "1.1", "1.2", "1.3", "1.4"), fourth.subList(0, 5));
    }

    @Test
    public void isoEntriesPerStepSizeKeepTheWholeStops() {
        // 15 whole stops ISO 6..102400, 14 gaps holding 1 half or 2 thirds
        assertEquals(15, isos.getEntriesFor(StepSize.WHOLE).size());
        // Indexes 8 to 10 run ISO 100, the half stop 140, then 200, so whole stops sit at even
        // indexes counted from ISO 6.
        List<String> half = labels(isos.getEntriesFor(StepSize.HALF));
        assertEquals(29, half.size());
        assertEquals(List.of("100", "140", "200"), half.subList(8, 11));
        assertEquals(43, isos.getEntriesFor(StepSize.THIRD).size());
    }

    @Test
    public void closestIsoByFactorFollowsTheIsoStepSetting() {
        // factor 2.26: ISO 500 (2.245) in thirds, 560 (2.378) in halves, 400 (2) in whole stops
        assertEquals("500", isos.findClosestByFactor(2.26).toString());
        // "1" selects half steps and "2" whole stops; with no value the thirds answer above
        // applies.
        pref("isoStep", "1");
        assertEquals("560", isos.findClosestByFactor(2.26).toString());
        pref("isoStep", "2");
        assertEquals("400", isos.findClosestByFactor(2.26).toString());
    }

    @Test
    public void formatIsoRoundsTheFactorToWholeStops() {
        // log_sqrt2: 2.26 -> 2.36 -> 2 stops; 2.9 -> 3.07 -> 3 stops
        assertEquals("ISO/400", IsoSpeedTable.formatIso(2.26));
        assertEquals("ISO/800", IsoSpeedTable.formatIso(2.9));
        // Factor 1 is zero stops, the ISO 100 base the factors are relative to.
        assertEquals("ISO/100", IsoSpeedTable.formatIso(1));
    }

    @Test
    public void distancesAreWholeUnitsAndTruncatedTwelfthsOrHundredths() {
        DistanceUnits units = DistanceUnits.getInstance();
        // true gives the long unit names; false gives short ones with no space before the unit.
        assertEquals("5 feet 6 inches", units.format(5.5, true));
        // 0.99 * 12 = 11.88
        assertEquals("5ft 11in", units.format(5.99, false));
        // In imperial the minor part counts twelfths: 6 in = 0.5 ft.
        assertEquals(5.5, units.toDecimalDistance(5, 6), 1e-9);
        pref("units", "metric");
        assertEquals("3 meters 25 centimeters", units.format(3.25, true));
        // 0.756 * 100 = 75.6
        assertEquals("1m 75cm", units.format(1.756, false));
        // In metric the minor part counts hundredths: 6 cm = 0.06 m.
        assertEquals(5.06, units.toDecimalDistance(5, 6), 1e-9);
    }

    @Test
    public void roundToStepRoundsToMultiplesOfTheStep() {
        // false rounds to the nearest multiple, 2.4 to 2.5; true rounds up, so 2.2 with step 1
        // gives 3.
        assertEquals(2.5, MathUtils.roundToStep(2.4, 0.5, false), 1e-9);
        assertEquals(3.0, MathUtils.roundToStep(2.2, 1, true), 1e-9);
        // a zero step counts as 1
        assertEquals(2.0, MathUtils.roundToStep(2.2, 0, false), 1e-9);
    }
}
