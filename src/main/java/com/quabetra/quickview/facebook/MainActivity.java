package com.quabetra.quickview.facebook;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Window;

import com.quabetra.quickview.facebook.utilities.ApplicationPreferences;

/**
 * The launcher: shows the settings and opens window 1000 of MultiWindowService, whose WebView
 * reports its progress to this Activity's window.
 */
public class MainActivity extends PreferenceActivity {
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Must come before any content is set. The feature lets the WebView's progress show in
		// this window.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		// A static reference to this Activity, set before the service starts.
		ApplicationPreferences.activeActivity = this;
		addPreferencesFromResource(R.xml.preferences);
		startService(FloatingWindowService.getShowIntent(this, MultiWindowService.class, 1000));
	}
}
