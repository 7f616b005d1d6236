/*
 * Drives a flash falloff screen where the user picks a strobe, power level, ISO, subject depth and
 * a stop increment, then sees a distance and an aperture for each of three zones. onCreate binds
 * the result views and fonts. onStart blanks the results and calls initViews, which builds the
 * wheels and the spinner and starts a cursor loader for the strobe list. When the cursor arrives,
 * onLoadFinished installs the strobe adapter, and restoreSettings puts the saved choices back on
 * the controls and then posts a startup task. Control changes go through saveIfReady, which acts
 * only once initialized is set: it starts a strobe lookup and persists every selection, and
 * updateResults writes a ZoneTable into the views.
 */
package com.obbevan.calculator;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obbevan.R;
import com.obbevan.AppSettings;
import com.obbevan.StrobeContract;
import com.obbevan.support.DistanceUnits;
import com.obbevan.support.FlashMath;
import com.obbevan.support.FlashSettings;
import com.obbevan.support.IsoSpeed;
import com.obbevan.support.IsoSpeedTable;
import com.obbevan.support.MathUtils;
import com.obbevan.support.PowerLevel;
import com.obbevan.support.StopIncrement;
import com.obbevan.support.StrobeLibrary;
import com.obbevan.support.ZonePosition;
import com.obbevan.support.ZoneTable;
import com.obbevan.views.Prefs;
import com.obbevan.views.StrobeList;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Observable;
import java.util.Observer;

import kankan.wheel.widget.WheelView;

