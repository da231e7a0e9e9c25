/*
 * Web view client for one window that keeps every link inside that window's web view. On each
 * navigation it resets the window icon, loads the URL itself, stores it under the page's "_url"
 * registry key for later restore, and sends an analytics event. Load errors are only printed
 * before the default handling runs.
 */
package com.quabetra.quickview.facebook.request;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.analytics.tracking.android.EasyTracker;
import com.quabetra.quickview.facebook.data.Registry;

final class UrlLoadHandler extends WebViewClient
{
	private WebWindowView	webView;
	private int				pageId	= 0;
	
	public UrlLoadHandler(final WebWindowView webView_p, final int pageId_p)
	{
		super();
		webView = webView_p;
		pageId = pageId_p;
	}
	
	@Override
	public final void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl)
	{
		System.out.println("EERROF");
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view, final String url)
	{
		Log.i("HTML5WebView", "shouldOverrideUrlLoading: " + url);
		webView.service.resetIcon(pageId);
		webView.service.touchWindow(pageId);
		// Loading here and returning true keeps the link in this window instead of handing it to
		// another app, while the URL is still recorded.
		view.loadUrl(url);
		Registry.state.values.put(pageId + "_url", url);
		// The event carries the destination URL in its label, with a value of 1.
		EasyTracker.getTracker().sendEvent("fwb_ui", "MultiWindowService", "Destination=" + url, 1L);
		return true;
	}
}
