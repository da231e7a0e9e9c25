package com.google.ads;

import android.util.Base64;

/**
 * Stand-in for the ad SDK's Base64 writer, handing on to android.util.Base64.
 */
public final class K {
	public static String a(final byte[] data, final boolean webSafe) {
		return Base64.encodeToString(data, Base64.NO_WRAP | (webSafe ? Base64.URL_SAFE : 0));
	}
}
