package com.quabetra.quickview.facebook;

import com.quabetra.quickview.facebook.data.AppConstants;
import com.quabetra.quickview.facebook.utilities.Utilities;
import com.google.ads.a_2;
import com.google.ads.c_2;
import com.google.ads.e;

final class AdListener implements c_2
{
	private FloatingWindowService	service;

	AdListener(FloatingWindowService service)
	{
		this.service = service;
	}

	@Override
	public final void a()
	{
		System.out.println("Ad received: onDismiss");
	}

	@Override
	public final void a(final a_2 ad)
	{
		System.out.println("Ad received: " + ad.toString());
	}

	@Override
	public final void a(final a_2 ad, final e error)
	{
		System.out.println("Ad failed: " + ad.toString() + error.toString());
	}

	@Override
	public final void b(final a_2 ad)
	{
		System.out.println("Ad received: onPresent");
		ad.a();
		service.onAdPresented();
		Utilities.putCurrentTime(AppConstants.context);
	}
}
