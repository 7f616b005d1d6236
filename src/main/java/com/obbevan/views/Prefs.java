/*
 * Shows the settings screen by inflating R.xml.preferences after the superclass's onCreate has set
 * up the activity.
 */
package com.obbevan.views;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.obbevan.R;

/**
 * The settings screen: units, aperture granularity and ISO step, kept in the default shared
 * preferences that AppSettings reads.
 */
public class Prefs extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
