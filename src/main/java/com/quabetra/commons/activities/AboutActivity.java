/*
 * Builds a screen whose only view is a padded TextView showing the application's label and, on the
 * next line, the version name read from the package manager.
 */
package com.quabetra.commons.activities;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the app's label and version.
 */
public class AboutActivity extends Activity {
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final TextView text = new TextView(this);
		try {
			text.setText(getApplicationInfo().loadLabel(getPackageManager()) + "\nVersion " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// A failed lookup of the running package is rethrown unchecked, ending onCreate.
			throw new IllegalStateException(e);
		}
		text.setPadding(32, 32, 32, 32);
		setContentView(text);
	}
}
