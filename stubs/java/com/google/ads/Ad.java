package com.google.ads;

/**
 * Stand-in for the ad SDK's ad.
 */
public interface Ad {
	void stopLoading();
}
