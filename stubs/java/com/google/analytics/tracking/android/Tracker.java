package com.google.analytics.tracking.android;

import android.util.Log;

/**
 * Stand-in for the analytics tracker: events are written to the log.
 */
public final class Tracker {
	public void sendEvent(final String category, final String action, final String label, final Long value) {
		Log.i("Analytics", category + "/" + action + "/" + label + "/" + value);
	}
}