// Hosts the exposure zone screen...
public class ExposureZoneFinderPro extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor>,
		View.OnClickListener, Observer {

	/**
	 * Identifies the strobe loader in the loader callbacks below.
	 */
	private final int loaderId = 1;

	protected TextView intensity1Text;
	protected TextView intensity3Text;
	protected TextView intensity5Text;

	/**
	 * These are the leading, middle and trailing zone rows. updateResults fills them and
	 * clearResults blanks them.
	 */
	protected TextView distance1Text;
	protected TextView distance3Text;
	protected TextView distance5Text;

	/**
	 * These rows show each zone's aperture. onCreate gives them the LED typeface.
	 */
	protected TextView aperture1Text;
	protected TextView aperture3Text;
	protected TextView aperture5Text;

	/**
	 * falloffList holds every StopIncrement constant, so a spinner position maps straight to a
	 * constant. restoreSettings searches the list by code.
	 */
	private Spinner falloffSpinner;
	private ArrayList falloffList;

	WheelView depthFeetWheel;
	protected WheelView depthInchesWheel;
	private WheelView isoWheel;

	protected boolean isoScrolling;
	protected boolean depthInchesScrolling;

	/**
	 * This flag gates saveIfReady. initViews clears it on every start, so selection changes made
	 * while controls are built or restored neither start a lookup nor overwrite saved settings.
	 */
	boolean initialized;

	protected boolean powerScrolling;

	protected boolean strobeScrolling;

	protected boolean depthFeetScrolling;

	/**
	 * Splits a whole-plus-fraction distance across the two depth wheels. The whole part is the
	 * feet or metre position. The fraction becomes inches (times 12) or centimetres (times 100).
	 * Example: 5.5 on imperial wheels gives 5 and 6.
	 */
	private void setDepth(double depth) {
		// The cast drops the fraction, and the whole part is used directly as the feet wheel's
		// item index.
		int feet = (int) depth;
		double inches = depth - feet;

		// The scaled fraction is capped at 11 inches or 99 cm. For example, imperial 5.99 gives
		// 0.99 × 12 = 11.88, which is capped to 11 so it never reaches 12.
		inches = (AppSettings.isImperial()) ?
			((inches * 12) < 11) ? inches * 12 : 11:
			((inches * 100 < 99)) ? inches * 100 : 99;

		// If either setCurrentItem call throws, both wheels fall back to item 3 and item 0.
		try {
			depthFeetWheel.setCurrentItem(feet);
			depthInchesWheel.setCurrentItem((int)
					MathUtils.roundToStep(inches, 1.0, false));

		} catch (Exception e) {
			depthFeetWheel.setCurrentItem(3);
			depthInchesWheel.setCurrentItem(0);

			e.printStackTrace();
		}
	}

	WheelView powerWheel;
	WheelView strobeWheel;

	// Calculates falloff based on strobe, power, iso, depth, and falloff
	// between EVs...
	void updateResults(int requestId, FlashSettings settings) {
		// The inputs are read straight from the wheel adapters and the spinner, so the table
		// reflects what is on screen, not what was last saved.
		PowerLevel power = ((PowerLevelWheelAdapter) powerWheel.getViewAdapter())
				.getItem(powerWheel.getCurrentItem());

		IsoSpeed isoSpeed = ((IsoWheelAdapter) isoWheel.getViewAdapter())
				.getItem(isoWheel.getCurrentItem());

		double depth = getDepth();
		
		StopIncrement falloff = (StopIncrement) falloffSpinner.getSelectedItem();

		// Any failure while building the table or formatting its values blanks all six result
		// fields through clearResults, rather than leaving numbers from an earlier selection.
		try {
			ZoneTable exposures = FlashMath.buildExposureTableForPower(settings,
					isoSpeed, power, depth,
					falloff.getStopValue(), AppSettings.getStopFraction());

			this.distance1Text.setText(DistanceUnits.getInstance()
					.format(exposures.getValue(ZonePosition.Leading), true));

			this.distance3Text.setText(DistanceUnits.getInstance()
					.format(exposures.getValue(ZonePosition.Middle), true));

			this.distance5Text.setText(DistanceUnits.getInstance()
					.format(exposures.getValue(ZonePosition.Trailing), true));

			// %s prints the aperture object through String.valueOf, so this shows its toString()
			// text, or "null".
			this.aperture1Text.setText(String.format("%s", exposures.getAperture(ZonePosition.Leading)));
			this.aperture3Text.setText(String.format("%s", exposures.getAperture(ZonePosition.Middle)));
			this.aperture5Text.setText(String.format("%s", exposures.getAperture(ZonePosition.Trailing)));

		} catch (Exception e) {
			e.printStackTrace();

			clearResults();
		}
	}

	/**
	 * Each wheel handler only forwards to saveIfReady. newValue goes unused because saveIfReady
	 * reads the wheels itself.
	 */
	final void onPowerWheelChanged(int newValue) {
		saveIfReady();
	}

	final void onIsoWheelChanged(int newValue) {
		saveIfReady();
	}

	final void onStrobeWheelChanged(int newValue) {
		saveIfReady();
	}

	final void onDepthFeetChanged(int newValue) {
		saveIfReady();
	}

	final void onDepthInchesChanged(int newValue) {
		saveIfReady();
	}

	// Initializes the depth, power, iso and strobe wheels...
	private void setupWheels() {
		// The depth wheels come first. The strobe wheel gets no adapter here because its items
		// come from the loader cursor in onLoadFinished.
		setupDepthWheels();

		powerWheel = (WheelView) findViewById(R.id.exposureZone2_power_wheel);
		powerWheel.setVisibleItems(3);
		powerWheel.setViewAdapter(new PowerLevelWheelAdapter(this));

		powerWheel.addChangingListener(new ExposureZoneFinderProPowerWheelChangeListener(this));
		powerWheel.addScrollingListener(new ExposureZoneFinderProPowerWheelScrollListener(this));

		// Iso wheel...
		isoWheel = (WheelView) findViewById(R.id.exposureZone2_iso_wheel);
		isoWheel.setVisibleItems(3);
		isoWheel.setViewAdapter(new IsoWheelAdapter(this));

		isoWheel.addChangingListener(new ExposureZoneFinderProIsoWheelChangeListener(this));
		isoWheel.addScrollingListener(new ExposureZoneFinderProIsoWheelScrollListener(this));

		// Strobe wheel...
		strobeWheel = (WheelView) findViewById(R.id.exposureCalculatorPro_wheelStrobeModel);
		strobeWheel.setVisibleItems(3);

		// Register listeners...
		strobeWheel.addChangingListener(new ExposureZoneFinderProStrobeWheelChangeListener(this));
		strobeWheel.addScrollingListener(new ExposureZoneFinderProStrobeWheelScrollListener(this));
	}

	private void setupDepthWheels() {
		int feetCount;
		String feetFormat;

		String inchFormat;
		int inchCount;

		// getDepth and setDepth assume the same 12 and 100 divisions as these
		// inch and centimetre counts.
		if (AppSettings.isImperial()) {
			feetCount = 10;
			feetFormat = "ft.";

			inchCount = 12;
			inchFormat = "in.";
		} else {
			feetCount = 3;
			feetFormat = "m";

			inchCount = 100;
			inchFormat = "cm";
		}

		depthFeetWheel = (WheelView) findViewById(R.id.exposureZone2_aperture_feet);
		depthFeetWheel.setViewAdapter(new IntRangeWheelAdapter(this,
				R.layout.country_layout, R.id.country_name, feetCount, 0,
				feetFormat));

		depthFeetWheel.addChangingListener(new ExposureZoneFinderProDepthFeetWheelChangeListener(this));

		depthFeetWheel
				.addScrollingListener(new ExposureZoneFinderProDepthFeetWheelScrollListener(this));

		depthInchesWheel = (WheelView) findViewById(R.id.exposureZone2_aperture_inches);
		depthInchesWheel.setViewAdapter(new IntRangeWheelAdapter(this,
				R.layout.country_layout, R.id.country_name, inchCount, 0,
				inchFormat));

		depthInchesWheel
				.addChangingListener(new ExposureZoneFinderProDepthInchesWheelChangeListener(this));

		depthInchesWheel
				.addScrollingListener(new ExposureZoneFinderProDepthInchesWheelScrollListener(this));
	}

	/**
	 * Only the distance and aperture rows are blanked. onStart calls this before rebuilding the
	 * controls.
	 */
	private void clearResults() {
		this.distance1Text.setText("");
		this.distance3Text.setText("");
		this.distance5Text.setText("");

		this.aperture1Text.setText("");
		this.aperture3Text.setText("");
		this.aperture5Text.setText("");
	}

	private void initViews() {
		initialized = false;

		// Initialize wheels...
		setupWheels();

		// Fill in drop down with values...
		falloffList = new ArrayList();
		// EnumSet.allOf iterates in declaration order, so the spinner lists increments in the
		// order StopIncrement declares them.
		EnumSet<StopIncrement> increments = EnumSet.allOf(StopIncrement.class);
		for (StopIncrement increment : increments)
			falloffList.add(increment);

		// Set up drop down handler...
		falloffSpinner = (Spinner) findViewById(R.id.exposureZone2_ddlEvFalloff);
		falloffSpinner.setAdapter(new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, falloffList));

		falloffSpinner
				.setOnItemSelectedListener(new ExposureZoneFinderProSelectionListener(
						this));

		// initLoader starts the strobe query, or reuses an existing loader with this id and
		// redelivers its cursor. Either way onLoadFinished, and with it restoreSettings, runs
		// again after a start.
		getSupportLoaderManager().initLoader(loaderId, null, this);
	}

	private void restoreSettings() {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		// A missing key falls back to StopIncrement.One's code. If no list entry matches the
		// stored code, the spinner keeps its current selection.
		int falloffCode = preferences.getInt("evFalloff",
				StopIncrement.One.getCode());

		// Each restore step has its own try, so one failing control still lets the others, the
		// depth wheels and the startup post go ahead.
		try {
			// Refresh spinner using code...
			for (int i = 0; i < falloffList.size(); i++) {
				StopIncrement item = (StopIncrement) falloffList.get(i);
				if (item.getCode() == falloffCode) {
					falloffSpinner.setSelection(i);

					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// The saved power value becomes a PowerLevel again, full power when none was stored.
			// It is then looked up in the adapter to get its wheel index.
			PowerLevel power = PowerLevel.fromValue(AppSettings
					.getPowerLevel(PowerLevel.Full.getValue()));

			PowerLevelWheelAdapter adapter = (PowerLevelWheelAdapter) powerWheel
					.getViewAdapter();

			powerWheel.setCurrentItem(adapter.indexOf(power));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			// ISO comes from IsoSpeedTable's default, not from SharedPreferences. saveSettings
			// hands the chosen speed back to applySpeed on the same table.
			IsoSpeed defaultIso = IsoSpeedTable.getInstance().findDefault();

			IsoWheelAdapter adapter = (IsoWheelAdapter) isoWheel
					.getViewAdapter();
			isoWheel.setCurrentItem(adapter.indexOf(defaultIso));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			// Restore strobe selection...
			long strobeId = AppSettings.getStrobeId(-1);

			// getStrobeId returns -1 when no strobe was saved. indexOfId maps the row id to a
			// position in the cursor-backed adapter.
			StrobeWheelAdapter strobeAdapter = (StrobeWheelAdapter) strobeWheel
					.getViewAdapter();
			strobeWheel.setCurrentItem(strobeAdapter
					.indexOfId(strobeId));

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Depth is restored last, and a missing value falls back to 5.5.
		setDepth(AppSettings.getZoneDepth(5.5));

		// new Handler() uses this thread's looper. The task runs after restoreSettings and the
		// current loader callback return, not inline.
		new Handler().post(new ExposureZoneFinderProStartupTask(this));
	}

	/**
	 * The falloff code and power value go into the default SharedPreferences through one editor.
	 * Depth, ISO and strobe id are stored through AppSettings and IsoSpeedTable instead.
	 */
	private void saveSettings() {
		StopIncrement falloff = (StopIncrement) falloffSpinner.getSelectedItem();

		long strobeId = ((StrobeWheelAdapter) strobeWheel.getViewAdapter())
				.getId(strobeWheel.getCurrentItem());

		PowerLevel power = ((PowerLevelWheelAdapter) powerWheel.getViewAdapter())
				.getItem(powerWheel.getCurrentItem());

		IsoSpeed iso = ((IsoWheelAdapter) isoWheel.getViewAdapter())
				.getItem(isoWheel.getCurrentItem());

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		SharedPreferences.Editor editor = prefs.edit();

		AppSettings.setZoneDepth(getDepth());

		editor.putInt("evFalloff", falloff.getCode());

		editor.putInt("powerLevel", power.getValue());

		IsoSpeedTable.getInstance().applySpeed(iso);

		AppSettings.setStrobeId(strobeId);

		// commit writes the two editor values synchronously and blocks until they are stored.
		editor.commit();
	}

	// Re-computes falloff directly or after a strobe has been changed...
	final void saveIfReady() {
		// The strobe is fetched again by row id on every change, and its result goes to
		// ExposureZoneFinderProResultListener. Settings are saved right after the query starts,
		// without waiting for it.
		if (initialized) {
			long strobeId = ((StrobeWheelAdapter) strobeWheel.getViewAdapter())
					.getId(strobeWheel.getCurrentItem());

			StrobeLibrary library = new StrobeLibrary(this);
			library.addListener(new ExposureZoneFinderProResultListener(this));
			library.startQuery(0, getContentResolver(), String.valueOf(strobeId));

			saveSettings();
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Any id other than loaderId gets a null loader.
		CursorLoader cursorLoader = null;
		switch (id) {
		case loaderId:
			// The projection adds a Description column that SQL builds by joining mfr, model and
			// zoom with spaces. A null selection and sort order mean all rows in the provider's
			// default order.
			cursorLoader = new CursorLoader(this,
							StrobeContract.CONTENT_URI, new String[] { "_id", "mfr", "model", "zoom", "reduce_stops",
							"mfr || ' ' || model || ' ' || zoom AS Description" },
							null, null, null);

			break;
		default:
			break;
		}
		return cursorLoader;
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		switch (loader.getId()) {
			case loaderId: {
				// The adapter is dropped so the wheel stops using the cursor the loader is about
				// to release.
				strobeWheel.setViewAdapter(null);
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		switch (loader.getId()) {
			case loaderId:
				// Each delivered cursor gets a new StrobeWheelAdapter. restoreSettings then
				// reapplies the saved choices, so a reload moves the wheels back to the stored
				// values.
				strobeWheel
						.setViewAdapter(new StrobeWheelAdapter(this, data));

				restoreSettings();

				break;
			default:
				break;
		}
	}

	/**
	 * Inverse of setDepth: 5 ft 6 in gives 5 + 6/12 = 5.5, and 1 m 25 cm gives 1 + 25/100
	 * = 1.25.
	 */
	protected double getDepth() {
		// getValue turns a wheel position into its number, so the arithmetic below works on
		// values, not indexes.
		int feet = ((IntRangeWheelAdapter) depthFeetWheel.getViewAdapter())
				.getValue(depthFeetWheel.getCurrentItem());

		int inches = ((IntRangeWheelAdapter) depthInchesWheel
				.getViewAdapter()).getValue(depthInchesWheel
				.getCurrentItem());

		double depth;
		// Dividing by 12f or 100f is float arithmetic that is later widened to double. For
		// example, 1 m 10 cm yields the float nearest 1.1, not the double 1.1.
		if (AppSettings.isImperial()) {
			depth = feet + (inches / 12f);
		} else {
			depth = feet + (inches / 100f);
		}

		return depth;
	}

	@Override
	public void onClick(View v) {
		// Both icons registered in onCreate route here, and any other view id is ignored.
		switch(v.getId()) {
		case R.id.falloffPrefs:
			Intent prefs = new Intent(v.getContext(), Prefs.class);
			startActivity(prefs);
			break;
		case R.id.falloffStrobes:
			Intent strobeList = new Intent(v.getContext(), StrobeList.class);
			startActivity(strobeList);
			break;
		default:
			break;
		}
	}

	private ViewGroup layoutContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.exposure_zone_calculator3);

		this.intensity1Text = (TextView) findViewById(R.id.ev_Intensity1);
		this.intensity3Text = (TextView) findViewById(R.id.ev_Intensity3);
		this.intensity5Text = (TextView) findViewById(R.id.ev_Intensity5);

		this.distance1Text = (TextView) findViewById(R.id.ev_Distance1);
		this.distance3Text = (TextView) findViewById(R.id.ev_Distance3);
		this.distance5Text = (TextView) findViewById(R.id.ev_Distance5);

		aperture1Text = (TextView) findViewById(R.id.ev_Aperture1);
		aperture3Text = (TextView) findViewById(R.id.ev_Aperture3);
		aperture5Text = (TextView) findViewById(R.id.ev_Aperture5);

		falloffSpinner = (Spinner) findViewById(R.id.exposureZone2_ddlEvFalloff);

		// Set up typeface
		Typeface ledFont = Typeface.createFromAsset(getAssets(), "led_i.ttf");

		// Only the aperture rows get the LED font, which is loaded from the app's assets on each
		// onCreate.
		aperture1Text.setTypeface(ledFont);
		aperture3Text.setTypeface(ledFont);
		aperture5Text.setTypeface(ledFont);

		layoutContainer = (ViewGroup) findViewById(R.id.exposureZone2_layoutContainer);

		// A tap anywhere on the container goes to ExposureZoneHelpListener.
		layoutContainer
				.setOnClickListener(new ExposureZoneHelpListener(this));

		ImageView settings = (ImageView)findViewById(R.id.falloffPrefs);
		settings.setOnClickListener(this);
		
		ImageView strobes = (ImageView)findViewById(R.id.falloffStrobes);
		strobes.setOnClickListener(this);
		
		TextView assistant = (TextView)findViewById(R.id.falloffAssistTitle);
		Typeface helv = Typeface.createFromAsset(getAssets(), "helv.ttf");
		assistant.setTypeface(helv);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Results are blanked before initViews rebuilds the controls, so old numbers don't show
		// while the strobe cursor loads.
		clearResults();
		initViews();
	}

	@Override
	public void update(Observable observable, Object data) {
	}
}
