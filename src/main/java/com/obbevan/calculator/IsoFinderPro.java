/*
 * Computes, with wheel pickers, the ISO a strobe needs for a chosen aperture, power level and
 * distance, plus the distance that suits that ISO. onStart calls initWheels, which builds the
 * wheels with initialized false and starts a CursorLoader over all strobes; onLoadFinished
 * installs a StrobeWheelAdapter and restoreSelections sets each wheel from AppSettings, then posts
 * IsoDelayedUpdateTask. Every wheel change goes to saveAndQueryStrobe, which, once initialized is
 * true, saves the wheels and asks StrobeLibrary for the selected strobe with an
 * IsoCallbackListener. calculate takes that strobe data and fills valueView and
 * optimalDistanceView, or clears both on failure.
 */
package com.obbevan.calculator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.BaseColumns;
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
import com.obbevan.support.MathUtils;
import com.obbevan.support.PowerLevel;
import com.obbevan.support.StrobeLibrary;
import com.obbevan.views.Prefs;
import com.obbevan.views.StrobeList;

import java.util.Observable;
import java.util.Observer;

import kankan.wheel.widget.WheelView;

/**
 * Wheel-based version of the IsoFinder calculator.
 */
public class IsoFinderPro extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener, Observer {

    /**
     * A private final int set from a literal is a compile-time constant, which lets it serve as a
     * case label in the loader callbacks' switches.
     */
    private final int loaderId = 1;
    protected WheelView apertureWheel;
    protected WheelView feetWheel;
    protected WheelView inchesWheel;
    protected WheelView powerWheel;
    protected WheelView strobeWheel;
    protected TextView valueView;
    protected TextView optimalDistanceView;
    /**
     * While false, saveAndQueryStrobe neither saves nor queries, so building and restoring the
     * wheels does not write partial state.
     */
    protected boolean initialized;
    protected ViewGroup distanceContainer;
    protected boolean apertureChanging;
    protected boolean feetChanging;
    protected boolean inchesChanging;
    protected boolean powerChanging;
    protected boolean strobeChanging;

    /**
     * Sets distance based on passed value
     */
    private void setDistance(double distance) {
        // The integer part goes to the feet/metres wheel and the fraction to the
        // inches/centimetres wheel, e.g. imperial 5.5 gives 5 and 0.5 × 12 = 6; metric 2.37 gives
        // 2 and about 37. The caps 11 and 99 keep the value inside the 12- and 100-item wheels,
        // and wheel positions are used as values directly.
        int feet = (int) distance;
        double inches = distance - feet;
        if (AppSettings.isImperial()) {
            inches = Math.min(inches * 12.0, 11);
        } else {
            inches = Math.min(inches * 100.0, 99);
        }

        try {
            feetWheel.setCurrentItem(feet);
            inchesWheel.setCurrentItem((int) MathUtils.roundToStep(inches, 1.0, false));
        } catch (Exception e) {
            // Default.
            feetWheel.setCurrentItem(3);
            // Falls back to position 3 on the large wheel and 0 on the small one if either
            // setCurrentItem throws.
            inchesWheel.setCurrentItem(0);
            e.printStackTrace();
        }
    }

    /**
     * Performs the calculation
     */
    void calculate(int id, FlashSettings strobeData) {
        // Reads the power and aperture from the wheels' adapters at their current positions; the
        // id argument is not used.
        PowerLevel power = ((PowerLevelWheelAdapter) powerWheel.getViewAdapter()).getItem(powerWheel.getCurrentItem());
        ApertureValue aperture = ((ApertureWheelAdapter) apertureWheel.getViewAdapter()).getItem(apertureWheel.getCurrentItem());
        double distance = getDistance(this);
        try {
            // The stop fraction from AppSettings is passed along with the strobe data, aperture,
            // power and distance read from the wheels.
            IsoSpeed iso = FlashMath.findExposureFor(
                    strobeData,
                    aperture,
                    power,
                    distance,
                    AppSettings.getStopFraction());

            valueView.setText(iso.toString());

            // Determine optimal distance
            double optimalDistance = FlashMath.computeDistanceForPower(aperture.getValue(), iso, power, strobeData);
            optimalDistanceView.setText(DistanceUnits.getInstance().format(optimalDistance, true));

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in either computation empties both result views rather than leaving
            // stale numbers.
            clearResult();
        }
    }

