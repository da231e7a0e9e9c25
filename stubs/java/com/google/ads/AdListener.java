package com.google.ads;

/**
 * Stand-in for the ad SDK's listener: dismissed, received, failed and presented.
 */
public interface AdListener {
	void onDismissScreen();

	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	void onPresentScreen(Ad ad);
}
