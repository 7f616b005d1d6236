/*
 * Lets the user pick a flash's power level, ISO speed, strobe model and aperture on four wheels,
 * then shows the subject distance that aperture needs, plus distances for the apertures one and
 * two table steps either side. onStart builds the wheels and starts a cursor loader over the
 * strobe content URI. When the cursor arrives, onLoadFinished fills the strobe wheel and
 * restoreSelections puts back saved choices. Each later wheel change goes through
 * onSelectionChanged, which queries StrobeLibrary for the chosen strobe's record and saves the
 * current choices. settingsLoaded gates that path, and updateDistances turns a strobe's
 * FlashSettings plus the wheel values into the displayed numbers.
 */
package com.obbevan.calculator;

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
import com.obbevan.support.FlashMath;
import com.obbevan.support.FlashSettings;
import com.obbevan.support.IsoSpeed;
import com.obbevan.support.IsoSpeedTable;
import com.obbevan.support.PowerLevel;
import com.obbevan.support.StrobeLibrary;
import com.obbevan.views.Prefs;
import com.obbevan.views.StrobeList;

import java.util.Observable;
import java.util.Observer;

import kankan.wheel.widget.WheelView;

/**
 * Screen that works out flash distance from a chosen aperture; the activity is its own loader
 * callback, click handler for the two toolbar icons, and an Observer.
 */
public class DistanceFinderPro extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        View.OnClickListener, Observer {
    /**
     * Wheels for power level, strobe model, ISO speed and aperture; each gets its adapter in
     * initSettings, except the strobe wheel, which waits for the loader's cursor.
     */
    WheelView powerWheel;
    WheelView flashModelWheel;
    WheelView isoWheel;
    WheelView apertureWheel;

    /**
     * One id shared by onCreateLoader, onLoaderReset and onLoadFinished; being a final int with a
     * constant initializer makes it a valid switch case label.
     */
    private final int loaderId = 1;
    /**
     * calc1Text to calc4Text show the distances for the apertures at table offsets 2, 1, -1 and -2
     * from the selected one.
     */
    protected TextView calc1Text;
    protected TextView calc2Text;
    private TextView calc3Text;
    private TextView calc4Text;
    /**
     * The main result, split into whole major units (feet or metres) and minor units (inches or
     * centimetres), each with its own unit label.
     */
    protected TextView majorDistanceText;
    protected TextView minorDistanceText;
    protected TextView majorDistanceLabel;
    protected TextView minorDistanceLabel;
    /**
     * Reset to false by initSettings; while false, onSelectionChanged does nothing, so wheel moves
     * made during setup trigger no strobe query or save.
     */
    boolean settingsLoaded;
    protected boolean powerScrolling;
    protected boolean isoScrolling;
    protected boolean flashScrolling;
    protected boolean apertureScrolling;
    private ViewGroup distanceContainer;

