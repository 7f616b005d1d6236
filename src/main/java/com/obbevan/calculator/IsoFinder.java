/*
 * Runs a spinner-based form where the user picks a strobe, power level and aperture and types a
 * strobe-to-subject distance. onCreate binds the views, then setupViews fills the power and
 * aperture spinners from PowerLevel and ApertureTable, attaches the Iso* listeners and starts an
 * asynchronous query for all strobes. restoreSettings and saveSettings share the default
 * SharedPreferences keys "powerLevel", "aperture" and "strobeId", and saveSettings also writes
 * "distanceToSubject". loadStrobes looks up the selected strobe's row through StrobeLibrary and
 * hands the result to an IsoCalculateListener.
 */
package com.obbevan.calculator;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.BaseColumns;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.obbevan.AppSettings;
import com.obbevan.R;
import com.obbevan.StrobeContract;
import com.obbevan.support.ApertureTable;
import com.obbevan.support.ApertureValue;
import com.obbevan.support.MathUtils;
import com.obbevan.support.PowerLevel;
import com.obbevan.support.StrobeLibrary;
import com.obbevan.views.Prefs;

import java.util.ArrayList;

public class IsoFinder extends Activity {

    /**
     * Spinners and text views are package-private, so other classes in com.obbevan.calculator,
     * such as the listeners built here, can reach them.
     */
    Spinner strobeSpinner;
    Spinner powerSpinner;
    Spinner apertureSpinner;

    private ArrayAdapter apertureAdapter;
    /**
     * Holds the same ApertureValue objects given to apertureAdapter, in the same order, so a
     * spinner position indexes this list directly; restoreSettings relies on that.
     */
    private ArrayList apertureList;
    private ArrayAdapter powerAdapter;

    TextView distanceView;
    TextView resultView;
    TextView resultLabel;
    private Button calculateButton;

    /**
     * Starts activity to display application preference page
     */
    private void openPreferences() {
        // The request code 0 is not checked in onActivityResult, which refreshes the hint and
        // reloads the strobe whatever the preference screen returns.
        startActivityForResult(new Intent(this, Prefs.class), 0);
    }

    /**
     * Starts an asynchronous load of the strobe details
     */
    final void loadStrobes(Context context) {
        // load the selected strobe's details from the db
        StrobeLibrary library = new StrobeLibrary(this);
        library.addListener(new IsoCalculateListener(this));
        // For a cursor-backed spinner this is the row's _ID; with nothing selected a Spinner
        // reports AdapterView.INVALID_ROW_ID, which is then sent as its decimal string.
        long strobeId = strobeSpinner.getSelectedItemId();
        library.startQuery(0, getContentResolver(), String.valueOf(strobeId));
    }

    /**
     * Clears result fields
     */
    final void clearResult() {
        resultView.setText("");
        resultLabel.setText("");
    }

    /**
     * Readies the view for use
     */
    private void setupViews() {

        // The unit name comes from AppSettings and can change on the preference screen, so
        // onActivityResult rebuilds the same hint.
        distanceView.setHint(String.format("Strobe to Subject (%s)", AppSettings.getMajorUnitName()));

        // toArray(T[]) returns an array of the argument's runtime type, which is what makes the
        // cast to PowerLevel[] valid on the raw list.
        PowerLevel[] strobePowerLevels = (PowerLevel[]) PowerLevel.getFractionalLevels().toArray(new PowerLevel[]{});

        powerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, strobePowerLevels);
        powerSpinner.setAdapter(powerAdapter);
        powerSpinner.setOnItemSelectedListener(new IsoPowerSelectionListener(this));

        apertureList = new ArrayList();
        // Copies the table's apertures so restoreSettings can scan them by position.
        for (ApertureValue aperture : (Iterable<ApertureValue>) ApertureTable.getInstance().getApertures()) {
            apertureList.add(aperture);
        }

        apertureAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, apertureList);
        apertureSpinner.setAdapter(apertureAdapter);
        apertureSpinner.setOnItemSelectedListener(new IsoApertureSelectionListener(this));

        calculateButton.setOnClickListener(new IsoFinderClickListener(this));

        // Fills the strobe spinner asynchronously, once the other spinners exist: its answer runs
        // restoreSettings, which selects in them. SQLite's || joins the columns, so mfr "A",
        // model "B" and zoom 24 give the Description "A B 24".
        IsoSpinnerQueryHandler strobeQueryHandler = new IsoSpinnerQueryHandler(this, this, getContentResolver());
        // Token 0 and a null cookie, with no selection clause and default sort order, so every
        // strobe row is returned.
        strobeQueryHandler.startQuery(
                0,
                null,
                StrobeContract.CONTENT_URI,
                new String[]{BaseColumns._ID, "mfr", "model", "zoom",
                        "mfr || ' ' || model || ' ' || zoom AS Description"},
                null,
                null,
                null);

     }

    /**
     * Restore settings saved in preference store
     */
    final void restoreSettings() {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        int powerValue = prefs.getInt("powerLevel", PowerLevel.Full.getValue());
        try {

            // fromValue receives whatever integer was stored; any exception here is printed and
            // the aperture and strobe steps below still run.
            int powerPosition = powerAdapter.getPosition(PowerLevel.fromValue(powerValue));
            powerSpinner.setSelection(powerPosition);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no saved aperture the default is the table entry nearest 0, cast to float because
        // that is the type the preference stores.
        float defaultAperture = (float) ApertureTable.getInstance().findNearest(0).getValue();
        double apertureValue = prefs.getFloat("aperture", defaultAperture);

        try {
            for (int indexAperture=0; indexAperture < apertureList.size(); indexAperture++) {
                // Compares with a tolerance instead of ==, because saveSettings stores the
                // aperture as a float and the double read back can differ in its low digits from
                // the table value.
                if (MathUtils.approximatelyEqual(((ApertureValue) apertureList.get(indexAperture)).getValue(), apertureValue, 5)) {
                    apertureSpinner.setSelection(indexAperture);
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // -1 means no strobe id was ever saved, and the strobe spinner keeps its current row.
        long strobeId = prefs.getLong("strobeId", -1);
        if (strobeId != -1) {

            // Recall the selected strobe id
            try {
                // First make sure the recalled strobe hasn't been deleted while this app
                // wasn't in memory...
                Uri strobeToLoad = Uri.withAppendedPath(StrobeContract.CONTENT_URI, String.valueOf(strobeId));

                ContentResolver resolver = getContentResolver();

                // Queries the single row by id; only if it still exists does the spinner search
                // below run, so a deleted strobe leaves the selection alone.
                Cursor cursor = resolver.query(strobeToLoad, new String[]{BaseColumns._ID}, null, null, null);
                if (cursor.moveToFirst()) {

                    for (int a = 0; a < strobeSpinner.getAdapter().getCount(); a++) {
                        // Items of the strobe adapter are read as Cursors on their row; the _ID
                        // column is there because the strobe query in setupViews projects it.
                        Cursor item = (Cursor) strobeSpinner.getAdapter().getItem(a);
                        long itemId = item.getLong(item.getColumnIndex(BaseColumns._ID));
                        if (strobeId == itemId) {
                            strobeSpinner.setSelection(a);
                            break;
                        }
                    }

                }
                // Closes only this lookup cursor; the spinner's own cursor stays open for its
                // adapter.
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Saves the current state of this activity's views
     */
    private void saveSettings() {
        PowerLevel power = (PowerLevel) powerSpinner.getSelectedItem();
        long strobeId = strobeSpinner.getSelectedItemId();
        ApertureValue aperture = (ApertureValue) apertureSpinner.getSelectedItem();

        // dist stays 0 when the field is empty or not a number, e.g. "" throws
        // NumberFormatException and 0 is stored.
        double dist = 0;
        try {
            dist = Double.parseDouble(distanceView.getText().toString());
        } catch (Exception ignored) {
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("powerLevel", power.getValue());
        editor.putFloat("aperture", (float) aperture.getValue());
        editor.putLong("strobeId", strobeId);
        editor.putFloat("distanceToSubject", (float) dist);
        // commit writes synchronously, so the values are on disk before onDestroy continues.
        editor.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // requestCode and resultCode are ignored; any returning activity triggers a hint refresh
        // and a strobe reload.
        distanceView.setHint(String.format("Strobe to Subject (%s)", AppSettings.getMajorUnitName()));
        loadStrobes(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iso_calculator);

        // Find our views
        strobeSpinner = (Spinner) findViewById(R.id.isoFinder_ddlStrobe);
        powerSpinner = (Spinner) findViewById(R.id.isoFinder_ddlPowerLevel);
        apertureSpinner = (Spinner) findViewById(R.id.isoFinder_ddlAperture);
        distanceView = (TextView) findViewById(R.id.isoFinder_txtStrobeDistance);
        resultView = (TextView) findViewById(R.id.isoFinder_result);
        calculateButton = (Button) findViewById(R.id.btnCalculate);
        resultLabel = (TextView) findViewById(R.id.lblResult);

        // setupViews dereferences every field above, so it must come after the findViewById calls.
        setupViews();
        clearResult();
    }

    /* Creates the menu items */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 4 is the value onOptionsItemSelected switches on.
        menu.addSubMenu(Menu.NONE, 4, Menu.NONE, "Preferences");
        return true;
    }

    @Override
    protected void onDestroy() {
        // Saves before super.onDestroy while the spinners and text field still hold the user's
        // values.
        saveSettings();
        super.onDestroy();
    }

    /* Handles item selections */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 4:
                openPreferences();
                break;
        }
        // Returns true for every item, marking it handled even when the id is not 4.
        return true;
    }
}
