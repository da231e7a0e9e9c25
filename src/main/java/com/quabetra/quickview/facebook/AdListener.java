/*
 * Receives banner ad callbacks, most of which only print to standard output. When the ad opens its
 * screen, loading is stopped, the floating service is told through onAdPresented, and the current
 * time is stored through the shared context.
 */
package com.quabetra.quickview.facebook;

import com.quabetra.quickview.facebook.data.AppConstants;
import com.quabetra.quickview.facebook.utilities.Utilities;
import com.google.ads.Ad;
import com.google.ads.AdRequest;

final class AdListener implements com.google.ads.AdListener
{
	private FloatingWindowService	service;

	AdListener(FloatingWindowService service)
	{
		this.service = service;
	}

	@Override
	public final void onDismissScreen()
	{
		System.out.println("Ad received: onDismiss");
	}

	@Override
	public final void onReceiveAd(final Ad ad)
	{
		System.out.println("Ad received: " + ad.toString());
	}

	@Override
	public final void onFailedToReceiveAd(final Ad ad, final AdRequest.ErrorCode error)
	{
		System.out.println("Ad failed: " + ad.toString() + error.toString());
	}

	@Override
	public final void onPresentScreen(final Ad ad)
	{
		System.out.println("Ad received: onPresent");
		// Stops further loading once the ad's full screen has opened.
		ad.stopLoading();
		service.onAdPresented();
		Utilities.putCurrentTime(AppConstants.context);
	}
}
