/*
 * Holds the provider authority and the base content URI that StrobeProvider matches and that
 * clients query and observe.
 */
package com.obbevan;

import android.net.Uri;

/**
 * Where the strobe library lives: CONTENT_URI lists every strobe and CONTENT_URI/<id> is one row.
 */
public class StrobeContract {
	public static final String AUTHORITY = "com.obbevan.strobes";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/strobes");
}
