/*
 * Drives the StrobeEditor activity under Robolectric as a user would: a three-page wizard in a
 * ViewFlipper (make and model, guide numbers, power reduction) that ends in a Save button. Fields
 * are filled with type and pages are turned with next. Rows are read back from the StrobeContract
 * provider with rows, so each test checks the screen and the stored data together. Edit and delete
 * begin in StrobeList through editFromList, using rows seeded with TestSupport.addStrobe. Each
 * test expects the store to start empty.
 */
package com.obbevan.views;

import static com.obbevan.TestSupport.addStrobe;
import static com.obbevan.TestSupport.text;
import static com.obbevan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.ViewFlipper;

import com.obbevan.R;
import com.obbevan.StrobeContract;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StrobeEditorTest {

    /**
     * Returns every strobe ordered by _id, with columns in the order the tests read them by index:
     * 0 _id, 1 mfr, 2 model, 3 zoom, 4 feet, 5 metres, 6 reduce_stops. Callers close the cursor
     * with try-with-resources.
     */
    private static Cursor rows() {
        return RuntimeEnvironment.getApplication().getContentResolver().query(StrobeContract.CONTENT_URI,
                new String[] {"_id", "mfr", "model", "zoom", "guide_number_feet", "guide_number_meters", "reduce_stops"},
                null, null, "_id");
    }

    /**
     * setText raises no key event, so a key-up is sent as typing would send one. A key-up alone
     * inserts no character, so the field keeps exactly value; the 0 key code only gives the event
     * a key.
     */
    private static void type(StrobeEditor editor, int id, String value) {
        EditText field = editor.findViewById(id);
        field.setText(value);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0));
    }

    /**
     * Taps Next and runs the page's slide-in animation to its end, as drawing the screen would
     * (Robolectric's ViewFlipper switches pages without animating).
     */
    private static void next(StrobeEditor editor) {
        editor.findViewById(R.id.btnNext).performClick();
        Animation slideIn = ((ViewFlipper) editor.findViewById(R.id.viewFlipper1)).getInAnimation();
        Transformation transformation = new Transformation();
        // Fixing the start at 0 makes the two times below absolute. The call at 0 starts the
        // animation and the call past its duration ends it, which fires the listener's start and
        // end callbacks.
        slideIn.setStartTime(0);
        slideIn.getTransformation(0, transformation);
        slideIn.getTransformation(slideIn.getDuration() + 1, transformation);
    }

    @Test
    public void addStrobeThroughTheThreeSteps() {
        ActivityController<StrobeEditor> shown = Robolectric.buildActivity(StrobeEditor.class).setup();
        assertEquals("Step 1 of 3", text(shown.get(), R.id.txtStrobeEditProgress));
        type(shown.get(), R.id.txtManufacturer, "Acme");
        type(shown.get(), R.id.txtModel, "F1");
        // Turning the device keeps what was typed.
        StrobeEditor editor = shown.recreate().get();
        assertEquals("Acme", text(editor, R.id.txtManufacturer));
        type(editor, R.id.txtZoom, "50mm");

        next(editor);
        assertEquals("Step 2 of 3", text(editor, R.id.txtStrobeEditProgress));
        // Where the decimal separator is a comma, the filled-in field still reads back.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            type(editor, R.id.txtGuideNumberFeet, "100");
            // Typing 100 ft fills the metres with 30.5. Sending that field its own text makes the
            // editor convert it back into feet.
            type(editor, R.id.txtGuideNumberMeters, text(editor, R.id.txtGuideNumberMeters));
        } finally {
            // The default locale is global to the JVM, so it is restored for the rest of this test
            // and for later tests.
            Locale.setDefault(locale);
        }
        // 30.5 m x 3.28084 = 100.07 ft, shown to one decimal.
        assertEquals("100.1", text(editor, R.id.txtGuideNumberFeet));
        // 100 ft x 0.3048 = 30.48 m; 30 m x 3.28084 = 98.4 ft
        type(editor, R.id.txtGuideNumberMeters, "30");
        assertEquals("98.4", text(editor, R.id.txtGuideNumberFeet));
        // A lone point is not a number yet: the metres are left as they are.
        type(editor, R.id.txtGuideNumberFeet, ".");
        assertEquals("30", text(editor, R.id.txtGuideNumberMeters));
        type(editor, R.id.txtGuideNumberFeet, "100");
        // 30.48 m is shown to one decimal, so the metres read 30.5 again.
        assertEquals("30.5", text(editor, R.id.txtGuideNumberMeters));
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.btnSave).getVisibility());

        next(editor);
        assertEquals("Step 3 of 3", text(editor, R.id.txtStrobeEditProgress));
        // On the last page Next gives way to Save, which was hidden until now.
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.btnNext).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.btnSave).getVisibility());
        editor.findViewById(R.id.btnSave).performClick();

        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The editor started with no extras and an empty store, so the result reports 1 strobe
        // after this save.
        assertEquals(1, shadowOf(editor).getResultIntent().getIntExtra("strobeCount", 0));
        try (Cursor c = rows()) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Acme", c.getString(1));
            assertEquals("F1", c.getString(2));
            assertEquals("50mm", c.getString(3));
            // Feet keep the typed 100, while metres hold the rounded 30.5 that the field shows
            // rather than 30.48.
            assertEquals(100.0, c.getDouble(4), 0.001);
            assertEquals(30.5, c.getDouble(5), 0.001);
            // The power-reduction seek bar was never moved, so no stops are stored.
            assertEquals(0, c.getInt(6));
        }
    }

    @Test
    public void saveWithoutManufacturerOrGuideNumberWarnsAndStoresNothing() {
        StrobeEditor editor = Robolectric.buildActivity(StrobeEditor.class).setup().get();
        ViewFlipper flipper = editor.findViewById(R.id.viewFlipper1);
        String warning = editor.getString(R.string.StrobeCreateWarning);
        type(editor, R.id.txtGuideNumberFeet, "100");
        // Jumps to the last page without next. performClick runs Save's listener whatever the
        // button's visibility, so the jump only gives the page change below a starting point to
        // differ from.
        flipper.setDisplayedChild(2);

        editor.findViewById(R.id.btnSave).performClick();
        assertEquals(warning, ShadowToast.getTextOfLatestToast());
        // A guide number alone is not enough: the missing manufacturer brings back the first page.
        assertEquals(R.id.layoutMakeAndModel, flipper.getCurrentView().getId());

        type(editor, R.id.txtManufacturer, "Acme");
        // With the manufacturer filled, emptying the feet makes the guide number the missing
        // field.
        type(editor, R.id.txtGuideNumberFeet, "");
        editor.findViewById(R.id.btnSave).performClick();
        assertEquals(R.id.layoutGuideNumbers, flipper.getCurrentView().getId());
        assertFalse(editor.isFinishing());
        try (Cursor c = rows()) {
            assertEquals(0, c.getCount());
        }
    }

    /** Opens the editor the way the strobe list does when a row is tapped. */
    private static StrobeEditor editFromList(int position) {
        StrobeList list = Robolectric.buildActivity(StrobeList.class).setup().get();
        ListView rows = list.findViewById(android.R.id.list);
        // The list loads its rows asynchronously, so this waits for the tapped position to exist.
        waitFor(() -> rows.getCount() > position);
        rows.performItemClick(rows.getChildAt(position), position, rows.getItemIdAtPosition(position));
        // Reuses the intent the list started for a result, so the editor gets exactly the extras
        // the list sends.
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        StrobeEditor editor = Robolectric.buildActivity(StrobeEditor.class, intent).setup().get();
        // The row is loaded after setup; a filled manufacturer shows that the load is done.
        waitFor(() -> text(editor, R.id.txtManufacturer).length() > 0);
        return editor;
    }

    @Test
    public void editLoadsTheRowAndSavesItBackWithHalfStopReduction() {
        addStrobe("Acme", "F1", "50mm", 120, 36.6, 0);
        Uri second = addStrobe("Bolt", "B2", "24mm", 80, 24.4, 1);
        StrobeEditor editor = editFromList(1);
        assertEquals("Bolt", text(editor, R.id.txtManufacturer));
        assertEquals(80.0, Double.parseDouble(text(editor, R.id.txtGuideNumberFeet)), 0.001);
        // reduce_stops 1 is shown as 0.5 stops, so the stored unit is a half stop and the 3 set
        // below reads 1.5.
        assertEquals("Power reduced by 0.5 stops", text(editor, R.id.txtPowerReducedBy));

        type(editor, R.id.txtModel, "B3");
        SeekBar bar = editor.findViewById(R.id.seekBarStopsReducer);
        bar.setProgress(3);
        // setProgress from code starts no drag, so the end of one is reported by hand before the
        // label is checked.
        editor.onStopTrackingTouch(bar);
        assertEquals("Power reduced by 1.5 stops", text(editor, R.id.txtPowerReducedBy));
        editor.findViewById(R.id.btnSave).performClick();

        try (Cursor c = rows()) {
            // Still two rows: saving an opened strobe updates it in place, keeping the second
            // row's id and changing its model and half stops.
            assertEquals(2, c.getCount());
            c.moveToLast();
            assertEquals(Long.parseLong(second.getLastPathSegment()), c.getLong(0));
            assertEquals("B3", c.getString(2));
            assertEquals(3, c.getInt(6));
        }
    }

    @Test
    public void deleteAsksFirstAndKeepsTheLastStrobe() {
        addStrobe("Acme", "F1", "50mm", 120, 36.6, 0);
        addStrobe("Bolt", "B2", "24mm", 80, 24.4, 0);
        StrobeEditor editor = editFromList(0);
        editor.findViewById(R.id.btnDeleteStrobe).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(editor.getString(R.string.ConfirmStrobeDeletion), shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the confirmation posted to the main looper before the toast and finish are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(editor.getString(R.string.StrobeDeleted), ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        try (Cursor c = rows()) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // Bolt remains, so the row opened at position 0 was Acme's, and only that row was
            // removed.
            assertEquals("Bolt", c.getString(1));
        }

        // One strobe left: deleting it is refused with a message, without a dialog.
        StrobeEditor last = editFromList(0);
        // Forgets the earlier confirmation, so the null check below sees only a dialog this tap
        // would show.
        ShadowAlertDialog.reset();
        last.findViewById(R.id.btnDeleteStrobe).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(last.getString(R.string.UnableToRemoveStrobe), ShadowToast.getTextOfLatestToast());
        try (Cursor c = rows()) {
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void helpButtonsExplainGuideNumberAndPowerReduction() {
        StrobeEditor editor = Robolectric.buildActivity(StrobeEditor.class).setup().get();
        editor.findViewById(R.id.btnGuideNumberHelp).performClick();
        assertEquals(editor.getString(R.string.WizardStep2), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        editor.findViewById(R.id.btnPowerReductionHelp).performClick();
        assertEquals(editor.getString(R.string.WizardStep3), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
