/*
 * Shows a start screen whose image opens StrobeEditor for a result. When the editor returns, the
 * strobe content provider is queried; if it holds any rows, the app moves on to DashboardMain and
 * closes this screen.
 */
package com.obbevan.views;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.obbevan.R;
import com.obbevan.StrobeContract;

public class DashboardStartup extends Activity implements View.OnClickListener {

	private ImageView gearBag;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode and resultCode are not checked, so any return from the editor, even a back
		// press, triggers this row count.
		Cursor cur = this.getContentResolver().query(StrobeContract.CONTENT_URI, null, null, null, null);
		if (cur.getCount() > 0) {
			Intent intent = new Intent(getBaseContext(), DashboardMain.class);
			startActivity(intent);
			finish();
		}
		cur.close();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(getBaseContext(), StrobeEditor.class);
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard_startup);
		gearBag = (ImageView) findViewById(R.id.gearbag);
		gearBag.setOnClickListener(this);
	}

}
