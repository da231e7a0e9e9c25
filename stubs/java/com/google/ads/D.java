package com.google.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's signal source, which E implements: the encoded signal string for a key.
 */
public interface D {
	String a(Context context, String key);
}
