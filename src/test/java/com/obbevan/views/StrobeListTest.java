/*
 * Exercises StrobeList under Robolectric: how rows are shown, the SELECT mode that returns the
 * tapped row's id, and the Add button. Add offers an upgrade below three strobes before opening
 * the editor, and refuses at three. Buy Now is followed through the nonce service served by
 * TestSupport.startCatalog, or through an unreachable address set in strobe.nonce.url. It also
 * goes through the billing helper, which in this build completes no purchase, so every path stays
 * limited. The server and Inventory's static test purchase outlive a test, so stopServices clears
 * both after each test.
 */
package com.obbevan.views;

import static com.obbevan.TestSupport.addStrobe;
import static com.obbevan.TestSupport.startCatalog;
import static com.obbevan.TestSupport.stopCatalog;
import static com.obbevan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obbevan.R;
import com.obbevan.billing.Inventory;
import com.obbevan.billing.Purchase;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StrobeListTest {
    /**
     * Set only by tests that start the catalog; null tells stopServices there is nothing to stop.
     */
    private HttpServer catalog;

    @After
    public void stopServices() {
        if (catalog != null) {
            stopCatalog(catalog);
        }
        // The test purchase is static, so without this it would carry into the next test's
        // inventory queries.
        Inventory.setTestPurchase(null);
    }

    private static StrobeList open(Intent intent, int rows) {
        StrobeList list = Robolectric.buildActivity(StrobeList.class, intent).setup().get();
        ListView view = list.findViewById(android.R.id.list);
        // Rows load asynchronously, and waiting for the exact count avoids reading a half-filled
        // list.
        waitFor(() -> view.getCount() == rows);
        return list;
    }

    /**
     * Reads a TextView inside one row view, unlike TestSupport.text, which takes an activity.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static AlertDialog tapAdd(StrobeList list) {
        list.findViewById(R.id.btnAddStrobe).performClick();
        // Add answers with a dialog: either the upgrade offer or the limit notice.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void listsStrobesAndReturnsTheTappedIdWhenSelecting() {
        addStrobe("Bolt", "B2", "24mm", 80, 24.4, 3);
        Uri acme = addStrobe("Acme", "F1", "50mm", 120, 36.6, 0);
        Intent select = new Intent(RuntimeEnvironment.getApplication(), StrobeList.class).putExtra("Action", "SELECT");
        StrobeList list = open(select, 2);
        ListView rows = list.findViewById(android.R.id.list);

        // getView with no recycled view builds a fresh row, so rows are checked without a layout
        // pass.
        View first = rows.getAdapter().getView(0, null, rows);
        // Acme, added second, is row 0, so the list is not in insertion order.
        assertEquals("Acme F1", text(first, R.id.strobe_name));
        assertEquals("50mm", text(first, R.id.strobe_description));
        // No reduction gives an empty label; 3 half stops read 1.5 stops below.
        assertEquals("", text(first, R.id.strobe_powerReduced));
        View second = rows.getAdapter().getView(1, null, rows);
        assertEquals("Bolt B2", text(second, R.id.strobe_name));
        assertEquals("Power reduced by 1.5 stops", text(second, R.id.strobe_powerReduced));

        // In SELECT mode a tap ends the list with the row's _id instead of opening the editor.
        rows.performItemClick(first, 0, rows.getItemIdAtPosition(0));
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals(Long.parseLong(acme.getLastPathSegment()), shadowOf(list).getResultIntent().getLongExtra("_id", -1));
    }

    @Test
    public void addBelowThreeOffersTheUpgradeAndNoThanksOpensTheEditor() {
        addStrobe("Acme", "F1", "50mm", 120, 36.6, 0);
        StrobeList list = open(new Intent(), 1);
        AlertDialog offer = tapAdd(list);
        assertEquals(list.getString(R.string.StrobesRemaining), shadowOf(offer).getMessage());
        assertEquals(list.getString(R.string.BuyNow), offer.getButton(DialogInterface.BUTTON_POSITIVE).getText());

        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The click's follow-up runs from the main looper, so the looper is drained before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();
        Intent editor = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(StrobeEditor.class.getName(), editor.getComponent().getClassName());
        // The editor is started for a result and is told the current count, 1.
        assertEquals(1, editor.getIntExtra("strobeCount", 0));
    }

    @Test
    public void addAtThreeSaysTheLimitIsReached() {
        for (int i = 0; i < 3; i++) {
            // The zoom is left empty because only the number of rows matters here.
            addStrobe("Acme", "F" + i, "", 120, 36.6, 0);
        }
        StrobeList list = open(new Intent(), 3);
        AlertDialog limit = tapAdd(list);
        assertEquals(list.getString(R.string.StrobeLimitReached), shadowOf(limit).getMessage());
        limit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void buyNowFetchesANonceAndShowsTheUnpaidAnswer() throws Exception {
        catalog = startCatalog();
        addStrobe("Acme", "F1", "50mm", 120, 36.6, 0);
        StrobeList list = open(new Intent(), 1);
        tapAdd(list).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog shows the TransactionFailed text, then a space, then the message the billing
        // helper fails with.
        String failed = list.getString(R.string.TransactionFailed) + " Billing is unavailable in this build.";
        waitFor(() -> failed.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // No purchase was made, so Add still offers the upgrade and no activity was started.
        assertEquals(list.getString(R.string.StrobesRemaining), shadowOf(tapAdd(list)).getMessage());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void buyNowWithTheNonceServiceUnreachableShowsTheErrorAndHidesTheProgress() throws Exception {
        int closedPort;
        // Binding port 0 on loopback picks a free port, and closing the socket leaves nothing
        // listening there.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("strobe.nonce.url", "http://127.0.0.1:" + closedPort + "/NonceService.svc");
        try {
            addStrobe("Acme", "F1", "50mm", 120, 36.6, 0);
            StrobeList list = open(new Intent(), 1);
            tapAdd(list).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Waits for the connection error, whose message contains refused.
            waitFor(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("refused"));
            // However many dialogs were shown, no progress dialog may still be open after the
            // failure.
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                assertFalse(shown instanceof ProgressDialog && shown.isShowing());
            }
        } finally {
            System.clearProperty("strobe.nonce.url");
        }
    }

    @Test
    public void ownedPurchaseIsVerifiedAndTheRefusalKeepsAddingLimited() throws Exception {
        catalog = startCatalog();
        // Placed before the list opens, so the list's inventory query reports this SKU as owned.
        Inventory.setTestPurchase(new Purchase("keylight_pro_premium_2", "nonce-from-an-earlier-purchase"));
        addStrobe("Acme", "F1", "50mm", 120, 36.6, 0);
        StrobeList list = open(new Intent(), 1);

        // The verification shows a progress dialog until the nonce service answers.
        waitFor(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest instanceof ProgressDialog && !latest.isShowing();
        });
        // The verification is refused, so adding stays limited and the upgrade is still offered.
        assertEquals(list.getString(R.string.StrobesRemaining), shadowOf(tapAdd(list)).getMessage());
    }
}
