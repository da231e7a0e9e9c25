package com.google.analytics.tracking.android;

import android.util.Log;

/**
 * Stand-in for the analytics tracker: events are written to the log.
 */
public final class n {
	private static final n tracker = new n();

	public static n b() {
		return tracker;
	}

	public void a(final String category, final String action, final String label, final Long value) {
		Log.i("Analytics", category + "/" + action + "/" + label + "/" + value);
	}
}
