/*
 * Lists the stored strobes through a CursorLoader, sorted by make then model. A tap either hands
 * the row id back to the caller (SELECT mode) or opens StrobeEditor on that row. Adding goes
 * through an allowance check and, when no upgrade is owned or pending, through in-app billing
 * dialogs. The billing helper is set up asynchronously in onCreate and disposed in onDestroy.
 * strobeCount is taken from the loader's row count and from editor results, and it is passed on to
 * the editor. onActivityResult routes editor returns by request code and hands every other code to
 * the billing helper.
 */
package com.obbevan.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obbevan.R;
import com.obbevan.StrobeContract;
import com.obbevan.StrobeCursorAdapter;
import com.obbevan.billing.IabHelper;
import com.obbevan.billing.InventoryListener;
import com.obbevan.billing.Purchase;
import com.obbevan.billing.PurchaseFinishedListener;

public class StrobeList extends FragmentActivity implements
		LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * When this or purchasePending is true, onAddRequested opens the editor directly with no
	 * purchase dialog.
	 */
	boolean upgraded = false;
	boolean upgradeRequested;

	IabHelper billingHelper;

	private boolean purchasePending;
	/**
	 * Number of stored strobes. It drives the free-allowance dialogs and is forwarded to
	 * StrobeEditor and to SELECT-mode callers.
	 */
	private int strobeCount;

	private boolean selectMode = false;

	private StrobeCursorAdapter listAdapter;

	// Dialog box to show (right now) when the loading and setup of the
	// in-app billing handler is taking a while...
	private ProgressDialog progressDialog;

	private ListView strobeListView;
	private ImageView addButton;

	/**
	 * These two codes mark editor returns in onActivityResult; any other request code is treated
	 * as a billing result.
	 */
	private static int requestEditCode = 1;
	private static int requestAddCode = 2;

	
	final StrobeListHandler upgradeHandler = new StrobeListHandler(this);

	/**
	 * In the under-limit dialog this listener backs both the Buy Now and No Thanks buttons.
	 */
	DialogInterface.OnClickListener buyNowListener = new StrobeListDialogListener(this);
	private DialogInterface.OnClickListener cancelListener = new StrobeListCancelListener(this);
	InventoryListener inventoryListener = new StrobeListInventoryListener(this);
	PurchaseFinishedListener purchaseFinishedListener = new StrobeListPurchaseListener(this);

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		onAddRequested();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.strobe_list);
		strobeListView = (ListView) findViewById(android.R.id.list);
		strobeListView.setOnItemClickListener(this);

		Bundle extras = getIntent().getExtras();
		// getExtras is null when the activity is started without extras, so the guard keeps the
		// lookup from throwing.
		String action = (extras == null) ? null : extras.getString("Action");

		// The match ignores case, so "select" also enables selection mode.
		selectMode = ((action != null) && (action.equalsIgnoreCase("SELECT")));

		addButton = (ImageView) findViewById(R.id.btnAddStrobe);
		addButton.setOnClickListener(this);

		// Get Helvetica fonts
		Typeface typeFace = Typeface.createFromAsset(getAssets(), "helv.ttf");
		TextView titleText = (TextView) findViewById(R.id.strobeListTitle);

		// Unlike the dashboard, there is no null check here, so the layout must contain
		// strobeListTitle.
		titleText.setTypeface(typeFace);
		
		
		
		initBilling();
	}

	private void initBilling() {
		
		
		Log.d("StrobeList", "Creating InAppBillingHelper");
		// Create the helper, passing it our context and the public key to
		// verify signatures with
		billingHelper = new IabHelper(this,
				"BASE64_ENCODED_PUBLIC_KEY_PLACEHOLDER");
		
		// enable debug logging (for a production application, you should set
		// this to false).
		billingHelper.enableDebugLogging(true);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		Log.d("StrobeList", "IabHelper startSetup");
		billingHelper.startSetup(new StrobeListSetupListener(this));

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy() {
		try {
			Log.d("StrobeList", "Destroying helper.");
			// dispose runs only if the helper was created, and any exception is printed so that
			// super.onDestroy still runs.
			if (billingHelper != null) {
				billingHelper.dispose();
			}
			billingHelper = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.
	 * widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// SELECT mode returns the tapped row id and the current count to the caller and closes the
		// list. Otherwise the editor opens on that row under requestEditCode.
		if (selectMode) {
			Intent intent = new Intent();
			intent.putExtra("_id", id);
			intent.putExtra("strobeCount", strobeCount);
			setResult(Activity.RESULT_OK, intent);
			finish();
		} else {
			Intent intent = new Intent(view.getContext(), StrobeEditor.class);
			intent.putExtra("strobeCount", strobeCount);
			intent.putExtra("_id", id);
			startActivityForResult(intent, requestEditCode);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();

		// LoaderManager.initLoader reuses an existing loader with id 0 instead of creating a new
		// one, so repeated starts do not re-query from scratch.
		initLoader();
	}

	final void onUpgradeClicked() {
		// Launch the purchase flow for the upgrade.
		Log.d("StrobeList", "Upgrade button clicked; launching purchase flow for upgrade.");
		showProgress(true);
		this.upgradeRequested = true;
		launchPurchase();
	}

	private void onAddRequested() {

		// Example: not upgraded, no pending purchase, and strobeCount 2 shows the StrobesRemaining
		// dialog. A count of 3 or more shows StrobeLimitReached, whose negative button uses
		// cancelListener.
		if (upgraded || purchasePending) {
			openStrobeEditor();
		} else {
			AlertDialog.Builder bldg = new AlertDialog.Builder(this);
			if (strobeCount < 3) {
				bldg.setMessage(getString(R.string.StrobesRemaining))
						.setTitle(getString(R.string.ApplicationName))
						.setPositiveButton(R.string.BuyNow, buyNowListener)
						.setNegativeButton(R.string.NoThanks, buyNowListener)
						.create().show();
			} else {
				bldg.setMessage(getString(R.string.StrobeLimitReached))
						.setTitle(getString(R.string.ApplicationName))
						.setPositiveButton(R.string.BuyNow, buyNowListener)
						.setNegativeButton(R.string.Cancel, cancelListener)
						.create().show();
			}
		}
	}

	final void openStrobeEditor() {
		Intent intent = new Intent(this.getBaseContext(), StrobeEditor.class);
		intent.putExtra("strobeCount", strobeCount);
		startActivityForResult(intent, requestAddCode);
		// The list is detached while the editor is open; onActivityResult reattaches listAdapter.
		strobeListView.setAdapter(null);
	}

	private void initLoader() {
		// Initialize the loader to asynchronously retrieve the strobe data
		this.getSupportLoaderManager().initLoader(0, null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id,
			Bundle args) {

		// _id is required by cursor adapters and is the id that onItemClick receives.
		String[] strobeFields = { "_id", "mfr",
				"model", "zoom",
				"reduce_stops" };

		// The sort order string formats to "mfr, model".
		Loader<Cursor> loader = new CursorLoader(this, StrobeContract.CONTENT_URI, strobeFields, null,
				null, String.format("%s, %s", "mfr",
						"model"));

		return loader;
	}

	// Let the user know that something went wrong with a message and a reason
	// why
	void showErrorWithReason(int messageID, String reason) {
		String message = getString(messageID);
		Log.e("StrobeList", "ComplainWithReason: " + message + reason);
		showAlertDialog(getString(R.string.Error), message + " " + reason);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		strobeListView.setAdapter(null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// A null cursor keeps the previous count, but a new adapter is still built with it.
		if (cursor != null) {
			strobeCount = cursor.getCount();
		}
		String[] strobeFields = { "_id", "mfr",
				"model", "zoom",
				"reduce_stops" };

		// A fresh adapter is made for every load and kept in listAdapter so it can be reattached
		// after the editor closes.
		listAdapter = new StrobeCursorAdapter(getBaseContext(),
				R.layout.strobe_list_entry, cursor, strobeFields, null);

		strobeListView.setAdapter(listAdapter);
	}

	// Verifies the developer payload of a purchase.
	void verifyPurchase(final Purchase purchase) {
		showProgress(true);
		try {
			String payload = purchase.getDeveloperPayload();
			final PayloadVerifyThread thread = new PayloadVerifyThread(this, payload);
			thread.start();
		} catch (Exception exception) {
			Log.e("Err", "verifyDeveloperPayload", exception);
			throw exception;
		}
	}

	void showAlert(final String message) {
		showAlertDialog("", message);
	}

	void showAlertDialog(final String title, final String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setTitle(title);
		bld.setNeutralButton("OK", null);
		Log.d("StrobeList", "Showing alert dialog: " + message);
		bld.create().show();
	}

	void showBillingError(int errorMessageId) {
		String message = getString(errorMessageId);
		Log.e("StrobeList", "**** TrivialDrive Error: " + message);
		showAlert("Error: " + message);
	}

	// Shows/Hides progress widget indicating that the billing
	// helper instance is busy.
	void showProgress(final boolean show) {
		// The null check makes repeated show calls share one dialog. Hiding dismisses it and
		// clears the field, so the next show creates a new one.
		if (show) {
			// Check to see if the dialog is visible. If not, then
			// set it visible, otherwise assume it's visible.
			if (progressDialog == null) {
				final String msg = getResources().getString(R.string.PleaseWait);
				progressDialog = ProgressDialog.show(this, "", msg, true,
						false);
			}
		} else {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}

	}

	// Launch the purchase UI flow.
	void launchPurchase() {
		try {
			// The payload is produced on a separate thread; a failure to create or start that
			// thread is only logged.
			PayloadCreatorThread thread = new PayloadCreatorThread(this);
			thread.start();
		} catch (Exception e) {
			Log.e("Err", "createDeveloperPayload", e);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("StrobeList", "onActivityResult(" + requestCode + "," + resultCode + ","
				+ data);

		if (requestCode == requestEditCode || requestCode == requestAddCode) {
			if (data != null) {
				if (data.getExtras() != null) {
					if (data.getExtras().containsKey("strobeCount")) {
						// The editor's back press reports its count, e.g. 3 after deleting one of
						// four strobes.
						strobeCount = data.getIntExtra("strobeCount", 1);
					}
				}
			}
			// listAdapter is still null if no load has finished, which leaves the list empty.
			strobeListView.setAdapter(listAdapter);
		} else {
			// Pass on the activity result to the helper for handling
			if (billingHelper.handleActivityResult(requestCode, resultCode, data)) {
				Log.d("StrobeList", "onActivityResult handled by IABUtil.");
			}
		}
	}

}