    /**
     * Handles changes to the aperture wheel
     */
    final void onApertureChanged(int newValue) {
        // The new wheel value is ignored; saveAndQueryStrobe rereads every wheel, so the five
        // handlers behave the same.
        saveAndQueryStrobe();
    }

    /**
     * Handles changes to the feet
     */
    final void onFeetChanged(int newValue) {
        saveAndQueryStrobe();
    }

    final void onInchesChanged(int newValue) {
        saveAndQueryStrobe();
    }

    /**
     * Handles change event on power level wheel
     */
    final void onPowerChanged(int newValue) {
        saveAndQueryStrobe();
    }

    /**
     * Handles changes from the strobe change wheel
     */
    final void onStrobeChanged(int newValue) {
        saveAndQueryStrobe();
    }

    /**
     * Clears result panel
     */
    private void clearResult() {
        valueView.setText("");
        optimalDistanceView.setText("");
    }


    /**
     * Initializes wheels
     */
    private void initWheels() {
        // Reset on every start so wheel changes during setup and restore are not saved.
        initialized = false;

        // Strobe
        setupStrobeWheel();

        // Aperture
        setupApertureWheel();

        // Distance (feet, inches)
        setupFeetInches();

        // Power
        setupPowerWheel();

        // If a loader with this id already exists, LoaderManager reuses it and redelivers its last
        // cursor to onLoadFinished.
        getSupportLoaderManager().initLoader(loaderId, null, this);
    }

    private void setupPowerWheel() {
        // Power Levels
        powerWheel = (WheelView) findViewById(R.id.isoCalculatorPro_wheelPower);
        powerWheel.setVisibleItems(3);
        powerWheel.setViewAdapter(new PowerLevelWheelAdapter(this));
        powerWheel.addChangingListener(new IsoPowerWheelChangeListener(this));
        powerWheel.addScrollingListener(new IsoPowerWheelScrollListener(this));
    }

    private void setupFeetInches() {
        // Feet, inches
        String feetUnit = "m";
        String inchesUnit = "cm";
        // Metric defaults of 100 items each; imperial switches to 12 inches and 201 feet, and the
        // unit labels follow.
        int inchMax = 100;
        int feetMax = 100;
        if (AppSettings.isImperial()) {
            inchMax = 12;
            feetMax = 201;
            feetUnit = "ft.";
            inchesUnit = "in.";
        }

        feetWheel = (WheelView) findViewById(R.id.isoCalculatorPro_feet);
        // Both distance wheels use the same item layout and text view id, differing only in range
        // and unit label.
        feetWheel.setViewAdapter(new IntRangeWheelAdapter(this, R.layout.country_layout, R.id.country_name, feetMax, 0, feetUnit));
        feetWheel.addChangingListener(new IsoFeetWheelChangeListener(this));
        feetWheel.addScrollingListener(new IsoFeetWheelScrollListener(this));

        inchesWheel = (WheelView) findViewById(R.id.isoCalculatorPro_inches);
        inchesWheel.setViewAdapter(new IntRangeWheelAdapter(this, R.layout.country_layout, R.id.country_name, inchMax, 0, inchesUnit));
        inchesWheel.addChangingListener(new IsoInchesWheelChangeListener(this));
        inchesWheel.addScrollingListener(new IsoInchesWheelScrollListener(this));
    }

    private void setupStrobeWheel() {
        // No adapter is set here; it arrives in onLoadFinished, and until then the casts in
        // restoreSelections, saveSettings and saveAndQueryStrobe have no StrobeWheelAdapter to
        // work on.
        strobeWheel = (WheelView) findViewById(R.id.isoCalculatorPro_wheelStrobeModel);
        strobeWheel.setVisibleItems(3);
        strobeWheel.addChangingListener(new IsoStrobeWheelChangeListener(this));
        strobeWheel.addScrollingListener(new IsoStrobeWheelScrollListener(this));
    }

