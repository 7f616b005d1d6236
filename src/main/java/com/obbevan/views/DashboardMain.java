/*
 * Builds the dashboard screen from the dashboard layout by looking up seven feature tiles and
 * wiring each to one shared click listener. It then squares the first feature icon and applies a
 * font loaded from the app's assets to the title. onCreate runs all of this once, through
 * initViews, after the base Activity has been created.
 */
package com.obbevan.views;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbevan.R;

public class DashboardMain extends Activity {
	private ViewGroup featureOne;
	private ViewGroup featureTwo;
	private ViewGroup featureThree;
	private ViewGroup featureFour;
	private ViewGroup featureFive;
	private ViewGroup featureSix;
	private ViewGroup featureSeven;

	private void initViews() {
		setContentView(R.layout.dashboard);

		featureOne = (ViewGroup) findViewById(R.id.feature_1);
		featureTwo = (ViewGroup) findViewById(R.id.feature_2);
		featureThree = (ViewGroup) findViewById(R.id.feature_3);
		featureFour = (ViewGroup) findViewById(R.id.feature_4);
		featureFive = (ViewGroup) findViewById(R.id.feature_5);
		featureSix = (ViewGroup) findViewById(R.id.feature_6);
		featureSeven = (ViewGroup) findViewById(R.id.feature_7);

		// A single listener instance, created with this activity, serves all seven tiles; which
		// tile fired reaches it only as the clicked View.
		final DashboardClickListener featureClickedListener = new DashboardClickListener(
				this);
		featureOne.setOnClickListener(featureClickedListener);
		featureTwo.setOnClickListener(featureClickedListener);
		featureThree.setOnClickListener(featureClickedListener);
		featureFour.setOnClickListener(featureClickedListener);
		featureFive.setOnClickListener(featureClickedListener);
		featureSix.setOnClickListener(featureClickedListener);
		featureSeven.setOnClickListener(featureClickedListener);

		ImageView imageView = (ImageView) findViewById(R.id.feature_icon_1);
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		// The height is copied into the width so the first icon is square, e.g. a height of 96 px
		// gives 96x96. This only yields a real size when the layout sets an explicit height, not
		// WRAP_CONTENT or MATCH_PARENT.
		params.width = params.height;
		imageView.setLayoutParams(params);

		// Get Helvetica fonts
		Typeface typeFace = Typeface.createFromAsset(getAssets(), "helv.ttf");
		TextView titleText = (TextView) findViewById(R.id.dashboardMainTitle);
		// findViewById returns null when the layout has no view with this id, and the font is then
		// simply not applied.
		if (titleText != null) {
			titleText.setTypeface(typeFace);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base onCreate must run before setContentView and the view lookups in initViews.
		super.onCreate(savedInstanceState);

		initViews();

	}
}
