/*
 * Exercises the strobe content provider through the app's ContentResolver: item URIs returned by
 * insert must query, update and delete only their own row, and insert and delete must notify an
 * observer on the strobe URI.
 */
package com.obbevan;

import static com.obbevan.TestSupport.addStrobe;
import static com.obbevan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StrobeProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private int count() {
        // try-with-resources closes the cursor even if getCount throws.
        try (Cursor c = resolver.query(StrobeContract.CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void itemUriReachesOnlyItsRow() {
        addStrobe("Acme", "F1", "50mm", 120, 36.6, 0);
        Uri bolt = addStrobe("Bolt", "B2", "24mm", 80, 24.4, 1);
        // The projection can hold a SQL expression with an alias, which the test reads back by
        // name.
        try (Cursor c = resolver.query(bolt, new String[] {"mfr || ' ' || model || ' ' || zoom AS Description", "reduce_stops"},
                null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Bolt B2 24mm", c.getString(c.getColumnIndex("Description")));
            // Column 1 is reduce_stops, which was given as 1 for Bolt.
            assertEquals(1, c.getInt(1));
        }

        ContentValues values = new ContentValues();
        values.put("model", "B3");
        assertEquals(1, resolver.update(bolt, values, null, null));
        // Rows are sorted by _id, so Acme's row, inserted first, comes first and must still read
        // F1.
        try (Cursor c = resolver.query(StrobeContract.CONTENT_URI, new String[] {"model"}, null, null, "_id")) {
            c.moveToFirst();
            assertEquals("F1", c.getString(0));
            c.moveToNext();
            assertEquals("B3", c.getString(0));
        }

        assertEquals(1, resolver.delete(bolt, null, null));
        assertEquals(1, count());
        // A second delete on the same URI finds nothing and returns 0.
        assertEquals(0, resolver.delete(bolt, null, null));
    }

    @Test
    public void changesNotifyWhoeverWatchesTheStrobes() {
        AtomicInteger changes = new AtomicInteger();
        // Passing true also watches descendant URIs, so notifications on a row URI count.
        resolver.registerContentObserver(StrobeContract.CONTENT_URI, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changes.incrementAndGet();
            }
        });
        Uri row = addStrobe("Acme", "F1", "50mm", 120, 36.6, 0);
        resolver.delete(row, null, null);
        // The insert gives one notification and the delete another, which makes two; waitFor runs
        // the main looper while it waits.
        waitFor(() -> changes.get() == 2);
    }
}
