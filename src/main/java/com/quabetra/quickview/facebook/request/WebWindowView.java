/*
 * Web view for one floating window, wired at construction to its chrome and URL handlers with the
 * page id and the owning service. It holds the full-screen video state that WebChromeHandler reads
 * and writes through package-private fields. The back key steps through page history while no
 * video view is shown.
 */
package com.quabetra.quickview.facebook.request;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.quabetra.quickview.facebook.MultiWindowService;

public final class WebWindowView extends WebView
{
	private static final FrameLayout.LayoutParams					LAYOUT;
	private int														pageId;
	MultiWindowService												service;
	View															customView;
	WebChromeClient.CustomViewCallback								customViewCallback;
	private WebChromeHandler										chromeHandler;
	Context															context;
	// Shows a video's full-screen view in the window's body; the window adds it beside the WebView.
	FrameLayout														customViewContainer;
	
	static
	{
		// Fill-parent layout params, shared by every instance.
		LAYOUT = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	}
	
	public WebWindowView(final Context context, final int pageId, final MultiWindowService service)
	{
		super(context);
		this.service = service;
		this.pageId = pageId;
		this.context = context;
		this.customViewContainer = new FrameLayout(context);
		// Starts hidden; WebChromeHandler makes it visible only while a video view is held.
		this.customViewContainer.setVisibility(View.GONE);
		this.chromeHandler = new WebChromeHandler(this, this.pageId, service);
		this.setWebChromeClient(this.chromeHandler);
		this.setWebViewClient(new UrlLoadHandler(this, this.pageId));
		final WebSettings settings = this.getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSavePassword(true);
		settings.setSaveFormData(true);
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(false);
		settings.setLightTouchEnabled(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setJavaScriptCanOpenWindowsAutomatically(false);
		settings.setSupportMultipleWindows(false);
		// Overrides the earlier true call, so passwords end up not saved.
		settings.setSavePassword(false);
		// Enabled here, but MultiWindowService turns geolocation off after construction, and
		// WebChromeHandler denies every prompt.
		settings.setGeolocationEnabled(true);
		// Builds the database path from the package name under the app's data directory.
		settings.setGeolocationDatabasePath("/data/data/" + context.getPackageName() + "/databases/");
		settings.setDomStorageEnabled(true);
	}
	
	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		// Goes to the previous page only when no video view is shown and history exists; otherwise
		// the key falls through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && this.customView == null && this.canGoBack())
		{
			this.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
