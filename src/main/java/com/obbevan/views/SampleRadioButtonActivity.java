package com.obbevan.views;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obbevan.R;

/**
 * Just a tutorial on RadioButtons
 * 
 * 
 */
public class SampleRadioButtonActivity extends Activity implements
		RadioGroup.OnCheckedChangeListener {

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Have to find which radio button is selected
		// Depending on which radio button is selected take appropriate action

		for (int i = 0; i < group.getChildCount(); i++) {
			// Every child of the group must be a RadioButton, or this cast throws.
			RadioButton rb = (RadioButton) group.getChildAt(i);
			if (rb.isChecked()) {
				TextView tv1 = (TextView) findViewById(R.id.mytext1);
				tv1.setText(getString(R.string.sample_radio_btn_selected)
						+ rb.getText());
				// A RadioGroup keeps at most one button checked, so the first checked child found
				// is the selection.
				break;
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.radiobuttonlayout);
		RadioGroup rg = (RadioGroup) findViewById(R.id.myradiogroup);
		rg.setOnCheckedChangeListener(this);
	}

}
