package com.obbevan.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ExpandableListView;

import com.obbevan.R;
import com.obbevan.support.StrobeLibraryAdapter;

import java.util.ArrayList;

/*
 * Used to provide a list of all recognized strobes and help the user
 * populate the strobe editor with strobe information
 */
public class StrobeLookup extends Activity {

	private ExpandableListView listView;
	StrobeLibraryAdapter adapter;
	StrobeLookupHandler dataHandler = new StrobeLookupHandler(this); 
			

	/*
	 * Loads the strobe manufacturers on a background thread.
	 */
	final void loadManufacturers() {
		final String message = getResources().getString(
				R.string.LoadingManufacturers);
		// pd is not cancelable and is handed to the thread, which holds the only reference once
		// this method returns.
		final ProgressDialog pd = ProgressDialog.show(this, "", message, true,
				false);
		StrobeNamesLoadThread thread = new StrobeNamesLoadThread(this, pd);
		thread.start();

	}

	/*
	 * Retrieves the models for a particular manufacturer
	 * on a background thread.
	 */
	final void loadModels(final String manufacturerName) {
		final String messageFormat = getResources().getString(
				R.string.LoadingModels);
		// The manufacturer name is the only format argument for LoadingModels.
		final String message = String
				.format(messageFormat, manufacturerName);

		final ProgressDialog pd = ProgressDialog.show(this, "", message, true,
				false);

		// As with manufacturers, the thread receives pd, and no reference is kept here.
		StrobeModelsLoadThread thread = new StrobeModelsLoadThread(this,
				manufacturerName, pd);

		thread.start();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.strobe_library);
		this.listView = (ExpandableListView) this.findViewById(R.id.listView);
		this.listView.setOnChildClickListener(new StrobeChildClickListener(this));
		this.listView.setOnGroupClickListener(new StrobeGroupClickListener(this));

		// Starts with empty lists so the view has an adapter before any data arrives.
		this.adapter = new StrobeLibraryAdapter(this, new ArrayList<>(), new ArrayList<>());
		this.listView.setAdapter(adapter);
		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Handler() binds to the main thread's looper here, so the lookup runs after onStart
		// returns. It runs again on every start.
		StrobeLookupRunnable runnable = new StrobeLookupRunnable(this, this);
		Handler handler = new Handler();
		handler.post(runnable);
	}

}
