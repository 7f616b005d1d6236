/*
 * Computes the flash power level for the aperture, ISO, strobe and subject distance picked on five
 * scroll wheels, and the exact distance that power level gives. onStart rebuilds the ISO, aperture
 * and distance adapters and starts a cursor loader for strobes. When the loader finishes, the
 * strobe wheel gets its adapter and saved selections are restored. Every wheel change calls
 * recalculate, which, once ready is true, saves the selections and queries the chosen strobe
 * through StrobeLibrary. updateResults shows the power level and matching distance, or blanks both
 * views if anything fails.
 */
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

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

public class PowerFinderPro extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener,
        OnWheelChangedListener, OnWheelScrollListener {
    /**
     * A compile-time constant, so it can serve as a case label in the loader callbacks' switch
     * statements.
     */
    private final int loaderId = 1;

    private WheelView apertureWheel, feetWheel;
    private WheelView strobeModelWheel;
    private WheelView isoWheel;
    protected WheelView inchesWheel;
    protected TextView optimalDistanceView;
    protected ViewGroup distanceLayout;

    /**
     * Each flag is true only while its wheel is being scrolled by the user.
     */
    protected boolean feetScrolling;
    protected boolean inchesScrolling;
    protected boolean apertureScrolling, isoScrolling;

    /**
     * Gates recalculate: while false, wheel changes neither save settings nor start a strobe
     * query. initializeWheels resets it to false on every start.
     */
    boolean ready;
    private TextView powerValueView;

    /**
     * Sets both distance wheels from a decimal distance, using each part directly as a wheel
     * index. For 5.5 in imperial this gives 5 feet and 0.5 × 12 = 6 inches; in metric it gives 5 m
     * and 50 cm.
     */
    private void setDistanceWheels(double distanceInFeet) {
        // Split the distance into whole units and the remainder in minor units
        int feetPart = (int) distanceInFeet;
        double inchesPartRaw = distanceInFeet - feetPart;

        double inchesPart;

        if (AppSettings.isImperial()) {
            inchesPart = inchesPartRaw * 12;
            // Clamps to the last inches item, so a fraction such as 0.99 ft (11.88 in) cannot
            // round up to 12, past index 11 of the 12-item wheel.
            inchesPart = Math.min(inchesPart, 11);
        } else {
            inchesPart = inchesPartRaw * 100;
            // Same clamp for the 100-item centimetre wheel, where 0.999 m would otherwise give
            // 99.9.
            inchesPart = Math.min(inchesPart, 99);
        }

        try {
            feetWheel.setCurrentItem(feetPart);
            inchesWheel.setCurrentItem((int) MathUtils.roundToStep(inchesPart, 1, false));
        } catch (Exception e) {
            feetWheel.setCurrentItem(3);
            inchesWheel.setCurrentItem(0);
            e.printStackTrace();
        }
    }


    /**
     * ISO, aperture and distance are read from the wheels when the result arrives, so they reflect
     * the selection at that moment, not at query time.
     */
    void updateResults(int id, FlashSettings settings) {

        final IsoSpeed iso = ((IsoWheelAdapter) isoWheel.getViewAdapter()).getItem(isoWheel.getCurrentItem());
        final ApertureValue aperture = ((ApertureWheelAdapter) apertureWheel.getViewAdapter()).getItem(apertureWheel.getCurrentItem());

        double distanceFeet = getDistance(this);

        try {
            // First finds the power level for the chosen distance, then the distance at which that
            // power level is exact; optimalDistanceView shows the second value.
            PowerLevel powerLevel = FlashMath.powerLevelFor(settings, aperture.getValue(), iso, distanceFeet);
            double computedDistance = FlashMath.computeDistanceForPower(aperture.getValue(), iso, powerLevel, settings);

            powerValueView.setText(String.format("%s", powerLevel));

            // Truncates rather than rounds. For example, 7.3 ft becomes 7 ft plus 0.3 × 12 = 3.6,
            // shown as 3 in; 2.456 m becomes 2 m 45 cm.
            int feet = (int) computedDistance;

            int inches;

            if (AppSettings.isImperial()) {
                inches = (int) ((computedDistance - feet) * 12.0);
            } else {
                inches = (int) ((computedDistance - feet) * 100.0);
            }

            optimalDistanceView.setText(String.format("%s%s %s%s ", feet, AppSettings.getMajorUnitName(), inches, AppSettings.getMinorUnitName()));
        } catch (Exception e) {
            // Any failure in the lookups or the math blanks both result views instead of leaving
            // stale values.
            e.printStackTrace();
            clearResults();
        }
    }

    private void clearResults() {
        optimalDistanceView.setText("");
        powerValueView.setText("");
    }


    /**
     * Runs on every start, so the distance adapters are rebuilt from the current
     * AppSettings.isImperial each time. The strobe wheel is filled later, in onLoadFinished.
     */
    private void initializeWheels() {
        ready = false;

        setIsoAdapter();
        setApertureAdapter();
        setDistanceAdapters();

        getSupportLoaderManager().initLoader(loaderId, null, this);
    }

    private void setDistanceAdapters() {
        int feetCount;
        int inchesCount;

        String feetSuffix;
        String inchesSuffix;

        // Imperial gives a 201-item major wheel and a 12-item minor wheel; metric gives 100 and
        // 100. The suffixes are fixed strings here.
        if (AppSettings.isImperial()) {
            feetCount = 201;
            inchesCount = 12;
            feetSuffix = "ft.";
            inchesSuffix = "in.";
        } else {
            feetCount = 100;
            inchesCount = 100;
            feetSuffix = "m";
            inchesSuffix = "cm";
        }

        feetWheel.setViewAdapter(new IntRangeWheelAdapter(this, R.layout.country_layout, R.id.country_name, feetCount, 0, feetSuffix));
        inchesWheel.setViewAdapter(new IntRangeWheelAdapter(this, R.layout.country_layout, R.id.country_name, inchesCount, 0, inchesSuffix));
    }

    private void setIsoAdapter() {
        isoWheel.setViewAdapter(new IsoWheelAdapter(this));
    }

    private void setApertureAdapter() {
        apertureWheel.setViewAdapter(new ApertureWheelAdapter(this));
    }


    /**
     * Restores aperture, distance, ISO and strobe, each step in its own try block, so one failure
     * does not skip the rest.
     */
    private void restoreSelections() {
        try {
            // The saved aperture defaults to the table entry nearest the six-stop value. The
            // stored value is then snapped to its nearest table entry to find the wheel index.
            double value = AppSettings.getApertureValue(ApertureTable.getInstance().findNearest(ApertureTable.getSixStopValue()).getValue());
            ApertureValue selectedAperture = ApertureTable.getInstance().findNearest(value);
            ApertureWheelAdapter apertureWheelAdapter = (ApertureWheelAdapter) apertureWheel.getViewAdapter();
            apertureWheel.setCurrentItem(apertureWheelAdapter.indexOf(selectedAperture));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no saved distance, 5.5 selects 5 major units plus half a unit (6 in or 50 cm).
        setDistanceWheels(AppSettings.getSavedDistance(5.5));

        try {
            IsoWheelAdapter isoWheelAdapter = (IsoWheelAdapter) isoWheel.getViewAdapter();
            // ISO is taken from IsoSpeedTable's default entry, not from AppSettings.
            IsoSpeed isoSpeed = IsoSpeedTable.getInstance().findDefault();
            int index = isoWheelAdapter.indexOf(isoSpeed);
            isoWheel.setCurrentItem(index);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // -1 is the fallback when no strobe id has been saved.
            long strobeId = AppSettings.getStrobeId(-1L);
            StrobeWheelAdapter strobeWheelAdapter = (StrobeWheelAdapter) strobeModelWheel.getViewAdapter();

            int index = strobeWheelAdapter.indexOfId(strobeId);

            strobeModelWheel.setCurrentItem(index);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posted to a Handler on the current thread, so PowerDelayedUpdateTask runs only after
        // this loader callback has returned.
        new Handler().post(new PowerDelayedUpdateTask(this));
    }

    /**
     * Needs all four wheels to have adapters, and the strobe wheel only gets one in
     * onLoadFinished. ISO is stored through IsoSpeedTable.applySpeed; the other three values go to
     * AppSettings.
     */
    private void saveSelections() {
        final ApertureValue aperture = ((ApertureWheelAdapter) apertureWheel.getViewAdapter()).getItem(apertureWheel.getCurrentItem());
        final IsoSpeed iso = ((IsoWheelAdapter) isoWheel.getViewAdapter()).getItem(isoWheel.getCurrentItem());
        final long id = ((StrobeWheelAdapter) strobeModelWheel.getViewAdapter()).getId(strobeModelWheel.getCurrentItem());

        final double distance = getDistance(this);

        AppSettings.setSavedDistance(distance);
        AppSettings.setApertureValue(aperture.getValue());
        AppSettings.setStrobeId(id);

        IsoSpeedTable.getInstance().applySpeed(iso);
    }

    /**
     * Saves first, then queries the selected strobe by id. A new StrobeLibrary is created on each
     * call, with a PowerCallbackListener registered to receive that query's result.
     */
    final void recalculate() {
        if (ready) {
            saveSelections();

            long id = ((StrobeWheelAdapter) strobeModelWheel.getViewAdapter()).getId(strobeModelWheel.getCurrentItem());

            StrobeLibrary library = new StrobeLibrary(this);
            library.addListener(new PowerCallbackListener(this));
            library.startQuery(0, getContentResolver(), String.valueOf(id));
        }
    }

    /**
     * Uses the values the adapters map the current items to, not the raw indices, and combines
     * them into one decimal distance through DistanceUnits.
     */
    protected double getDistance(Context context) {
        final int feet = ((IntRangeWheelAdapter) feetWheel.getViewAdapter()).getValue(feetWheel.getCurrentItem());
        final int inches = ((IntRangeWheelAdapter) inchesWheel.getViewAdapter()).getValue(inchesWheel.getCurrentItem());
        final DistanceUnits units = DistanceUnits.getInstance();
        return units.toDecimalDistance(feet, inches);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        CursorLoader loader = null;

        switch (id) {
            case loaderId:
                // The Description column is built in SQL by joining manufacturer, model and zoom
                // with spaces.
                String[] projection = new String[]{"_id", "mfr", "model", "zoom", "reduce_stops", "mfr || ' ' || model || ' ' || zoom AS Description"};
                loader = new CursorLoader(this, StrobeContract.CONTENT_URI, projection, null, null, null);
                break;
        }

        // Returns null for any id other than loaderId.
        return loader;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case loaderId:
                // Detaches the adapter so the wheel stops reading from the cursor being released.
                strobeModelWheel.setViewAdapter(null);
                break;
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case loaderId:
                StrobeWheelAdapter strobeWheelAdapter = new StrobeWheelAdapter(this, cursor);

                // The adapter must be set before restoreSelections, which looks up the saved
                // strobe id in it.
                strobeModelWheel.setViewAdapter(strobeWheelAdapter);

                restoreSelections();
                break;
        }
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        // Sets the flag of the wheel being touched and clears the other three.
        feetScrolling = wheel == feetWheel;
        inchesScrolling = wheel == inchesWheel;
        apertureScrolling = wheel == apertureWheel;
        isoScrolling = wheel == isoWheel;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Runs on every change a wheel reports, including each step during a scroll.
        recalculate();
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Clears only the flag of the wheel that stopped, leaving the others as they are.
        if (wheel == feetWheel) feetScrolling = false;
        if (wheel == inchesWheel) inchesScrolling = false;
        if (wheel == apertureWheel) apertureScrolling = false;
        if (wheel == isoWheel) isoScrolling = false;
    }

    @Override
    public void onClick(View view) {
        // Opens the strobe list or the preferences screen; clicks from any other id are ignored.
        switch (view.getId()) {
            case R.id.powerStrobes:
                startActivity(new Intent(view.getContext(), StrobeList.class));
                break;

            case R.id.powerPrefs:
                startActivity(new Intent(view.getContext(), Prefs.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.power_calculator_pro);

        powerValueView = (TextView) findViewById(R.id.power_value);

        apertureWheel = (WheelView) findViewById(R.id.powerCalculator_wheelAperture);
        // Aperture, strobe and ISO wheels show three items each. All five wheels report changes
        // and scrolling back to this activity.
        apertureWheel.setVisibleItems(3);
        apertureWheel.addChangingListener(this);
        apertureWheel.addScrollingListener(this);

        strobeModelWheel = (WheelView) findViewById(R.id.powerCalculator_wheelStrobeModel);
        strobeModelWheel.setVisibleItems(3);
        strobeModelWheel.addChangingListener(this);
        strobeModelWheel.addScrollingListener(this);

        isoWheel = (WheelView) findViewById(R.id.powerCalculator_wheelIso);
        isoWheel.setVisibleItems(3);
        isoWheel.addChangingListener(this);
        isoWheel.addScrollingListener(this);

        feetWheel = (WheelView) findViewById(R.id.powerCalculator_feet);
        feetWheel.addChangingListener(this);
        feetWheel.addScrollingListener(this);

        inchesWheel = (WheelView) findViewById(R.id.powerCalculator_inches);
        inchesWheel.addChangingListener(this);
        inchesWheel.addScrollingListener(this);

        optimalDistanceView = (TextView) findViewById(R.id.power_optimalDistance);

        distanceLayout = (ViewGroup) findViewById(R.id.distanceLayoutContainer);
        // Taps anywhere in the distance area go to PowerHelpClickListener.
        distanceLayout.setOnClickListener(new PowerHelpClickListener(this));

        // The power readout uses the font from the led_i.ttf asset.
        Typeface led = Typeface.createFromAsset(getAssets(), "led_i.ttf");
        powerValueView.setTypeface(led);

        ((ImageView) findViewById(R.id.powerPrefs)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.powerStrobes)).setOnClickListener(this);

        Typeface tf = Typeface.createFromAsset(getAssets(), "helv.ttf");
        ((TextView) findViewById(R.id.powerAssistTitle)).setTypeface(tf);

        // Results stay blank until the first calculation fills them.
        clearResults();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Setup runs here rather than in onCreate, so returning from Prefs or StrobeList rebuilds
        // the adapters, reloads strobes and restores selections with the current settings.
        initializeWheels();
    }
}
