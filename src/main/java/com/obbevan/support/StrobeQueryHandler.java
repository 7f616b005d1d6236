/*
 * Receives the result of the asynchronous strobe lookup that StrobeLibrary starts, copies the
 * single matching row into the FlashSettings passed as the cookie, and hands it to the owning
 * library's listeners.
 */
package com.obbevan.support;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

class StrobeQueryHandler extends AsyncQueryHandler {
	final StrobeLibrary owner;
	
	public StrobeQueryHandler(StrobeLibrary strobeLibrary, ContentResolver cr) {
		super(cr);
		this.owner = strobeLibrary;
	}
	
	protected void onQueryComplete(int token, Object cookie, Cursor c){
		FlashSettings flashSettings;
		// The stored guide numbers are treated as the output at Full, the level getGuideNumberAt
		// measures other levels from.
		PowerLevel powerLevel = PowerLevel.Full;
		
		// Zero rows, several rows or a missing cookie all close the cursor and return without
		// notifying anyone.
		if (cookie == null || c.getCount() != 1) {
			c.close();
			return;
		}

		c.moveToFirst();
		
		flashSettings = (FlashSettings)cookie;
		flashSettings.setManufacturer(c.getString(c.getColumnIndex("mfr")));
		flashSettings.setModel(c.getString(c.getColumnIndex("model")));
		flashSettings.setGuideNumberFeet(c.getDouble(c.getColumnIndex("guide_number_feet")));
		flashSettings.setGuideNumberMeters(c.getDouble(c.getColumnIndex("guide_number_meters")));
		flashSettings.setPowerLevel(powerLevel);
		flashSettings.setZoom(c.getString(c.getColumnIndex("zoom")));
		flashSettings.setReduceStops(c.getInt(c.getColumnIndex("reduce_stops")));
		c.close();
		
		this.owner.notifyListeners(token, flashSettings);
	}
}
