package com.google.analytics.tracking.android;

/**
 * Stand-in for the analytics library's holder of the app's tracker.
 */
public final class EasyTracker {
	private static final Tracker tracker = new Tracker();

	public static Tracker getTracker() {
		return tracker;
	}
}
