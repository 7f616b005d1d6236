/*
 * Drives each calculator screen through Robolectric the way a user would. Each test opens an
 * activity and waits for its first result. It then turns wheels or picks spinner entries by their
 * visible labels and polls until the result views show the expected text. The setup stores two
 * strobes, so each strobe wheel holds two rows and B has to be picked by its label. The helpers
 * chain as open, ready, turn and shows, and shown and label read a control's current entry the
 * same way for wheels, spinners and text views. SCREENS feeds the checks that must hold for every
 * wheel calculator: help dialogs, saved selections and keeping the strobe across a restart.
 */
package com.obbevan.calculator;

import static com.obbevan.TestSupport.addStrobe;
import static com.obbevan.TestSupport.settle;
import static com.obbevan.TestSupport.text;
import static com.obbevan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.obbevan.R;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The calculators used as a user would. Strobe A (GN 80 ft) is the first row and the default; B
 * (GN 100 ft) must be picked. Third-stop apertures and ISO speeds, imperial units.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {
    /**
     * Label that strobe wheels and spinners show for the second addStrobe call below, as
     * manufacturer and model joined by a space.
     */
    private static final String B = "Bolt B2";
    /**
     * Row id of strobe B, used to check a spinner's restored selection by id rather than by
     * position.
     */
    private long idB;

    @Before
    public void twoStrobes() {
        addStrobe("Acme", "X1", "24mm", 80, 24, 0);
        // addStrobe returns a URI whose last path segment is the new row's id; parseLong throws
        // NumberFormatException if that segment is not numeric.
        idB = Long.parseLong(addStrobe("Bolt", "B2", "50mm", 100, 30, 0).getLastPathSegment());
    }

    @Test
    public void distanceFinderShowsDistanceAndNeighbouringApertures() {
        // open waits for majorDistance to fill, because turns made before the first result are not
        // acted on.
        Activity a = open(DistanceFinderPro.class, R.id.majorDistance);
        // Each pair is a view id and a row label that must match exactly, including the "ISO/" and
        // "f/" prefixes, or turn fails with "no" and the label.
        turn(a, R.id.flashModel_wheel, B, R.id.power_wheel, "1/4", R.id.iso_wheel, "ISO/400",
            R.id.aperture_wheel, "f/5.6");
        // GN 100 at 1/4 = 100 / 2 = 50, ISO 400 doubles it: 100. 100 / 5.657 = 17.68 ft = 17 ft 8 in.
        // Neighbours: f/11.31: 8.84, f/8: 12.5, f/4: 25.0, f/2.83: 35.36
        shows(a, R.id.majorDistance, "17 ", R.id.minorDistance, "8 ", R.id.lblResultMajorDistance, "ft ",
            R.id.lblResultMinorDistance, "in ", R.id.distCalc1, "8.8 ft", R.id.distCalc2, "12.5 ft",
            R.id.distCalc3, "25.0 ft", R.id.distCalc4, "35.4 ft");

        // Only the aperture changes; strobe, power and ISO keep their settings, so the effective
        // GN is still 100.
        turn(a, R.id.aperture_wheel, "f/45");
        // 100 / 45.25 = 2.21 ft = 2 ft 2 in; f/64: 1.56, nothing two stops past f/45; f/32: 3.13, f/22.6: 4.42
        shows(a, R.id.majorDistance, "2 ", R.id.distCalc1, "--", R.id.distCalc2, "1.6 ft",
            R.id.distCalc3, "3.1 ft", R.id.distCalc4, "4.4 ft");
    }

    @Test
    public void draggingAWheelRecalculatesWhenItSettles() {
        Activity a = open(DistanceFinderPro.class, R.id.majorDistance);
        turn(a, R.id.flashModel_wheel, B, R.id.power_wheel, "FULL", R.id.iso_wheel, "ISO/100", R.id.aperture_wheel, "f/8");
        // Baseline first: 100 / 8 = 12.5 ft = 12 ft 6 in, so any later change can only come from
        // the drag.
        shows(a, R.id.majorDistance, "12 ", R.id.minorDistance, "6 ");
        // Drag up by two of its three rows: two third stops on, f/10 (10.08); 100 / 10.08 = 9 ft 11 in
        WheelView wheel = a.findViewById(R.id.aperture_wheel);
        // The touch starts one pixel above the bottom edge so the down event lands inside the
        // wheel.
        float y = wheel.getHeight() - 1;
        // Target is two thirds of the wheel's height higher, which is two of its three visible
        // rows, plus one pixel more.
        float to = y - 2 * wheel.getHeight() / 3f - 1;
        // All three events share the down time t, and their event times step 50 ms apart.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, to, 0));
        // shows polls, so this passes once the wheel has settled on f/10 and the distance has been
        // recomputed, not only at ACTION_UP.
        shows(a, R.id.aperture_wheel, "f/10", R.id.majorDistance, "9 ", R.id.minorDistance, "11 ");
    }

    @Test
    public void apertureFinderShowsFStopOrHowFarPastTheTable() {
        Activity a = open(ApertureFinder.class, R.id.aperture_value);
        // aperture_feet is a wheel of distance labels, and the trailing period is part of each
        // label.
        turn(a, R.id.flashModel_wheel, B, R.id.power_wheel, "1/4", R.id.iso_wheel, "ISO/400",
            R.id.aperture_feet, "9 ft.");
        // effective GN 100 (see above); 100 / 9 ft = f/11.1, nearest third stop f/11 (11.31);
        // 100 / 11.31 = 8.84 ft = 8 ft 10 in
        shows(a, R.id.aperture_value, "11", R.id.apertureFStopPrefix, "f ",
            R.id.lblApertureOptimalDistance, a.getString(R.string.OptimalDistanceForAperture),
            R.id.aperture_optimalDistance, "8 ft 10 in");

        // 1 ft needs f/100, past the table's last stop f/64, so the screen shows f/64 with a "> f
        // " prefix and the over-limit wording.
        turn(a, R.id.aperture_feet, "1 ft.");
        // f/100 is log_sqrt2(100 / 64) = 1.29 stops past f/64, to the nearest quarter: 1.25
        shows(a, R.id.aperture_value, "64", R.id.apertureFStopPrefix, "> f ",
            R.id.lblApertureOptimalDistance, "Settings are beyond the maximum aperture",
            R.id.aperture_optimalDistance, "The strobe is 1.25 stops overpowered");

        // 150 ft needs f/0.67, below f/1, which gives the under-limit case with a "< f " prefix.
        turn(a, R.id.aperture_feet, "150 ft.");
        // 100 / 150 = f/0.67, below f/1: log_sqrt2(1 / 0.67) = 1.17 stops, to the nearest quarter: 1.25
        shows(a, R.id.apertureFStopPrefix, "< f ", R.id.aperture_value, "1",
            R.id.lblApertureOptimalDistance, "Settings are beyond the minimum aperture",
            R.id.aperture_optimalDistance, "The strobe is 1.25 stops underpowered");
    }

    @Test
    public void powerFinderShowsPowerLevelAndTheDistanceItCovers() {
        Activity a = open(PowerFinderPro.class, R.id.power_value);
        // The power finder uses its own wheel ids. Inches are set to 0 explicitly so the distance
        // is exactly 11 ft.
        turn(a, R.id.powerCalculator_wheelStrobeModel, B, R.id.powerCalculator_wheelAperture, "f/5.6",
            R.id.powerCalculator_wheelIso, "ISO/500", R.id.powerCalculator_feet, "11 ft.",
            R.id.powerCalculator_inches, "0 in.");
        // GN needed 11 * 5.657 / 2.2449 = 27.7: nearest of 1/16 (25) and 1/8 (35.4) is 1/16;
        // it covers 25 * 2.2449 / 5.657 = 9.92 ft = 9 ft 11 in
        shows(a, R.id.power_value, "1/16", R.id.power_optimalDistance, "9ft 11in ");
    }

    @Test
    public void isoFinderWheelsShowIsoAndItsOptimalDistance() {
        Activity a = open(IsoFinderPro.class, R.id.iso_value);
        turn(a, R.id.isoCalculatorPro_wheelStrobeModel, B, R.id.isoCalculatorPro_wheelPower, "1/2",
            R.id.isoCalculatorPro_wheelAperture, "f/5.6", R.id.isoCalculatorPro_feet, "20 ft.",
            R.id.isoCalculatorPro_inches, "0 in.");
        // GN 100 at 1/2 = 70.71; factor 5.657 * 20 / 70.71 = 1.6, nearest ISO 250 (1.5874);
        // 70.71 * 1.5874 / 5.657 = 19.84 ft = 19 feet 10 inches
        shows(a, R.id.iso_value, "250", R.id.iso_optimalDistance, "19 feet 10 inches");
    }

    @Test
    public void isoFinderSpinnersCalculateOnlyOnceADistanceIsTyped() {
        // IsoFinder has spinners and a Calculate button and is built directly, because its result
        // stays empty until a distance is typed and the wait in ready would never end.
        Activity a = Robolectric.buildActivity(IsoFinder.class).setup().get();
        Spinner strobes = a.findViewById(R.id.isoFinder_ddlStrobe);
        // The strobe spinner has no adapter right after setup, so the test waits before selecting.
        waitFor(() -> strobes.getAdapter() != null);
        // Position 1 is strobe B, the second stored row.
        strobes.setSelection(1);
        // Spinner labels on this screen carry no prefix: the aperture item is "8", not "f/8".
        turn(a, R.id.isoFinder_ddlPowerLevel, "1/2", R.id.isoFinder_ddlAperture, "8");
        a.findViewById(R.id.btnCalculate).performClick();
        // settle lets pending work run before the empty result is checked, so a late calculation
        // would show up here.
        settle();
        assertEquals("", text(a, R.id.isoFinder_result));

        ((TextView) a.findViewById(R.id.isoFinder_txtStrobeDistance)).setText("20");
        a.findViewById(R.id.btnCalculate).performClick();
        // factor 8 * 20 / 70.71 = 2.26 = log_sqrt2 2.36 stops, to whole stops: 2, ISO 400
        shows(a, R.id.isoFinder_result, "ISO/400", R.id.lblResult, "Camera ISO");

        // Emptying the distance clears the result instead of leaving the last one on screen.
        ((TextView) a.findViewById(R.id.isoFinder_txtStrobeDistance)).setText("");
        a.findViewById(R.id.btnCalculate).performClick();
        shows(a, R.id.isoFinder_result, "");
    }

    @Test
    public void exposureZonePowerLevelFinderShowsZoneDistancesAndPowerLevels() {
        Activity a = open(ExposureZonePowerLevelFinderPro.class, R.id.ev_Distance1);
        // The falloff spinner is set first, then the strobe. On this screen
        // exposureZone2_power_wheel lists apertures, hence "f/5.6", and the result rows show power
        // levels.
        turn(a, R.id.exposureZone2_ddlEvFalloff, "2 Stops", R.id.exposureCalculatorPro_wheelStrobeModel, B,
            R.id.exposureZone2_power_wheel, "f/5.6", R.id.exposureZone2_iso_wheel, "ISO/200",
            R.id.exposureZone2_aperture_feet, "3 ft.");
        // near edge 3 / (sqrt2^2 - 1) = 3 ft, middle 4.5, far 6; GN needed d * 5.657 / 1.4142:
        // 12 -> 1/64 (12.5), 18 -> 1/32 (17.7), 24 -> 1/16 (25)
        shows(a, R.id.ev_Distance1, "3 feet 0 inches", R.id.ev_Distance3, "4 feet 6 inches",
            R.id.ev_Distance5, "6 feet 0 inches", R.id.ev_Aperture1, "1/64", R.id.ev_Aperture3, "1/32",
            R.id.ev_Aperture5, "1/16");
    }

    @Test
    public void exposureZoneFinderShowsZoneDistancesAndApertures() {
        Activity a = open(ExposureZoneFinderPro.class, R.id.ev_Distance1);
        // Here the same power_wheel id lists power levels, so "1/2" is a power and the result rows
        // show apertures instead.
        turn(a, R.id.exposureZone2_ddlEvFalloff, "2 Stops", R.id.exposureCalculatorPro_wheelStrobeModel, B,
            R.id.exposureZone2_power_wheel, "1/2", R.id.exposureZone2_iso_wheel, "ISO/200",
            R.id.exposureZone2_aperture_feet, "3 ft.", R.id.exposureZone2_aperture_inches, "0 in.");
        // zones 3, 4.5, 6 ft; effective GN 70.71 * 1.4142 = 100: f/33.3 -> 32, f/22.2 -> 22, f/16.7 -> 16
        shows(a, R.id.ev_Distance1, "3 feet 0 inches", R.id.ev_Distance3, "4 feet 6 inches",
            R.id.ev_Distance5, "6 feet 0 inches", R.id.ev_Aperture1, "32", R.id.ev_Aperture3, "22",
            R.id.ev_Aperture5, "16");
    }

    /**
     * The wheel calculators: screen, strobe wheel, first result, help area, help text; the
     * (control, label) pairs turned besides the strobe.
     */
    private static final Object[][] SCREENS = {
        {DistanceFinderPro.class, R.id.flashModel_wheel, R.id.majorDistance, R.id.distanceLayoutContainer,
            R.string.distance_finder_help, new Object[] {R.id.power_wheel, "1/4", R.id.iso_wheel, "ISO/400",
            R.id.aperture_wheel, "f/5.6"}},
        {ApertureFinder.class, R.id.flashModel_wheel, R.id.aperture_value, R.id.distanceLayoutContainer,
            R.string.aperture_dialer_help, new Object[] {R.id.power_wheel, "1/4", R.id.iso_wheel, "ISO/400",
            R.id.aperture_feet, "12 ft."}},
        {PowerFinderPro.class, R.id.powerCalculator_wheelStrobeModel, R.id.power_value, R.id.distanceLayoutContainer,
            R.string.power_finder_help, new Object[] {R.id.powerCalculator_wheelAperture, "f/5.6",
            R.id.powerCalculator_wheelIso, "ISO/400", R.id.powerCalculator_feet, "12 ft.", R.id.powerCalculator_inches, "3 in."}},
        {IsoFinderPro.class, R.id.isoCalculatorPro_wheelStrobeModel, R.id.iso_value, R.id.distanceLayoutContainer,
            R.string.iso_dialer_help, new Object[] {R.id.isoCalculatorPro_wheelPower, "1/4",
            R.id.isoCalculatorPro_wheelAperture, "f/5.6", R.id.isoCalculatorPro_feet, "12 ft."}},
        {ExposureZonePowerLevelFinderPro.class, R.id.exposureCalculatorPro_wheelStrobeModel, R.id.ev_Distance1,
            R.id.exposureZone2_layoutContainer, R.string.exposure_zone_finder_help, new Object[] {
            R.id.exposureZone2_ddlEvFalloff, "2 Stops", R.id.exposureZone2_power_wheel, "f/5.6", R.id.exposureZone2_iso_wheel,
            "ISO/400", R.id.exposureZone2_aperture_feet, "3 ft.", R.id.exposureZone2_aperture_inches, "6 in."}},
        {ExposureZoneFinderPro.class, R.id.exposureCalculatorPro_wheelStrobeModel, R.id.ev_Distance1,
            R.id.exposureZone2_layoutContainer, R.string.exposure_zone_finder_help, new Object[] {
            R.id.exposureZone2_ddlEvFalloff, "2 Stops", R.id.exposureZone2_power_wheel, "1/4", R.id.exposureZone2_iso_wheel,
            "ISO/400", R.id.exposureZone2_aperture_feet, "3 ft.", R.id.exposureZone2_aperture_inches, "3 in."}},
    };

    /**
     * Runs create, start and resume on the class in s[0]; asSubclass throws ClassCastException if
     * a row names a class that is not an Activity.
     */
    private static ActivityController<? extends Activity> start(Object[] screen) {
        return Robolectric.buildActivity(((Class<?>) screen[0]).asSubclass(Activity.class)).setup();
    }

    @Test
    public void tappingEachCalculatorsResultAreaShowsItsHelp() {
        for (Object[] s : SCREENS) {
            Activity a = start(s).get();
            // The latest dialog is recorded before the tap so that assertNotSame proves the tap
            // opened a new one, not one left by an earlier screen in the loop.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            // The tap goes to s[3], the help area, not to the result view.
            a.findViewById((Integer) s[3]).performClick();
            AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
            assertNotSame(before, help);
            assertTrue(help.isShowing());
            // The message must equal the s[4] string as the activity resolves it, so a screen
            // showing the wrong help fails here.
            assertEquals(a.getString((Integer) s[4]), shadowOf(help).getMessage().toString());
        }
    }

    @Test
    public void wheelCalculatorsReopenWithTheSelectionsTheySaved() {
        // All screens share the default SharedPreferences, so each pass starts by emptying them.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        for (Object[] s : SCREENS) {
            // Keys are removed one by one with commit so the store is empty before the screen
            // starts, and a previous screen's saved picks cannot satisfy the checks.
            prefs.getAll().keySet().forEach(key -> prefs.edit().remove(key).commit());
            ActivityController<? extends Activity> first = start(s);
            // Turns made before the first result are not acted on, hence ready before turning.
            ready(first.get(), (Integer) s[2]);
            Object[] turns = (Object[]) s[5];
            turn(first.get(), s[1], B);
            turn(first.get(), turns);
            // settle lets queued recalculation and saving run before the activity is torn down.
            settle();
            // Runs the teardown lifecycle. The fresh controller below is a new instance that must
            // read the selections back from storage.
            first.pause().stop().destroy();

            Activity again = start(s).get();
            ready(again, (Integer) s[2]);
            assertEquals(B, shown(again, (Integer) s[1]));
            for (int i = 0; i < turns.length; i += 2) {
                // The message names the screen class and control id, so a failure points at the
                // field that was not restored.
                assertEquals(s[0] + " " + turns[i], turns[i + 1], shown(again, (Integer) turns[i]));
            }
        }
    }

    @Test
    public void isoFinderReopensWithStrobePowerAndAperture() {
        ActivityController<IsoFinder> first = Robolectric.buildActivity(IsoFinder.class).setup();
        Spinner strobes = first.get().findViewById(R.id.isoFinder_ddlStrobe);
        waitFor(() -> strobes.getAdapter() != null);
        strobes.setSelection(1);
        turn(first.get(), R.id.isoFinder_ddlPowerLevel, "1/4");
        turn(first.get(), R.id.isoFinder_ddlAperture, "5.6");
        // Destroyed without any Calculate click, so the selections must persist without one.
        first.pause().stop().destroy();

        IsoFinder again = Robolectric.buildActivity(IsoFinder.class).setup().get();
        Spinner restored = again.findViewById(R.id.isoFinder_ddlStrobe);
        waitFor(() -> restored.getAdapter() != null);
        // Compared by row id, so the check holds whatever order the spinner lists strobes in.
        assertEquals(idB, restored.getSelectedItemId());
        assertEquals("1/4", shown(again, R.id.isoFinder_ddlPowerLevel));
        assertEquals("5.6", shown(again, R.id.isoFinder_ddlAperture));
    }

    @Test
    public void returningToACalculatorKeepsTheSelectedStrobe() {
        for (Object[] s : SCREENS) {
            ActivityController<? extends Activity> c = start(s);
            int wheel = (Integer) s[1];
            ready(c.get(), (Integer) s[2]);
            turn(c.get(), wheel, B);
            settle();
            // restart, start and resume bring back the same instance, as when returning from
            // another screen.
            c.pause().stop().restart().start().resume();
            shows(c.get(), wheel, B);
            // The wheel still holds exactly the two stored strobes, so returning neither drops nor
            // duplicates rows.
            assertEquals(2, ((WheelView) c.get().findViewById(wheel)).getViewAdapter().getItemsCount());
        }
    }

    /**
     * Builds the activity through setup and waits for its result, so callers can turn controls
     * straight away.
     */
    private static Activity open(Class<? extends Activity> screen, int result) {
        Activity a = Robolectric.buildActivity(screen).setup().get();
        ready(a, result);
        return a;
    }

    /** Waits for the first result, after which turns are acted on. */
    private static void ready(Activity a, int result) {
        // A screen whose result stays empty, like IsoFinder before a distance is typed, never
        // passes this wait.
        waitFor(() -> !text(a, result).isEmpty());
    }

    /** Waits for each (control, text) pair to show; on timeout reports what it shows. */
    private static void shows(Activity a, Object... pairs) {
        // Pairs are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException on
        // the last id.
        for (int i = 0; i < pairs.length; i += 2) {
            int id = (Integer) pairs[i];
            Object expected = pairs[i + 1];
            try {
                // id and expected are effectively final locals so the lambda can capture them; the
                // loop index could not be captured.
                waitFor(() -> expected.equals(shown(a, id)));
            } catch (AssertionError e) {
                assertEquals(expected, shown(a, id));
            }
        }
    }

    /** Turns each wheel, or picks each spinner item, of the (control, label) pairs. */
    private static void turn(Activity a, Object... pairs) {
        // Rows are searched linearly by label, so when labels repeat the first match wins.
        for (int p = 0; p < pairs.length; p += 2) {
            View view = a.findViewById((Integer) pairs[p]);
            boolean spinner = view instanceof Spinner;
            // Any view that is not a Spinner is cast to WheelView, so another view type fails here
            // with ClassCastException.
            int count = spinner ? ((Spinner) view).getCount() : ((WheelView) view).getViewAdapter().getItemsCount();
            int i = 0;
            while (i < count && !pairs[p + 1].equals(label(view, i))) {
                i++;
            }
            // i equal to count means no row matched, and the message names the missing label.
            assertTrue("no " + pairs[p + 1], i < count);
            // The selection changes without a touch. Any recalculation is left to the screen's
            // listeners, which shows then waits for.
            if (spinner) {
                ((Spinner) view).setSelection(i);
            } else {
                ((WheelView) view).setCurrentItem(i);
            }
        }
    }

    /** What a control shows: a wheel's or spinner's current entry, or a text. */
    private static String shown(Activity a, int id) {
        View view = a.findViewById(id);
        // Spinners are checked first, then wheels, and anything else is read as plain text.
        if (view instanceof Spinner) {
            return label(view, ((Spinner) view).getSelectedItemPosition());
        }
        return view instanceof WheelView ? label(view, ((WheelView) view).getCurrentItem()) : text(a, id);
    }

    private static String label(View view, int index) {
        if (view instanceof Spinner) {
            // String.valueOf renders the adapter item through toString, so a null item reads as
            // "null".
            return String.valueOf(((Spinner) view).getItemAtPosition(index));
        }
        // The wheel adapter builds the row view for the index with no view to reuse, and its text
        // is read from that view.
        View row = ((WheelView) view).getViewAdapter().getItem(index, null, (WheelView) view);
        // A row is either a TextView or a group whose first child is the TextView; any other
        // layout fails the cast.
        return ((TextView) (row instanceof TextView ? row : ((ViewGroup) row).getChildAt(0))).getText().toString();
    }
}
