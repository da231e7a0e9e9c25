package com.quabetra.quickview.facebook.utilities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.quabetra.quickview.facebook.data.AppConstants;

/**
 * The app's helpers for its install date, the time of the last ad tap and toasts.
 */
public final class Utilities {
	private static final String AD_CLICK_TIME = "ad_click_time";

	public static long getApplicationInstallDate(final Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
		} catch (PackageManager.NameNotFoundException e) {
			// 0 when the lookup fails.
			return 0;
		}
	}

	public static long getCurrentTimeSince1970() {
		return System.currentTimeMillis();
	}

	/** Stores now as the time of the last ad tap. */
	public static void putCurrentTime(final Context context) {
		// commit() writes before it returns, so an update() right after sees the new time.
		ApplicationPreferences.getPreferencesEditor().putLong(AD_CLICK_TIME, getCurrentTimeSince1970()).commit();
	}

	/** True unless an ad was tapped less than AppConstants.maxAgeMillis ago. */
	public static boolean isShowDisplayAds(final Context context) {
		// With no tap stored the time is 0, so ads show. After a tap at time t, ads show again
		// from t + maxAgeMillis on, that instant included.
		return getCurrentTimeSince1970() - ApplicationPreferences.getPreferences().getLong(AD_CLICK_TIME, 0) >= AppConstants.maxAgeMillis;
	}

	public static void showUIToast(final Context context, final String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
