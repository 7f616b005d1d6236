/*
 * Exposes the strobe SQLite table through a ContentProvider, routing each URI through a UriMatcher
 * to either the whole table or one row chosen by numeric id. For the single-row form, select and
 * selectArgs together prepend an "_id = ?" condition and its argument, so a caller's own selection
 * still applies. Every write notifies observers of CONTENT_URI, and every query cursor watches
 * that same URI, so list cursors refresh after any insert, update or delete.
 */
package com.obbevan;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The strobe library behind StrobeContract.CONTENT_URI, kept in SQLite. The whole table is queried
 * and inserted into at CONTENT_URI; one row is queried, updated or deleted at CONTENT_URI/<id>.
 */
public class StrobeProvider extends ContentProvider {
	private static final String TABLE = "strobes";
	private static final int STROBES = 1;
	private static final int STROBE_ID = 2;
	/**
	 * NO_MATCH makes match return -1 for unregistered URIs, and select turns that into an
	 * exception.
	 */
	private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		matcher.addURI(StrobeContract.AUTHORITY, TABLE, STROBES);
		// # matches only a numeric segment, so a non-numeric id falls to NO_MATCH.
		matcher.addURI(StrobeContract.AUTHORITY, TABLE + "/#", STROBE_ID);
	}

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		// The database file is opened or created on the first getReadableDatabase or
		// getWritableDatabase call; this only builds the helper.
		helper = new SQLiteOpenHelper(getContext(), "strobes.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, mfr TEXT, model TEXT, zoom TEXT, "
						+ "guide_number_feet REAL, guide_number_meters REAL, reduce_stops INTEGER DEFAULT 0)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	/**
	 * For CONTENT_URI/<id> the id is added to the selection as a parameter.
	 */
	private String select(Uri uri, String selection) {
		switch (matcher.match(uri)) {
			case STROBES:
				return selection;
			case STROBE_ID:
				// The caller's selection is parenthesised so that an OR inside it cannot escape
				// the id condition; for example, "mfr = ?" becomes "_id = ? AND (mfr = ?)".
				return (selection == null) ? "_id = ?" : "_id = ? AND (" + selection + ")";
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	private String[] selectArgs(Uri uri, String[] selectionArgs) {
		if (matcher.match(uri) != STROBE_ID) {
			return selectionArgs;
		}
		int count = (selectionArgs == null) ? 0 : selectionArgs.length;
		String[] args = new String[count + 1];
		// The id goes first to match the leading placeholder that select adds; for example,
		// .../strobes/7 with args {"X"} gives {"7", "X"}.
		args[0] = uri.getLastPathSegment();
		if (count > 0) {
			System.arraycopy(selectionArgs, 0, args, 1, count);
		}
		return args;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, select(uri, selection),
				selectArgs(uri, selectionArgs), null, null, sortOrder);
		// Registered on the collection URI even for single-row queries, so any notifyChange from
		// this provider wakes every cursor it returned.
		cursor.setNotificationUri(getContext().getContentResolver(), StrobeContract.CONTENT_URI);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (matcher.match(uri) != STROBES) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// insertOrThrow raises SQLException on failure instead of returning -1, so the URI
		// returned always carries a real row id.
		long id = helper.getWritableDatabase().insertOrThrow(TABLE, null, values);
		notifyChange();
		return ContentUris.withAppendedId(StrobeContract.CONTENT_URI, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Observers are notified even when zero rows matched; the same holds for delete.
		int count = helper.getWritableDatabase().update(TABLE, values, select(uri, selection), selectArgs(uri, selectionArgs));
		notifyChange();
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().delete(TABLE, select(uri, selection), selectArgs(uri, selectionArgs));
		notifyChange();
		return count;
	}

	@Override
	public String getType(Uri uri) {
		return (matcher.match(uri) == STROBE_ID) ? "vnd.android.cursor.item/vnd.obbevan.strobe"
				: "vnd.android.cursor.dir/vnd.obbevan.strobe";
	}

	private void notifyChange() {
		Context context = getContext();
		context.getContentResolver().notifyChange(StrobeContract.CONTENT_URI, null);
	}
}
