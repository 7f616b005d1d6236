package com.obbevan.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.obbevan.R;
import com.obbevan.StrobeContract;
import com.obbevan.support.StrobeModel;

import java.util.Locale;

/**
 * Used to create a new strobe make/model combination, edit an existing
 * strobe, and delete an existing strobe.
 * 
 * 
 */
public class StrobeEditor extends FragmentActivity implements
		LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener,
		View.OnKeyListener, SeekBar.OnSeekBarChangeListener {

	/**
	 * Number of stored strobes, taken from the caller's "strobeCount" extra. saveStrobe and
	 * deleteStrobe keep it in step, and it is returned on Back.
	 */
	int strobeCount;
	/**
	 * Set once fields are filled from the strobe library, so a later loader result does not
	 * overwrite them.
	 */
	boolean dataLoaded;
	/**
	 * True until the first successful save inserts a row. After that, saves update the row at
	 * strobeUri.
	 */
	boolean addingStrobe;
	Uri strobeUri;

	TextView manufacturerText;
	TextView modelText;
	TextView zoomText;
	TextView guideFeetText;
	TextView guideMetersText;
	TextView progressText;
	TextView powerReducedText;
	ImageButton powerHelpButton;

	SeekBar stopsSeekBar;

	ImageView deleteButton;
	Button saveButton;
	Button nextButton;
	ViewFlipper flipper;
	ImageButton libraryButton;
	ImageButton guideHelpButton;

	ProgressBar progressBar;

	private void showPowerReduction(int progress) {
		// Each seek bar step is half a stop, e.g. progress 3 shows 1.5. ReduceStrobePower must
		// have a placeholder that accepts a float, or String.format throws.
		final float power = 0.5F * progress;
		final String formatString = getResources().getString(
				R.string.ReduceStrobePower);

		powerReducedText.setText(String.format(formatString, power));

	}

	private void confirmDelete() {

		// At least one strobe must remain. With fewer than two stored, deletion is refused with a
		// toast instead of the dialog.
		if (strobeCount < 2) {
			final String errorMessage = getResources().getString(
					R.string.UnableToRemoveStrobe);
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
		} else {
			AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
			final String title = getResources().getString(
					R.string.ConfirmStrobeDeletionTitle);
			final String message = getResources().getString(
					R.string.ConfirmStrobeDeletion);
			final String yesLabel = getResources().getString(R.string.Yes);
			final String noLabel = getResources().getString(R.string.No);

			dlgAlert.setIcon(android.R.drawable.ic_dialog_alert);

			dlgAlert.setTitle(title);
			dlgAlert.setMessage(message);
			// Deletion happens only if the user confirms. No has no listener, so it just closes
			// the dialog.
			dlgAlert.setPositiveButton(yesLabel,
					new StrobeDeleteConfirmListener(this, this));
			dlgAlert.setNegativeButton(noLabel, null);
			dlgAlert.show();
		}
	}

	/**
	 * Lowers strobeCount after removing the row, so the count returned on Back matches the
	 * provider.
	 */
	final void deleteStrobe() {
		this.getContentResolver().delete(strobeUri, null, null);
		this.addingStrobe = false;
		this.strobeCount--;
	}

	/**
	 * Called from onStart, so the save listener is attached again each time the activity becomes
	 * visible.
	 */
	private void setupSaveButton() {
		Button saveButton = (Button) findViewById(R.id.btnSave);
		saveButton.setOnClickListener(new StrobeSaveListener(this));
	}

	/**
	 * Checks manufacturer, then feet, then meters. The first empty one gets a toast, its wizard
	 * page and focus, and nothing is written. Model and zoom may be empty. Returns true only when
	 * the values were written.
	 */
	final boolean saveStrobe() {
		boolean result = true;
		String mfr = manufacturerText.getText().toString();
		if (mfr == null || mfr.trim().length() == 0) {
			String errMessage = getResources().getString(
					R.string.StrobeCreateWarning);
			Toast.makeText(this, errMessage, Toast.LENGTH_LONG).show();
			if (flipper != null) {
				// flipper is null when the layout has no viewFlipper1, so the page switch is
				// skipped there.
				int index = flipper.indexOfChild(findViewById(R.id.layoutMakeAndModel));
				flipper.setDisplayedChild(index);
			}
			manufacturerText.requestFocus();
			result = false;
		} else {
			String feet = guideFeetText.getText().toString();
			if (feet == null || feet.trim().length() == 0) {
				String errMessage = getResources().getString(
						R.string.StrobeCreateWarning);
				if (flipper != null) {
					int index = flipper
							.indexOfChild(findViewById(R.id.layoutGuideNumbers));
					flipper.setDisplayedChild(index);
				}
				Toast.makeText(this, errMessage, Toast.LENGTH_LONG).show();
				guideFeetText.requestFocus();
				result = false;
			} else {
				String meters = guideMetersText.getText().toString();
				if (meters == null || meters.trim().length() == 0) {
					String errMessage = getResources().getString(
							R.string.StrobeCreateWarning);

					if (flipper != null) {
						int index = flipper
								.indexOfChild(findViewById(R.id.layoutGuideNumbers));
						flipper.setDisplayedChild(index);
					}
					Toast.makeText(this, errMessage, Toast.LENGTH_LONG).show();
					guideMetersText.requestFocus();
					result = false;
				} else {
					// Get data from form
					ContentValues values = new ContentValues();
					values.put("mfr", mfr);
					values.put("model", modelText.getText()
							.toString());
					values.put("zoom", zoomText.getText()
							.toString());
					values.put("guide_number_feet", feet);
					values.put("guide_number_meters", meters);
					// Stored as the raw seek bar step count, i.e. half-stops, not stops.
					values.put("reduce_stops",
							stopsSeekBar.getProgress());

					// The first save of a new strobe inserts and keeps the returned URI, so later
					// saves update that same row instead of adding duplicates. The update below
					// then writes the same values again.
					if (addingStrobe) {
						strobeUri = this.getContentResolver().insert(
								StrobeContract.CONTENT_URI, values);
						addingStrobe = false;
						strobeCount++;
					}

					this.getContentResolver().update(strobeUri, values, null,
							null);
				}
			}
		}
		return result;
	}

	/*
	 * Included for the OnClickListener interface. Handles the delete and
	 * library buttons on the form.
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (v == deleteButton) {
			confirmDelete();
		}
		if (v == libraryButton) {
			openStrobeLookup();
		}

	}

	/**
	 * An "_id" extra means an existing row is edited and loaded asynchronously. No "_id" or no
	 * extras at all means a new strobe. Exceptions here are swallowed.
	 */
	private void loadStrobeFromIntent() {

		Bundle extras = getIntent().getExtras();

		if (extras == null) {
			setupNewStrobe();
		}

		try {
			if (extras.containsKey("_id")) {
				// If _id was passed in, then we're editing an existing strobe
				long id = extras.getLong("_id");
				// e.g. _id 7 gives CONTENT_URI followed by "/7".
				strobeUri = Uri.withAppendedPath(StrobeContract.CONTENT_URI,
						String.valueOf(id));
				initLoader();
			} else {
				setupNewStrobe();
			}
		} catch (Exception e) {

		}

	}

	private void initLoader() {
		// Initialize the loader to asynchronously retrieve the strobe data
		this.getSupportLoaderManager().initLoader(0, null, this);
	}

	private void setupNewStrobe() {
		// If no strobe info passed, then we're adding one.
		// All we do here is flag it as a new strobe (so data gets inserted
		// instead of updated) and hide the recycle bin icon.
		addingStrobe = true;
		// A new strobe has no row yet, so there is nothing to delete.
		deleteButton.setVisibility(View.INVISIBLE);
		showPowerReduction(0);
	}

	// Called when the library button is selected
	private void openStrobeLookup() {
		try {
			Intent intent = new Intent(this.getBaseContext(),
					StrobeLookup.class);
			this.startActivityForResult(intent, 0);
		} catch (Exception e) {
			String msg = e.getStackTrace().toString();
			Log.d("StrobeEditor", msg);
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id,
			Bundle args) {
		// Sets up the cursor loader for retrieving strobe editor
		// info.
		String[] strobeFields = { "mfr",
				"model", "zoom",
				"reduce_stops",
				"guide_number_feet",
				"guide_number_meters" };
		// strobeUri must already be set; loadStrobeFromIntent assigns it before initLoader. The
		// column names must match those read in the callback below.
		return new CursorLoader(this,
				strobeUri, strobeFields, null, null, null);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// Skip when the fields were already filled from the strobe library,
		// so that the loader doesn't overwrite them.
		if (!dataLoaded & cursor.moveToFirst()) {

			// Load up the data from the retrieved cursor.
			manufacturerText.setText(cursor.getString(cursor
					.getColumnIndex("mfr")));
			modelText.setText(cursor.getString(cursor
					.getColumnIndex("model")));
			zoomText.setText(cursor.getString(cursor
					.getColumnIndex("zoom")));
			guideFeetText.setText(cursor.getString(cursor
					.getColumnIndex("guide_number_feet")));
			guideMetersText
					.setText(cursor.getString(cursor
							.getColumnIndex("guide_number_meters")));

			// reduce_stops holds seek bar steps, so it goes straight back into setProgress. The
			// text is set explicitly because onProgressChanged does not update it.
			int stops = cursor.getInt(cursor
					.getColumnIndex("reduce_stops"));
			showPowerReduction(stops);
			stopsSeekBar.setProgress(stops);

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only a RESULT_OK carrying a "strobe" extra fills the form. The power reduction is left
		// as it was, and nothing is stored until Save.
		if (data != null) {
			if (data.getExtras() != null) {
				if (data.getExtras().containsKey("strobe")) {
					if (resultCode == Activity.RESULT_OK) {

						StrobeModel model = (StrobeModel) data
								.getSerializableExtra("strobe");
						if (model != null) {
							manufacturerText.setText(model.getMake());
							modelText.setText(model.getModel());
							guideFeetText.setText(String.format("%s",
									model.getGuideNumberImperial()));
							guideMetersText.setText(String.format("%s",
									model.getGuideNumberMetric()));
							zoomText.setText(model.getDescription());

							// Keeps the loader from overwriting these values
							dataLoaded = true;
						}
					}
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onBackPressed() Overriding so that we can pass
	 * back the strobe count in case it's necessary for the strobe list class to
	 * use the 'add' button to go create another strobe.
	 * 
	 * @see
	 * android.support.v4.app.FragmentActivity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// Always returns RESULT_OK, even when nothing was saved.
		Intent returnIntent = new Intent();
		returnIntent.putExtra("strobeCount", strobeCount);
		setResult(Activity.RESULT_OK, returnIntent);
		super.onBackPressed();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		getIntent().getExtras();

		setContentView(R.layout.strobe_edit);

		saveButton = (Button) findViewById(R.id.btnSave);
		nextButton = (Button) findViewById(R.id.btnNext);
		if (nextButton != null) {
			nextButton.setOnClickListener(new StrobeEditorFlipListener(this));
		}

		manufacturerText = (TextView) findViewById(R.id.txtManufacturer);
		modelText = (TextView) findViewById(R.id.txtModel);
		zoomText = (TextView) findViewById(R.id.txtZoom);
		guideFeetText = (TextView) findViewById(R.id.txtGuideNumberFeet);
		guideMetersText = (TextView) findViewById(R.id.txtGuideNumberMeters);
		// Both guide number fields use onKey so that each updates the other.
		guideFeetText.setOnKeyListener(this);
		guideMetersText.setOnKeyListener(this);

		progressText = (TextView) findViewById(R.id.txtStrobeEditProgress);

		stopsSeekBar = (SeekBar) findViewById(R.id.seekBarStopsReducer);
		stopsSeekBar.setOnSeekBarChangeListener(this);
		powerReducedText = (TextView) findViewById(R.id.txtPowerReducedBy);

		deleteButton = (ImageView) findViewById(R.id.btnDeleteStrobe);
		deleteButton.setOnClickListener(this);
		libraryButton = (ImageButton) findViewById(R.id.btnStrobeLibrary);
		if (libraryButton != null) {
			libraryButton.setOnClickListener(this);
		}

		guideHelpButton = (ImageButton) findViewById(R.id.btnGuideNumberHelp);
		if (guideHelpButton != null) {
			guideHelpButton.setOnClickListener(new GuideNumberHelpListener(this));
		}

		powerHelpButton = (ImageButton) findViewById(R.id.btnPowerReductionHelp);
		if (powerHelpButton != null) {
			powerHelpButton
					.setOnClickListener(new ReduceStopsHelpListener(this));
		}

		flipper = (ViewFlipper) findViewById(R.id.viewFlipper1);

		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		showPowerReduction(0);

		if (flipper != null) {

			// The wizard has three pages, and the counter starts on the first.
			progressText.setText(String.format("Step %d of 3", 1));

			final Animation in = AnimationUtils.loadAnimation(this,
					R.anim.flipin);
			final Animation out = AnimationUtils.loadAnimation(this,
					R.anim.flipout);
			
			flipper.setInAnimation(in);
			flipper.setOutAnimation(out);
			flipper.getInAnimation().setAnimationListener(new WizardStepAnimationListener(this));
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.View.OnKeyListener#onKey(android.view.View, int,
	 * android.view.KeyEvent) Do auto-calculation on the guide numbers, to save
	 * the people from doing their own conversions every time.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		// Converts on key release, when the field text already includes the typed character. 100
		// ft gives 30.48, shown as "30.5" m. 30 m gives 98.43, shown as "98.4" ft. Emptying one
		// field empties the other. setText is not a key event, so the two fields do not trigger
		// each other endlessly.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			if (v == guideFeetText) {
				String txt = guideFeetText.getText().toString();
				if (txt == null || txt.equalsIgnoreCase("")) {
					guideMetersText.setText("");
					return false;
				} else {
					try {
						final float feet = Float.parseFloat(txt);
						final float meters = feet * 0.3048F;
						guideMetersText.setText(String.format(Locale.US, "%.1f", meters));
					} catch (NumberFormatException e) {
						// Not a number yet, e.g. a lone "." or "-": the other field is left as it is.
					}
					return false;
				}
			}

			if (v == guideMetersText) {
				String txt = guideMetersText.getText().toString();
				if (txt == null || txt.equalsIgnoreCase("")) {
					guideFeetText.setText("");
					return false;
				} else {
					try {
						final float meters = Float.parseFloat(txt);
						final float feet = meters * 3.28084F;
						guideFeetText.setText(String.format(Locale.US, "%.1f", feet));
					} catch (NumberFormatException e) {
						// Not a number yet, e.g. a lone "." or "-": the other field is left as it is.
					}
					return false;
				}
			}
		}

		// Always false, so the text field still handles every key normally.
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.SeekBar.OnSeekBarChangeListener#onProgressChanged(android
	 * .widget.SeekBar, int, boolean) This does nothing; the power reduction
	 * text is updated once tracking stops.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("addingStrobe", addingStrobe);
		if (strobeUri != null) {
			outState.putString("uri", strobeUri.toString());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		// onStart runs again on every return, e.g. from StrobeLookup. The intent is parsed and the
		// loader started each time, and dataLoaded stops the reload from replacing library values.
		super.onStart();
		setupSaveButton();
		loadStrobeFromIntent();
		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			if (intent.getExtras().containsKey("strobeCount")) {
				strobeCount = intent.getIntExtra("strobeCount", 1);

				// If there is only one flash, then don't show the recycle bin.
				if (strobeCount < 2) {
					// The delete button is only ever hidden here, never made visible again.
					deleteButton.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onStartTrackingTouch
	 * (android.widget.SeekBar)
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onStopTrackingTouch
	 * (android.widget.SeekBar)
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		showPowerReduction(seekBar.getProgress());
	}

}
