/*
 * Tests StrobeLookup, which browses a catalog of makes and models. The catalog is fetched over
 * HTTP from the server that TestSupport.startCatalog runs, found through the strobe.catalog.url
 * system property. The editor's library button starts the lookup for a result, and the makes fill
 * the groups of an ExpandableListView. Opening a make loads its models as children, and picking
 * one finishes with a result that the editor copies into its fields.
 */
package com.obbevan.views;

import static com.obbevan.TestSupport.startCatalog;
import static com.obbevan.TestSupport.stopCatalog;
import static com.obbevan.TestSupport.text;
import static com.obbevan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.obbevan.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StrobeLookupTest {

    @Test
    public void catalogMakesAndModelsFillTheEditor() throws Exception {
        HttpServer catalog = startCatalog();
        try {
            StrobeEditor editor = Robolectric.buildActivity(StrobeEditor.class).setup().get();
            editor.findViewById(R.id.btnStrobeLibrary).performClick();
            // The same intent builds the lookup and later delivers its result, so the request
            // matches.
            Intent open = shadowOf(editor).getNextStartedActivityForResult().intent;
            ActivityController<StrobeLookup> shown = Robolectric.buildActivity(StrobeLookup.class, open).setup();
            StrobeLookup lookup = shown.get();
            ExpandableListView list = lookup.findViewById(R.id.listView);
            ExpandableListAdapter makes = list.getExpandableListAdapter();
            // The served catalog has three makes, with Northstar last.
            waitFor(() -> makes.getGroupCount() == 3);
            assertEquals("Acme", makes.getGroup(0));
            assertEquals("Northstar", makes.getGroup(2));

            // Coming back to the screen loads the makes again without listing any twice.
            shown.pause().stop().restart().start().resume();
            // Restarting loads the makes again behind a dialog; once the dialog closes, the count
            // must still be 3.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(3, makes.getGroupCount());

            // Opening a make, whose name has a space, loads its models; the second one is picked.
            list.performItemClick(makes.getGroupView(1, false, null, list), 1, makes.getGroupId(1));
            waitFor(() -> makes.getChildrenCount(1) == 2 && list.isGroupExpanded(1));
            // Flat position 3: make 0, which is closed, is 0; make 1 is 1; its models are 2 and 3,
            // so the second model is 3.
            list.performItemClick(makes.getChildView(1, 1, true, null, list), 3, makes.getChildId(1, 1));
            assertTrue(lookup.isFinishing());

            // Hands the lookup's result to the editor, as Android would on return.
            shadowOf(editor).receiveResult(open, Activity.RESULT_OK, shadowOf(lookup).getResultIntent());
            assertEquals("Bright Line", text(editor, R.id.txtManufacturer));
            assertEquals("BL-20 Mini", text(editor, R.id.txtModel));
            assertEquals("Pocket flash, fixed 28mm", text(editor, R.id.txtZoom));
            // Guide numbers come back with one decimal, even when they are whole.
            assertEquals("66.0", text(editor, R.id.txtGuideNumberFeet));
            assertEquals("20.0", text(editor, R.id.txtGuideNumberMeters));
        } finally {
            stopCatalog(catalog);
        }
    }

    @Test
    public void unreachableCatalogOffersTheWayBack() throws Exception {
        // A loopback port with nothing listening on it.
        HttpServer gone = startCatalog();
        String url = System.getProperty("strobe.catalog.url");
        stopCatalog(gone);
        // Set again after stopCatalog, so the lookup points at the stopped server's address
        // whatever stopCatalog did to the property.
        System.setProperty("strobe.catalog.url", url);
        try {
            StrobeLookup lookup = Robolectric.buildActivity(StrobeLookup.class).setup().get();
            String title = lookup.getString(R.string.StrobeLibraryUnavailable);
            waitFor(() -> title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
            AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(lookup.getString(R.string.ModelRetrievalFromCloudFailure), shadowOf(error).getMessage());
            error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The positive button's work runs from the main looper, which finishes the lookup.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(lookup.isFinishing());
        } finally {
            System.clearProperty("strobe.catalog.url");
        }
    }
}
