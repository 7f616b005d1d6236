/*
 * Checks navigation from the launcher. The first-run screen opens the strobe editor and moves on
 * to the main dashboard only once a strobe is saved. Each dashboard tile starts its screen, and a
 * sample radio screen reports its choice. Started activities are read from Robolectric's shadow
 * queue and results are passed back by hand, so nothing else is actually launched.
 */
package com.obbevan.views;

import static com.obbevan.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obbevan.R;
import com.obbevan.calculator.ApertureFinder;
import com.obbevan.calculator.DistanceFinderPro;
import com.obbevan.calculator.ExposureZonePowerLevelFinderPro;
import com.obbevan.calculator.IsoFinderPro;
import com.obbevan.calculator.PowerFinderPro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void firstRunGearBagOpensTheEditorAndASavedStrobeOpensTheDashboard() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent comes from the manifest and must point at DashboardStartup.
        assertEquals(DashboardStartup.class.getName(), launch.getComponent().getClassName());
        DashboardStartup startup = Robolectric.buildActivity(DashboardStartup.class, launch).setup().get();
        startup.findViewById(R.id.gearbag).performClick();
        // getNextStartedActivity takes the intent off the queue, so later calls see only newer
        // starts.
        Intent edit = shadowOf(startup).getNextStartedActivity();
        assertEquals(StrobeEditor.class.getName(), edit.getComponent().getClassName());

        // Back from the editor with nothing stored: the first-run screen stays.
        shadowOf(startup).receiveResult(edit, Activity.RESULT_OK, null);
        // A RESULT_OK with no data and nothing stored starts nothing and does not finish the
        // screen.
        assertNull(shadowOf(startup).getNextStartedActivity());
        assertFalse(startup.isFinishing());

        // The editor is built from the very intent the startup screen sent.
        StrobeEditor editor = Robolectric.buildActivity(StrobeEditor.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.txtManufacturer)).setText("Acme");
        EditText feet = editor.findViewById(R.id.txtGuideNumberFeet);
        feet.setText("120");
        feet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0));
        editor.findViewById(R.id.btnSave).performClick();
        // The editor's result code and intent are handed back to the startup screen by hand, as
        // the framework would do on return.
        shadowOf(startup).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals(DashboardMain.class.getName(), shadowOf(startup).getNextStartedActivity().getComponent().getClassName());
        assertTrue(startup.isFinishing());
    }

    @Test
    public void eachTileOpensItsScreen() {
        DashboardMain dashboard = Robolectric.buildActivity(DashboardMain.class).setup().get();
        // tiles[i] must start screens[i], so both arrays keep the same order.
        int[] tiles = {R.id.feature_1, R.id.feature_2, R.id.feature_3, R.id.feature_4, R.id.feature_5, R.id.feature_6, R.id.feature_7};
        Class<?>[] screens = {DistanceFinderPro.class, ApertureFinder.class, PowerFinderPro.class,
            ExposureZonePowerLevelFinderPro.class, IsoFinderPro.class, StrobeList.class, Prefs.class};
        for (int i = 0; i < tiles.length; i++) {
            dashboard.findViewById(tiles[i]).performClick();
            // Each click's intent is taken off the queue before the next click.
            assertEquals(screens[i].getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void pickingARadioButtonShowsWhichOne() {
        SampleRadioButtonActivity sample = Robolectric.buildActivity(SampleRadioButtonActivity.class).setup().get();
        RadioGroup group = sample.findViewById(R.id.myradiogroup);
        ((RadioButton) group.getChildAt(1)).setChecked(true);
        assertEquals(sample.getString(R.string.sample_radio_btn_selected) + "Option 2", text(sample, R.id.mytext1));
    }
}
