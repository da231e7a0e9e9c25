package com.google.ads;

/**
 * Stand-in for the ad SDK's ad: a() stops it.
 */
public interface a_2 {
	void a();
}
