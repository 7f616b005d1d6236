/*
 * Shows that preference changes made through the Prefs screen reach a distance finder opened
 * afterwards. One strobe is stored and a finder is read under the defaults. Units, aperture
 * granularity and ISO step are then switched, and a new finder shows metric results and fewer
 * wheel rows.
 */
package com.obbevan.views;

import static com.obbevan.TestSupport.addStrobe;
import static com.obbevan.TestSupport.text;
import static com.obbevan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import com.obbevan.R;
import com.obbevan.calculator.DistanceFinderPro;
import com.obbevan.support.ListPreference;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

    private static DistanceFinderPro openDistanceFinder() {
        DistanceFinderPro finder = Robolectric.buildActivity(DistanceFinderPro.class).setup().get();
        // Waits for the first result, which is not yet shown when setup returns.
        waitFor(() -> text(finder, R.id.majorDistance).length() > 0);
        return finder;
    }

    private static int items(DistanceFinderPro finder, int wheel) {
        // Row count of a wheel, which follows the aperture granularity or ISO step in effect.
        return ((WheelView) finder.findViewById(wheel)).getViewAdapter().getItemsCount();
    }

    @Test
    public void unitsApertureStepsAndIsoStepsChangeWhatTheCalculatorsShow() {
        // The only stored strobe, so it is what the finder shows; 36.6 is its GN in metres.
        addStrobe("Acme", "F1", "", 120, 36.6, 0);
        // Defaults: feet, third stops. 120 ft / f/8 = 15 ft 0 in.
        DistanceFinderPro before = openDistanceFinder();
        assertEquals("15 ", text(before, R.id.majorDistance));
        assertEquals("ft ", text(before, R.id.lblResultMajorDistance));
        // 37 and 43 are the third-stop table sizes, matching FlashMathTest.
        assertEquals(37, items(before, R.id.aperture_wheel));
        assertEquals(43, items(before, R.id.iso_wheel));

        Prefs prefs = Robolectric.buildActivity(Prefs.class).setup().get();
        ListPreference units = (ListPreference) prefs.findPreference("units");
        assertEquals("Imperial (feet)", units.getSummary());
        // Values are the same stored strings, "metric", "Whole" and "2", that FlashMathTest writes
        // directly.
        units.setValue("metric");
        ((ListPreference) prefs.findPreference("apertureGranularity")).setValue("Whole");
        ((ListPreference) prefs.findPreference("isoStep")).setValue("2");

        // 36.6 m / f/8 = 4.575 m: 4 m 57 cm; whole stops f/1..f/64 and ISO 6..102400.
        DistanceFinderPro after = openDistanceFinder();
        assertEquals("4 ", text(after, R.id.majorDistance));
        assertEquals("m ", text(after, R.id.lblResultMajorDistance));
        // 4.575 m shows 57 cm, not 58, because the centimetres are truncated.
        assertEquals("57 ", text(after, R.id.minorDistance));
        assertEquals("cm ", text(after, R.id.lblResultMinorDistance));
        assertEquals(13, items(after, R.id.aperture_wheel));
        assertEquals(15, items(after, R.id.iso_wheel));
    }
}
