package com.obbevan.calculator;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbevan.AppSettings;
import com.obbevan.R;
import com.obbevan.StrobeContract;
import com.obbevan.support.ApertureTable;
import com.obbevan.support.ApertureValue;
import com.obbevan.support.DistanceUnits;
import com.obbevan.support.FlashMath;
import com.obbevan.support.FlashSettings;
import com.obbevan.support.IsoSpeed;
import com.obbevan.support.IsoSpeedTable;
import com.obbevan.support.MathUtils;
import com.obbevan.support.PowerLevel;
import com.obbevan.support.StrobeLibrary;
import com.obbevan.views.Prefs;
import com.obbevan.views.StrobeList;

import java.util.Observable;
import java.util.Observer;

import kankan.wheel.widget.WheelView;

/**
 * Activity that takes a strobe, power level, ISO and subject distance from wheels and shows the
 * f-stop to use, plus the distance at which that f-stop is exact. When the settings fall outside
 * the aperture table, it shows the table limit and how many stops past it they are.
 */
public class ApertureFinder extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor>,
	View.OnClickListener, Observer {
	WheelView powerWheel;
	WheelView flashModelWheel;
	WheelView isoWheel;
	WheelView feetWheel;
	protected WheelView inchesWheel;

	/**
	 * Shared by onCreateLoader, onLoadFinished and onLoaderReset, which ignore any other id. It
	 * must stay final with a literal initializer to remain usable as a case label.
	 */
	private final int loaderId = 1;
	private TextView apertureValueText;
	private TextView fStopPrefixText;
	protected TextView optimalDistanceLabel;
	protected TextView optimalDistanceValue;
	/**
	 * Gate for onSelectionChanged. initSettings sets it to false on every start, so wheel changes
	 * made while rebuilding and restoring the wheels start no strobe query and save nothing.
	 */
	boolean settingsLoaded;
	protected boolean inchesScrolling;
	protected boolean isoScrolling;
	protected boolean flashScrolling;
	protected boolean powerScrolling;
	protected boolean feetScrolling;
	ViewGroup distanceContainer;

	/*
	 * Convert a distance in decimal format into feet & inches and set the
	 * selected text on the wheels.
	 */
	private void setDistance(double distance) {
		// The whole part picks the feet or metre item and the fraction becomes inches or
		// centimetres. For example, 8.75 ft gives 8 and 0.75 × 12 = 9. The 11 and 99 caps keep the
		// minor value within the 12- and 100-item wheels built in initDistanceWheels.
		final int feet = (int) distance;
		final double decFeet = distance - feet;
		double dInches;
		if (AppSettings.isImperial()) {
			dInches = Math.min(decFeet * 12.0, 11.0);
		} else {
			dInches = Math.min(decFeet * 100.0, 99.0);
		}

		try {
			// setCurrentItem takes an index, so this relies on item n showing value n on both
			// distance wheels.
			feetWheel.setCurrentItem(feet);
			final int inches = (int) MathUtils.roundToStep(dInches, 1.0, false);
			inchesWheel.setCurrentItem(inches);
		} catch (final Exception ex) {
			// If selecting fails, the wheels fall back to item 3 and item 0 instead of keeping a
			// half-applied distance.
			feetWheel.setCurrentItem(3);
			inchesWheel.setCurrentItem(0);
			ex.printStackTrace();
		}
	}

	/**
	 * Reads the power, ISO and distance wheels and fills the result fields in one of three ways:
	 * over the limit, under the limit, or an in-range f-stop with its exact distance.
	 */
	void updateResult(final int token, FlashSettings flashSettings) {

		final PowerLevelWheelAdapter powerAdapter = (PowerLevelWheelAdapter) powerWheel.getViewAdapter();
		final PowerLevel powerLevel = powerAdapter.getItem(powerWheel.getCurrentItem());

		final IsoWheelAdapter isoAdapter = (IsoWheelAdapter) isoWheel.getViewAdapter();
		final IsoSpeed isoSpeed = isoAdapter.getItem(isoWheel.getCurrentItem());
		final double distanceValue = getDistance(this);

		try {
			double fNumber = FlashMath.computeApertureValue(flashSettings, isoSpeed, powerLevel, distanceValue,
				AppSettings.getStopFraction());

			ApertureValue aperture;

			/*
			 * Compare the f-number to the bounds of the lookup
			 * table. If it's somewhere in the middle, find the
			 * nearest fractional f-stop value, otherwise set the
			 * nearest fractional value to the max or min value as applicable. 
			 */
			final ApertureValue largestAperture = ApertureTable.getInstance().getLargest();
			final ApertureValue smallestAperture = ApertureTable.getInstance().getSmallest();

			// Too much light even at the largest table aperture. Shows that aperture with a "> f"
			// prefix and the stop count past it, singular only when the count is about 1.
			if (FlashMath.isOverLimit(fNumber, this)) {
				clearResults();
				apertureValueText.setText(String.format("%s", largestAperture));
				fStopPrefixText.setText("> f ");
				double stopQty = FlashMath.nearestStop(fNumber, largestAperture.getValue(), this);

				optimalDistanceLabel.setText("Settings are beyond the maximum aperture");
				optimalDistanceValue.setText(String.format("The strobe is %s stop%s overpowered", stopQty,
					MathUtils.approximatelyEqual(stopQty, 1.0, 1) ? "" : "s"));
			} else if (FlashMath.isUnderLimit(fNumber, this)) {
				clearResults();
				fStopPrefixText.setText("< f ");
				apertureValueText.setText(String.format("%s", smallestAperture));
				double stopQty = FlashMath.nearestStop(smallestAperture.getValue(), fNumber, this);

				optimalDistanceLabel.setText("Settings are beyond the minimum aperture");
				optimalDistanceValue.setText(String.format("The strobe is %s stop%s underpowered", stopQty,
					MathUtils.approximatelyEqual(stopQty, 1.0, 1) ? "" : "s"));
			} else {
				// Snaps to a table aperture at the configured fraction, then works back to the
				// distance that aperture suits exactly.
				aperture = FlashMath.findApertureFor(flashSettings, isoSpeed, powerLevel, distanceValue,
					AppSettings.getStopFraction());

				fStopPrefixText.setText("f ");
				apertureValueText.setText(String.format("%s", aperture));
				double recommendedDistance = FlashMath.computeDistanceForPower(aperture.getValue(), isoSpeed,
					powerLevel, flashSettings);

				// Truncates rather than rounds. 9.99 ft shows 9 ft 11 in, since 0.99 × 12 = 11.88;
				// 2.456 m shows 2 m 45 cm.
				int feet = (int) recommendedDistance;
				int inches;

				if (AppSettings.isImperial()) {
					final double decFeet = recommendedDistance - feet;
					inches = (int) (decFeet * 12.0);
				} else {
					final double decFeet = recommendedDistance - feet;
					inches = (int) (decFeet * 100.0);
				}

				optimalDistanceLabel.setText(getResources().getString(R.string.OptimalDistanceForAperture));
				optimalDistanceValue.setText(String.format("%s %s %s %s", feet, AppSettings.getMajorUnitName(),
					inches, AppSettings.getMinorUnitName()));
			}
		} catch (Exception e) {
			// Any failure in the math blanks every result field, so no value from earlier settings
			// stays on screen.
			e.printStackTrace();
			clearResults();
		}
	}

	/**
	 * Every wheel handler ignores the wheel id and recomputes from all current selections.
	 */
	final void onInchesWheelChanged(final int id) {
		onSelectionChanged();
	}

	final void onFeetWheelChanged(final int id) {
		onSelectionChanged();
	}

	final void onIsoWheelChanged(final int id) {
		onSelectionChanged();
	}

	final void onPowerWheelChanged(final int id) {
		onSelectionChanged();
	}

	private void clearResults() {
		apertureValueText.setText("");
		optimalDistanceValue.setText("");
		optimalDistanceLabel.setText("");
		fStopPrefixText.setText("");
	}

	final void onFlashWheelChanged(final int id) {
		onSelectionChanged();
	}

	/**
	 * Wheels must exist before the loader starts, because onLoadFinished sets the strobe adapter
	 * and restoreSelections reads every wheel. This runs on each onStart, so the wheels are
	 * rebuilt whenever the activity becomes visible.
	 */
	private void initSettings() {
		settingsLoaded = false;
		initPowerWheel();
		initDistanceWheels();
		initIsoWheel();
		initFlashModelWheel();
		startLoader();
	}

	private void startLoader() {
		getSupportLoaderManager().initLoader(loaderId, null, this);
	}

	/**
	 * This wheel gets no adapter here; onLoadFinished gives it one when the strobe cursor arrives.
	 */
	private void initFlashModelWheel() {
		flashModelWheel = (WheelView) findViewById(R.id.flashModel_wheel);
		flashModelWheel.setVisibleItems(3);
		flashModelWheel.addChangingListener(new ApertureFlashWheelChangeListener(this));
		flashModelWheel.addScrollingListener(new ApertureFlashWheelScrollListener(this));
	}

	private void initIsoWheel() {
		isoWheel = (WheelView) findViewById(R.id.iso_wheel);
		isoWheel.setVisibleItems(3);

		final IsoWheelAdapter isoAdapter = new IsoWheelAdapter(this);
		isoWheel.setViewAdapter(isoAdapter);
		isoWheel.addChangingListener(new ApertureIsoWheelChangeListener(this));
		isoWheel.addScrollingListener(new ApertureIsoWheelScrollListener(this));
	}

	private void initPowerWheel() {
		powerWheel = (WheelView) findViewById(R.id.power_wheel);
		powerWheel.setVisibleItems(3);

		final PowerLevelWheelAdapter powerAdapter = new PowerLevelWheelAdapter(this);
		powerWheel.setViewAdapter(powerAdapter);
		powerWheel.addChangingListener(new AperturePowerWheelChangeListener(this));
		powerWheel.addScrollingListener(new AperturePowerWheelScrollListener(this));
	}

	/**
	 * Imperial gives 201 foot items and 12 inch items; metric gives 100 metre items and 100
	 * centimetre items. The minor counts must stay in step with the 11 and 99 caps in
	 * setDistance.
	 */
	private void initDistanceWheels() {

		String label1;
		String label2;
		int length1;
		int length2;

		if (AppSettings.isImperial()) {
			length1 = 201;
			length2 = 12;

			label1 = "ft.";
			label2 = "in.";
		} else {
			length1 = 100;
			length2 = 100;

			label1 = "m";
			label2 = "cm";
		}

		feetWheel = (WheelView) findViewById(R.id.aperture_feet);
		IntRangeWheelAdapter feetAdapter = new IntRangeWheelAdapter(this, R.layout.country_layout,
			R.id.country_name, length1, 0, label1);
		feetWheel.setViewAdapter(feetAdapter);

		feetWheel.addChangingListener(new ApertureFeetWheelChangeListener(this));
		feetWheel.addScrollingListener(new ApertureFeetWheelScrollListener(this));

		inchesWheel = (WheelView) findViewById(R.id.aperture_inches);
		IntRangeWheelAdapter inchesAdapter = new IntRangeWheelAdapter(this, R.layout.country_layout,
			R.id.country_name, length2, 0, label2);
		inchesWheel.setViewAdapter(inchesAdapter);

		inchesWheel.addChangingListener(new ApertureInchesWheelChangeListener(this));
		inchesWheel.addScrollingListener(new ApertureInchesWheelScrollListener(this));
	}

	/**
	 * Each wheel is restored in its own try, so one failing lookup does not stop the others. The
	 * power level defaults to Full and the strobe id to -1 when nothing is saved.
	 */
	private void restoreSelections() {

		try {
			final PowerLevel lastPower = PowerLevel.fromValue(AppSettings.getPowerLevel(PowerLevel.Full.getValue()));
			final PowerLevelWheelAdapter powerAdapter = (PowerLevelWheelAdapter) powerWheel.getViewAdapter();
			final int powerIndex = powerAdapter.indexOf(lastPower);
			powerWheel.setCurrentItem(powerIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			final IsoSpeed lastIso = IsoSpeedTable.getInstance().findDefault();
			final IsoWheelAdapter isoAdapter = (IsoWheelAdapter) isoWheel.getViewAdapter();
			final int isoIndex = isoAdapter.indexOf(lastIso);
			isoWheel.setCurrentItem(isoIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The saved distance, or 8.0 passed through toPreferredUnit when none is saved.
		setDistance(AppSettings.getSavedDistance(DistanceUnits.getInstance().toPreferredUnit(8.0)));

		try {
			final long lastStrobeId = AppSettings.getStrobeId(-1L);
			final StrobeWheelAdapter flashModelAdapter = (StrobeWheelAdapter) flashModelWheel.getViewAdapter();
			final int flashIndex = flashModelAdapter.indexOfId(lastStrobeId);
			flashModelWheel.setCurrentItem(flashIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Posted rather than run inline, so it runs after onLoadFinished returns and the restored
		// wheel positions are in place.
		new Handler().post(new ApertureDelayedUpdateTask(this));
	}

	private void saveSelections() {
		final PowerLevelWheelAdapter powerAdapter = (PowerLevelWheelAdapter) powerWheel.getViewAdapter();
		final PowerLevel powerLevel = powerAdapter.getItem(powerWheel.getCurrentItem());

		final IsoWheelAdapter isoAdapter = (IsoWheelAdapter) isoWheel.getViewAdapter();
		final IsoSpeed isoSpeed = isoAdapter.getItem(isoWheel.getCurrentItem());

		final StrobeWheelAdapter flashModelAdapter = (StrobeWheelAdapter) flashModelWheel.getViewAdapter();
		final long lastStrobeId = flashModelAdapter.getId(flashModelWheel.getCurrentItem());
		final double distanceValue = getDistance(this);

		AppSettings.setSavedDistance(distanceValue);
		AppSettings.setPowerLevel(powerLevel.getValue());
		AppSettings.setIsoValue(isoSpeed.getValue());
		AppSettings.setStrobeId(lastStrobeId);
	}

	/**
	 * Each change starts a fresh strobe query keyed on the selected id; its result comes back
	 * through ApertureCallbackListener. Selections are saved after the query is started.
	 */
	final void onSelectionChanged() {
		if (settingsLoaded) {
			final StrobeWheelAdapter flashModelAdapter = (StrobeWheelAdapter) flashModelWheel.getViewAdapter();
			final long flashId = flashModelAdapter.getId(flashModelWheel.getCurrentItem());

			final StrobeLibrary strobeLib = new StrobeLibrary(this);
			strobeLib.addListener(new ApertureCallbackListener(this));
			strobeLib.startQuery(0, getContentResolver(), String.valueOf(flashId));
			saveSelections();
		}
	}

	/**
	 * Inverse of setDistance: turns the two wheel values back into one decimal distance.
	 */
	protected double getDistance(final Context context) {
		final int feet = ((IntRangeWheelAdapter) feetWheel.getViewAdapter()).getValue(feetWheel.getCurrentItem());
		final int inches = ((IntRangeWheelAdapter) inchesWheel.getViewAdapter()).getValue(inchesWheel.getCurrentItem());
		return DistanceUnits.getInstance().toDecimalDistance(feet, inches);
	}

	/**
	 * Instantiate and return a new Loader for the given ID. This will always be
	 * called from the main thread.
	 * 
	 * @param id
	 *        The ID whose loader is to be created.
	 * @param args
	 *        Any arguments supplied by the caller.
	 * @return Return a new Loader instance that is ready to start loading.
	 * @see Loader
	 * @see LoaderManager.LoaderCallbacks
	 **/
	@Override
	public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
		Loader<Cursor> loader = null;
		switch (id) {
			case loaderId:
				// Fetches every strobe with no filter or sort. Description joins mfr, model and
				// zoom with spaces for display.
				loader = new CursorLoader(this, StrobeContract.CONTENT_URI, new String[] { "_id", "mfr", "model",
					"zoom", "reduce_stops", "mfr || ' ' || model || ' ' || zoom AS Description" }, null, null, null);
				break;
		}

		return loader;
	}

	/**
	 * Called when a previously created loader is being reset, making its data
	 * unavailable. This is where you should unregister your object from the
	 * given Loader.
	 * 
	 * @param loader
	 *        The Loader that is being reset.
	 * @see Loader
	 */
	@Override
	public void onLoaderReset(final Loader<Cursor> loader) {
		switch (loader.getId()) {
			case loaderId:
				// The cursor behind the strobe adapter is going away, so the wheel drops the
				// adapter and stops reading it.
				flashModelWheel.setViewAdapter(null);
				break;
		}
	}

	/**
	 * Called when a previously created loader has finished its load. Note that
	 * normally an application is <em>not</em> allowed to commit fragment
	 * transactions while in this call, since it can happen after an activity's
	 * state is saved.
	 * 
	 * @param loader
	 *        The Loader that has finished.
	 * @param data
	 *        The data generated by the Loader.
	 * @see Loader
	 */
	@Override
	public void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {
		switch (loader.getId()) {
			case loaderId:
				// The adapter must be replaced before restoreSelections, so the saved strobe id is
				// looked up in the new rows.
				flashModelWheel.setViewAdapter(new StrobeWheelAdapter(this, data));
				restoreSelections();
				break;
		}
	}

	@Override
	public void onClick(final View v) {
		Intent i;
		switch (v.getId()) {
			case R.id.aperturePrefs:
				i = new Intent(v.getContext(), Prefs.class);
				startActivity(i);
				break;
			case R.id.apertureStrobes:
				i = new Intent(v.getContext(), StrobeList.class);
				startActivity(i);
				break;
		}
	}

	@Override
	public void update(final Observable observable, final Object data) {
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aperture_calculator);

		apertureValueText = (TextView) findViewById(R.id.aperture_value);
		fStopPrefixText = (TextView) findViewById(R.id.apertureFStopPrefix);
		optimalDistanceLabel = (TextView) findViewById(R.id.lblApertureOptimalDistance);
		optimalDistanceValue = (TextView) findViewById(R.id.aperture_optimalDistance);
		distanceContainer = (ViewGroup) findViewById(R.id.distanceLayoutContainer);

		distanceContainer.setOnClickListener(new ApertureHelpClickListener(ApertureFinder.this));

		Typeface tf = Typeface.createFromAsset(getAssets(), "led.ttf");
		apertureValueText.setTypeface(tf);
		((ImageView) findViewById(R.id.aperturePrefs)).setOnClickListener(this);
		((ImageView) findViewById(R.id.apertureStrobes)).setOnClickListener(this);

		tf = Typeface.createFromAsset(getAssets(), "helv.ttf");
		((TextView) findViewById(R.id.apertureAssistTitle)).setTypeface(tf);

		clearResults();
	}

	@Override
	protected void onStart() {
		super.onStart();
		initSettings();
	}

}
