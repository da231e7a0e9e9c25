/*
 * Chrome client for one window's web view. It blocks new windows and geolocation, forwards titles
 * and icons to the service, and swaps the web view for a full-screen video view. The custom view,
 * its callback and its container live on WebWindowView, so show and hide share that state, and
 * only one custom view is held at a time.
 */
package com.quabetra.quickview.facebook.request;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quabetra.quickview.facebook.MultiWindowService;
import com.quabetra.quickview.facebook.R;

final class WebChromeHandler extends WebChromeClient
{
	private WebWindowView	webView;
	private Bitmap			defaultVideoPoster;
	private View			loadingView;
	private int				pageId;
	private MultiWindowService	service;
	
	public WebChromeHandler(final WebWindowView webView_p, final int pageId_p, final MultiWindowService service)
	{
		super();
		webView = webView_p;
		this.service = service;
		pageId = pageId_p;
	}
	
	@Override
	public final Bitmap getDefaultVideoPoster()
	{
		// Decoded once on the first request and reused for every later video.
		if (defaultVideoPoster == null) defaultVideoPoster = BitmapFactory.decodeResource(webView.getResources(), R.drawable.fb_logo_16);
		return defaultVideoPoster;
	}
	
	@Override
	public final View getVideoLoadingProgressView()
	{
		if (loadingView == null)
		{
			final LayoutInflater inflater = LayoutInflater.from(webView.context);
			// Inflated lazily with no parent and then returned again on each later call.
			loadingView = inflater.inflate(R.layout.video_loading_progress, null);
		}
		return loadingView;
	}
	
	@Override
	public final boolean onCreateWindow(final WebView view, final boolean isDialog, final boolean isUserGesture, final Message resultMsg)
	{
		// Returning false refuses every request for a new window, which matches
		// setSupportMultipleWindows(false).
		return false;
	}
	
	@Override
	public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback)
	{
		// Denies every origin without retaining the choice, so the prompt comes back on the next
		// request.
		callback.invoke(origin, false, false);
	}
	
	@Override
	public final void onHideCustomView()
	{
		// Does nothing unless a custom view is showing. The web view is made visible again only
		// after the callback has been told that the custom view is gone.
		if (webView.customView != null)
		{
			webView.customView.setVisibility(View.GONE);
			webView.customViewContainer.removeView(webView.customView);
			webView.customView = null;
			webView.customViewContainer.setVisibility(View.GONE);
			webView.customViewCallback.onCustomViewHidden();
			webView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Scales progress from 0..100 to the window feature's 0..10000 range, so 45 becomes 4500; the
	 * cast requires the view's context to be an Activity.
	 */
	@Override
	public final void onProgressChanged(final WebView view, final int progress)
	{
		((Activity) webView.context).getWindow().setFeatureInt(Window.FEATURE_PROGRESS, progress * 100);
	}
	
	@Override
	public final void onReceivedIcon(final WebView view, final Bitmap icon)
	{
		service.updateIcon(pageId, icon);
	}
	
	@Override
	public final void onReceivedTitle(final WebView view, final String title)
	{
		service.updateTitle(pageId, title);
	}
	
	@Override
	public final void onShowCustomView(final View view, final CustomViewCallback callback)
	{
		webView.setVisibility(View.GONE);
		// If a custom view is already held, the new one is refused at once through its own
		// callback.
		if (webView.customView != null)
		{
			callback.onCustomViewHidden();
			return;
		}
		webView.customViewContainer.addView(view);
		webView.customView = view;
		webView.customViewCallback = callback;
		// The container stays hidden from construction until a view is shown here.
		webView.customViewContainer.setVisibility(View.VISIBLE);
	}
}
