package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's banner: a plain placeholder that says "Ad". Loading tells the listener
 * that an ad was received; a tap tells it that the ad is presented.
 */
public final class AdView extends RelativeLayout implements Ad {
	private AdListener listener;

	public AdView(final Activity activity, final AdSize size, final String adUnitId) {
		super(activity);
		final float density = getResources().getDisplayMetrics().density;
		final TextView banner = new TextView(activity);
		banner.setText("Ad");
		banner.setTextColor(Color.BLACK);
		banner.setBackgroundColor(Color.YELLOW);
		banner.setGravity(Gravity.CENTER);
		addView(banner, Math.round(size.width * density), Math.round(size.getHeight() * density));
		setOnClickListener(view -> listener.onPresentScreen(this));
	}

	public void setAdListener(final AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Calls the listener at once with no network load, unlike the SDK.
	 */
	public void loadAd(final AdRequest request) {
		listener.onReceiveAd(this);
	}

	/** Stops the ad: taps are no longer told. */
	@Override
	public void stopLoading() {
		setOnClickListener(null);
	}
}