    /**
     * Reads the current power, ISO and aperture selections and combines them with the given strobe
     * settings; the adapters must already be set on all three wheels.
     */
    void updateDistances(final int token, FlashSettings flashSettings) {

        final PowerLevelWheelAdapter powerAdapter = (PowerLevelWheelAdapter) powerWheel.getViewAdapter();
        final PowerLevel powerLevel = powerAdapter.getItem(powerWheel.getCurrentItem());

        final IsoWheelAdapter isoAdapter = (IsoWheelAdapter) isoWheel.getViewAdapter();
        final IsoSpeed isoSpeed = isoAdapter.getItem(isoWheel.getCurrentItem());

        final ApertureWheelAdapter apertureAdapter = (ApertureWheelAdapter) apertureWheel.getViewAdapter();
        final ApertureValue aperture = apertureAdapter.getItem(apertureWheel.getCurrentItem());

        try {
            double distance;
            // The whole part becomes major units and the fraction is truncated, not rounded, into
            // minor units. For example, 10.6 ft gives 10 ft and 0.6 × 12 = 7.2, shown as 7 in;
            // 3.456 m gives 3 m and 45 cm.
            distance = FlashMath.computeDistanceForPower(aperture.getValue(), isoSpeed, powerLevel, flashSettings);
            int feet = (int) distance;
            int inches;

            if (AppSettings.isImperial()) {
                double decFeet = distance - feet;
                inches = (int) (decFeet * 12.0);
            } else {
                double decFeet = distance - feet;
                inches = (int) (decFeet * 100.0);
            }

            // Formats are "%01d " for the counts and "%s " for the unit names from AppSettings.
            majorDistanceText.setText(String.format("%01d ", feet));
            majorDistanceLabel.setText(String.format("%s ", AppSettings.getMajorUnitName()));
            minorDistanceText.setText(String.format("%01d ", inches));
            minorDistanceLabel.setText(String.format("%s ", AppSettings.getMinorUnitName()));

            ApertureValue currentAperture;

            // offsetAperture returns null when the step falls outside the table, and that slot
            // then shows "--" instead of a distance.
            currentAperture = ApertureTable.getInstance().offsetAperture(aperture, 2);

            if (currentAperture != null) {
                distance = FlashMath.computeDistanceForPower(currentAperture.getValue(), isoSpeed, powerLevel,
                    flashSettings);
                calc1Text.setText(String.format("%1.1f %s", distance, AppSettings.getMajorUnitName()));
            } else {
                calc1Text.setText("--");
            }

            // Same calculation one step away, shown in the second slot.
            currentAperture = ApertureTable.getInstance().offsetAperture(aperture, 1);

            if (currentAperture != null) {
                distance = FlashMath.computeDistanceForPower(currentAperture.getValue(), isoSpeed, powerLevel,
                    flashSettings);
                calc2Text.setText(String.format("%1.1f %s", distance, AppSettings.getMajorUnitName()));
            } else {
                calc2Text.setText("--");
            }

            // One step in the negative direction, shown in the third slot.
            currentAperture = ApertureTable.getInstance().offsetAperture(aperture, -1);

            if (currentAperture != null) {
                distance = FlashMath.computeDistanceForPower(currentAperture.getValue(), isoSpeed, powerLevel,
                    flashSettings);
                calc3Text.setText(String.format("%1.1f %s", distance, AppSettings.getMajorUnitName()));
            } else {
                calc3Text.setText("--");
            }

            // Two steps in the negative direction, shown in the fourth slot.
            currentAperture = ApertureTable.getInstance().offsetAperture(aperture, -2);

            if (currentAperture != null) {
                distance = FlashMath.computeDistanceForPower(currentAperture.getValue(), isoSpeed, powerLevel,
                    flashSettings);
                calc4Text.setText(String.format("%1.1f %s", distance, AppSettings.getMajorUnitName()));
            } else {
                calc4Text.setText("--");
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
            majorDistanceText.setText("");
            majorDistanceLabel.setText("");
            minorDistanceText.setText("");
            minorDistanceLabel.setText("");
        }
    }

    final void onIsoWheelChanged(final int id) {
        onSelectionChanged();
    }

    final void onPowerWheelChanged(final int id) {
        onSelectionChanged();
    }

    final void onApertureWheelChanged(final int id) {
        onSelectionChanged();
    }

    final void onFlashWheelChanged(final int id) {
        onSelectionChanged();
    }

    /**
     * Empties every result field; onCreate calls it so nothing shows until a result is computed.
     */
    private void clearResults() {
        majorDistanceText.setText("");
        majorDistanceLabel.setText("");
        minorDistanceText.setText("");
        minorDistanceLabel.setText("");
        calc1Text.setText("");
        calc2Text.setText("");
        calc3Text.setText("");
        calc4Text.setText("");
    }

    /**
     * Each selection is restored in its own try block, so an exception while restoring one wheel
     * (for example, a saved value the adapter cannot place) does not stop the others from being
     * set.
     */
    private void restoreSelections() {
        try {
            // With no saved aperture, the default is the table entry nearest
            // ApertureTable.getSixStopValue(). The saved value is then snapped again with
            // findNearest so it matches an item the adapter holds.
            final double lastApertureValue = AppSettings.getApertureValue(ApertureTable.getInstance().findNearest(ApertureTable.getSixStopValue()).getValue());
            final ApertureValue aperture = ApertureTable.getInstance().findNearest(lastApertureValue);
            final ApertureWheelAdapter apertureAdapter = (ApertureWheelAdapter) apertureWheel.getViewAdapter();
            final int apertureIndex = apertureAdapter.indexOf(aperture);
            apertureWheel.setCurrentItem(apertureIndex);
        } catch (final Exception ex) {
            ex.printStackTrace();
        }

        try {
            final PowerLevel lastPower = PowerLevel.fromValue(AppSettings.getPowerLevel(PowerLevel.Full.getValue()));
            final PowerLevelWheelAdapter powerAdapter = (PowerLevelWheelAdapter) powerWheel.getViewAdapter();
            final int powerIndex = powerAdapter.indexOf(lastPower);
            powerWheel.setCurrentItem(powerIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            final IsoWheelAdapter isoAdapter = (IsoWheelAdapter) isoWheel.getViewAdapter();
            // ISO comes from IsoSpeedTable.findDefault rather than a value read from AppSettings
            // here.
            final int isoIndex = isoAdapter.indexOf(IsoSpeedTable.getInstance().findDefault());
            isoWheel.setCurrentItem(isoIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // -1 is the default strobe id passed to getStrobeId; indexOfId then maps the id to a
            // wheel position in the cursor-backed adapter.
            final long lastStrobeId = AppSettings.getStrobeId(-1L);
            final StrobeWheelAdapter flashModelAdapter = (StrobeWheelAdapter) flashModelWheel.getViewAdapter();
            final int flashIndex = flashModelAdapter.indexOfId(lastStrobeId);
            flashModelWheel.setCurrentItem(flashIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posting to the Handler queues the update behind the current message, so it runs after
        // this method and the wheel changes above have completed.
        new Handler().post(new DistanceDelayedUpdateTask(this));
    }

    /**
     * Writes the four current selections back so restoreSelections can find them next time; every
     * adapter must be set when it is called.
     */
    private void saveSelections() {

        final ApertureWheelAdapter apertureAdapter = (ApertureWheelAdapter) apertureWheel.getViewAdapter();
        final ApertureValue apertureValue = apertureAdapter.getItem(apertureWheel.getCurrentItem());

        final PowerLevelWheelAdapter powerAdapter = (PowerLevelWheelAdapter) powerWheel.getViewAdapter();
        final PowerLevel powerLevel = powerAdapter.getItem(powerWheel.getCurrentItem());

        final IsoWheelAdapter isoAdapter = (IsoWheelAdapter) isoWheel.getViewAdapter();
        final IsoSpeed isoSpeed = isoAdapter.getItem(isoWheel.getCurrentItem());

        final StrobeWheelAdapter flashModelAdapter = (StrobeWheelAdapter) flashModelWheel.getViewAdapter();
        final long lastStrobeId = flashModelAdapter.getId(flashModelWheel.getCurrentItem());

        AppSettings.setApertureValue(apertureValue.getValue());
        AppSettings.setPowerLevel(powerLevel.getValue());

        // ISO is stored through IsoSpeedTable.applySpeed, not through an AppSettings setter like
        // the other values.
        IsoSpeedTable.getInstance().applySpeed(isoSpeed);

        AppSettings.setStrobeId(lastStrobeId);
    }

    /**
     * Wheels with fixed adapters are built first; the loader comes last because its callback fills
     * the strobe wheel and then restores saved choices into all four wheels.
     */
    private void initSettings() {
        settingsLoaded = false;
        initPowerWheel();
        initIsoWheel();
        initFlashModelWheel();
        initApertureWheel();
        getSupportLoaderManager().initLoader(loaderId, null, this);
    }

    /**
     * No adapter is set here; onLoadFinished installs one built from the strobe cursor.
     */
    private void initFlashModelWheel() {
        flashModelWheel = (WheelView) findViewById(R.id.flashModel_wheel);
        flashModelWheel.setVisibleItems(3);
        flashModelWheel.addChangingListener(new DistanceFlashWheelChangeListener(this));
        flashModelWheel.addScrollingListener(new DistanceFlashWheelScrollListener(this));
    }

    private void initIsoWheel() {
        isoWheel = (WheelView) findViewById(R.id.iso_wheel);
        isoWheel.setVisibleItems(3);

        final IsoWheelAdapter isoAdapter = new IsoWheelAdapter(this);
        isoWheel.setViewAdapter(isoAdapter);
        isoWheel.addChangingListener(new DistanceIsoWheelChangeListener(this));
        isoWheel.addScrollingListener(new DistanceIsoWheelScrollListener(this));
    }

    private void initPowerWheel() {
        powerWheel = (WheelView) findViewById(R.id.power_wheel);
        powerWheel.setVisibleItems(3);

        final PowerLevelWheelAdapter powerAdapter = new PowerLevelWheelAdapter(this);
        powerWheel.setViewAdapter(powerAdapter);
        powerWheel.addChangingListener(new DistancePowerWheelChangeListener(this));
        powerWheel.addScrollingListener(new DistancePowerWheelScrollListener(this));
    }

    private void initApertureWheel() {
        apertureWheel = (WheelView) findViewById(R.id.aperture_wheel);
        apertureWheel.setVisibleItems(3);

        final ApertureWheelAdapter apertureAdapter = new ApertureWheelAdapter(this);
        apertureWheel.setViewAdapter(apertureAdapter);

        apertureWheel.addChangingListener(new DistanceApertureWheelChangeListener(this));
        apertureWheel.addScrollingListener(new DistanceApertureWheelScrollListener(this));
    }

    /**
     * Each change builds a new StrobeLibrary, registers a DistanceCallbackListener on it and
     * starts a query with token 0 for the selected strobe's id as a string. The selections are
     * saved right after the query is started.
     */
    final void onSelectionChanged() {
        if (settingsLoaded) {
            final StrobeWheelAdapter flashModelAdapter = (StrobeWheelAdapter) flashModelWheel.getViewAdapter();
            final long flashId = flashModelAdapter.getId(flashModelWheel.getCurrentItem());

            final StrobeLibrary strobeLib = new StrobeLibrary(this);
            strobeLib.addListener(new DistanceCallbackListener(this));
            strobeLib.startQuery(0, getContentResolver(), String.valueOf(flashId));
            saveSelections();
        }
    }

    /**
     * Projects the strobe columns plus a Description column built in SQL by joining mfr, model and
     * zoom with spaces; any id other than loaderId yields null.
     */
    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        Loader<Cursor> loader = null;
        switch (id) {
            case loaderId:
                loader = new CursorLoader(this, StrobeContract.CONTENT_URI, new String[]{"_id", "mfr", "model", "zoom", "reduce_stops", "mfr || ' ' || model || ' ' || zoom AS Description"}, null, null, null);
                break;
        }
        return loader;
    }

    /**
     * Drops the strobe adapter so the wheel no longer uses the cursor the loader is releasing.
     */
    @Override
    public void onLoaderReset(final Loader<Cursor> loader) {
        switch (loader.getId()) {
            case loaderId:
                flashModelWheel.setViewAdapter(null);
                break;
        }
    }

    /**
     * restoreSelections runs only after the strobe adapter exists, since it looks up the saved
     * strobe id in it.
     */
    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {
        switch (loader.getId()) {
            case loaderId:
                flashModelWheel.setViewAdapter(new StrobeWheelAdapter(this, data));
                restoreSelections();
                break;
        }
    }

    /**
     * The settings icon opens Prefs and the strobes icon opens StrobeList; other views are
     * ignored.
     */
    @Override
    public void onClick(final View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.distancePrefs:
                i = new Intent(v.getContext(), Prefs.class);
                startActivity(i);
                break;
            case R.id.distanceStrobes:
                i = new Intent(v.getContext(), StrobeList.class);
                startActivity(i);
                break;
        }
    }

    @Override
    public void update(final Observable observable, final Object data) {
    }

    /**
     * Binds the result views, loads the LED-style font for the distance digits and the other font
     * for the title, and wires the help and toolbar clicks.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.distance_finder2);

        distanceContainer = (ViewGroup) findViewById(R.id.distanceLayoutContainer);
        distanceContainer.setOnClickListener(new DistanceHelpClickListener(this));

        calc1Text = (TextView) findViewById(R.id.distCalc1);
        calc2Text = (TextView) findViewById(R.id.distCalc2);
        calc3Text = (TextView) findViewById(R.id.distCalc3);
        calc4Text = (TextView) findViewById(R.id.distCalc4);
        majorDistanceText = (TextView) findViewById(R.id.majorDistance);
        majorDistanceLabel = (TextView) findViewById(R.id.lblResultMajorDistance);
        minorDistanceText = (TextView) findViewById(R.id.minorDistance);
        minorDistanceLabel = (TextView) findViewById(R.id.lblResultMinorDistance);

        Typeface tf = Typeface.createFromAsset(getAssets(), "led.ttf");
        majorDistanceText.setTypeface(tf);
        minorDistanceText.setTypeface(tf);
        ((ImageView) findViewById(R.id.distancePrefs)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.distanceStrobes)).setOnClickListener(this);

        tf = Typeface.createFromAsset(getAssets(), "helv.ttf");
        ((TextView) findViewById(R.id.distanceAssistTitle)).setTypeface(tf);

        clearResults();
    }

    /**
     * initSettings runs on every start, not only the first, so the wheels are set up again and the
     * loader is asked for data again each time the activity becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initSettings();
    }

    /**
     * These lifecycle overrides only pass through to the superclass; no selection is saved or
     * released in them.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
