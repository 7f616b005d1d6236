package com.obbevan.support;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.obbevan.CalculationListener;
import com.obbevan.StrobeContract;

import java.util.ArrayList;

/**
 * This class is used to fire off the query to the strobe content provider. It will get the settings for the
 * flash unit that was specified and pass that onto every listener.
 *
 */
public class StrobeLibrary {
	private Context context;
	/**
	 * Holds CalculationListener instances; addListener keeps them unique by equals.
	 */
	protected ArrayList listeners = new ArrayList();
	private StrobeQueryHandler queryHandler;
	
	public StrobeLibrary(final Context context) {
		this.context = context;
	}
	
	@SuppressWarnings("unchecked")
	final void notifyListeners(int token, FlashSettings settings) {
		for(CalculationListener listener : (ArrayList<CalculationListener>)this.listeners) {
			try{
				listener.onResult(token, settings);
			} catch (Exception ex) {}
		}
	}
	
	/**
	 * Each call replaces queryHandler. The new FlashSettings travels as the query cookie and is
	 * filled in by StrobeQueryHandler. The id is appended as the last path segment.
	 */
	public void startQuery(int token, ContentResolver cr, String id) {
		Uri contentUri = Uri.withAppendedPath(StrobeContract.CONTENT_URI, String.valueOf(id));
		queryHandler = new StrobeQueryHandler(this, cr);
		FlashSettings flashSettings = new FlashSettings(this.context);
		String[] projection = new String[] {
				"mfr", 
				"model", 
				"zoom", 
				"guide_number_feet",
				"guide_number_meters", 
				"reduce_stops" 
			  };
		
		queryHandler.startQuery(token, flashSettings, contentUri, projection, null, null, null);
	}
	
	
	public void addListener(CalculationListener listener) {
		if (!this.listeners.contains(listener)) {
			this.listeners.add(listener);
		}
	}
}