    private void setupApertureWheel() {
        apertureWheel = (WheelView) findViewById(R.id.isoCalculatorPro_wheelAperture);
        apertureWheel.setVisibleItems(3);
        apertureWheel.setViewAdapter(new ApertureWheelAdapter(this));
        apertureWheel.addChangingListener(new IsoApertureWheelChangeListener(this));
        apertureWheel.addScrollingListener(new IsoApertureWheelScrollListener(this));
    }

    /**
     * Restores state of the wheels from saved values.
     */
    private void restoreSelections() {

        // Restore aperture
        try {
            // Uses the saved aperture, or the table entry nearest the six-stop value when none is
            // saved, then snaps it to a table entry so indexOf can find it in the adapter.
            double aperture =
                    AppSettings.getApertureValue(
                            ApertureTable.getInstance().findNearest(ApertureTable.getSixStopValue()).getValue());
            ApertureValue theAperture = ApertureTable.getInstance().findNearest(aperture);
            ApertureWheelAdapter adapter = (ApertureWheelAdapter) apertureWheel.getViewAdapter();
            apertureWheel.setCurrentItem(adapter.indexOf(theAperture));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The saved distance, 5' 6" when none is saved
        double defaultDistance = 5.5;
        // The 5.5 default is converted to the preferred unit before it serves as the fallback;
        // setDistance then splits whatever comes back.
        defaultDistance = AppSettings.getSavedDistance(AppSettings.toPreferredUnit(defaultDistance));
        setDistance(defaultDistance);

        // Power
        try {
            PowerLevel power = PowerLevel.fromValue(AppSettings.getPowerLevel(PowerLevel.Full.getValue()));
            PowerLevelWheelAdapter adapter = (PowerLevelWheelAdapter) powerWheel.getViewAdapter();
            powerWheel.setCurrentItem(adapter.indexOf(power));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Restore strobe
        try {
            // -1 stands for no saved strobe; whatever indexOfId does with it, any exception is
            // caught and the other wheels stay restored.
            long strobeId = AppSettings.getStrobeId(-1L);
            StrobeWheelAdapter adapter = (StrobeWheelAdapter) strobeWheel.getViewAdapter();
            strobeWheel.setCurrentItem(adapter.indexOfId(strobeId));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Run an update once the wheels have been restored
        new Handler().post(new IsoDelayedUpdateTask(this));
    }

    /**
     * Saves the application's state
     */
    private void saveSettings() {
        // Mixes AppSettings setters for distance and aperture with direct preference keys for
        // power and strobe id.
        ApertureValue aperture = ((ApertureWheelAdapter) apertureWheel.getViewAdapter()).getItem(apertureWheel.getCurrentItem());
        PowerLevel power = ((PowerLevelWheelAdapter) powerWheel.getViewAdapter()).getItem(powerWheel.getCurrentItem());
        long strobeId = ((StrobeWheelAdapter) strobeWheel.getViewAdapter()).getId(strobeWheel.getCurrentItem());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        AppSettings.setSavedDistance(getDistance(this));
        AppSettings.setApertureValue(aperture.getValue());
        editor.putInt("powerLevel", power.getValue());
        editor.putLong("strobeId", strobeId);
        editor.commit();
    }

    /**
     * Saves current state, then performs query
     * to retrieve new strobe settings and then calculates the new result
     */
    final void saveAndQueryStrobe() {
        // Does nothing until initialized is true.
        if (initialized) {
            saveSettings();
            // When the option changes, run a query to calculate the new value
            long strobeId = ((StrobeWheelAdapter) strobeWheel.getViewAdapter()).getId(strobeWheel.getCurrentItem());
            StrobeLibrary library = new StrobeLibrary(this);
            // A new StrobeLibrary and listener are made per change; the listener receives the
            // queried strobe row.
            library.addListener(new IsoCallbackListener(this));
            library.startQuery(0, getContentResolver(), String.valueOf(strobeId));
        }
    }

    /**
     * Retrieves the current distance setting and returns it.
     */
    protected double getDistance(Context context) {
        IntRangeWheelAdapter feetAdapter = (IntRangeWheelAdapter) feetWheel.getViewAdapter();
        int feet = feetAdapter.getValue(feetWheel.getCurrentItem());

        IntRangeWheelAdapter inchesAdapter = (IntRangeWheelAdapter) inchesWheel.getViewAdapter();
        int inches = inchesAdapter.getValue(inchesWheel.getCurrentItem());

        // DistanceUnits turns the two wheel values, read through each adapter's getValue, into one
        // decimal distance in the preferred unit.
        return DistanceUnits.getInstance().toDecimalDistance(feet, inches);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Stays null for any id other than loaderId.
        Loader<Cursor> loader = null;
        switch (id) {
            case loaderId:
                // Unlike the spinner screen's query, this projection also returns reduce_stops
                // along with the joined Description column.
                String[] projection = new String[]{
                        BaseColumns._ID,
                        "mfr",
                        "model",
                        "reduce_stops",
                        "zoom",
                        "mfr || ' ' || model || ' ' || zoom AS Description"};
                loader = new CursorLoader(
                        this,
                        StrobeContract.CONTENT_URI, //Content URI.
                        projection, //Projection to return.
                        null, //No selection clause.
                        null, //No selection arguments.
                        null //Default sort order
                );

                break;
        }
        return loader;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case loaderId:
                // Drops the adapter so the wheel no longer reads from the cursor the loader is
                // releasing.
                strobeWheel.setViewAdapter(null);
                break;
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case loaderId:
                strobeWheel.setViewAdapter(new StrobeWheelAdapter(this, cursor));
                // Restoring must follow the adapter swap, since it looks up the saved strobe id in
                // the new adapter.
                restoreSelections();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Saves first, then rebuilds the distance and aperture wheels so a unit change from the
        // preference screen takes effect, then requeries with the saved state.
        saveSettings();
        setupFeetInches();
        setupApertureWheel();
        saveAndQueryStrobe();
    }

    /**
     * Click event handler
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.isoPrefs:
                // Plain startActivity with no request code, so onActivityResult is not called for
                // these launches.
                startActivity(new Intent(view.getContext(), Prefs.class));
                break;
            case R.id.isoStrobes:
                startActivity(new Intent(view.getContext(), StrobeList.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iso_calculator_pro);

        optimalDistanceView = (TextView) findViewById(R.id.iso_optimalDistance);
        valueView = (TextView) findViewById(R.id.iso_value);
        distanceContainer = (ViewGroup) findViewById(R.id.distanceLayoutContainer);
        // Taps on the distance area go to IsoHelpClickListener.
        distanceContainer.setOnClickListener(new IsoHelpClickListener(this));

        // Use custom font
        Typeface ledFont = Typeface.createFromAsset(getAssets(), "led.ttf");
        valueView.setTypeface(ledFont);

        ImageView preferences = (ImageView) findViewById(R.id.isoPrefs);
        preferences.setOnClickListener(this);
        ImageView strobes = (ImageView) findViewById(R.id.isoStrobes);
        strobes.setOnClickListener(this);

        // Use alt font
        Typeface helvFont = Typeface.createFromAsset(getAssets(), "helv.ttf");
        TextView titleView = (TextView) findViewById(R.id.isoAssistTitle);
        titleView.setTypeface(helvFont);

        // Views start empty until a calculation fills them.
        clearResult();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the wheels are rebuilt and the loader callback re-run each time
        // the screen becomes visible again.
        initWheels();
    }

    /**
     * Observer callback; the body is empty, so notifications have no effect.
     */
    @Override
    public void update(Observable observable, Object data) {

    }
}
