/*
 * Process-wide mutable settings kept in static fields; ApplicationPreferences.onCreate fills in
 * the shared Context.
 */
package com.quabetra.quickview.facebook.data;

import android.content.Context;

import java.io.Serializable;

public final class AppConstants implements Serializable {

	public static boolean enabled = false;
	public static Context context;

	public static long maxAgeMillis = 20000000;
	public static long intervalMillis = 210000;
	
	
}
