/*
 * Configures the floating service for web windows. Each window is 350 by 250, holds a web view
 * that reopens the URL last stored for its id or else the Facebook home page, and may carry a
 * banner ad at the bottom. It also supplies the menu actions, animations, notification texts and
 * feature flags that the base service asks for. Web view callbacks send title and icon changes
 * back here through updateTitle, updateIcon and resetIcon.
 */
package com.quabetra.quickview.facebook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebIconDatabase;
import android.webkit.WebSettings;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.quabetra.quickview.facebook.request.WebWindowView;
import com.quabetra.quickview.facebook.data.Registry;
import com.quabetra.quickview.facebook.constants.FeatureFlags;
import com.quabetra.quickview.facebook.utilities.ApplicationPreferences;
import com.quabetra.quickview.facebook.utilities.Utilities;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class MultiWindowService extends FloatingWindowService
{
	@Override
	public final StandOutLayoutParams createLayoutParams(final int pageId)
	{
		// Width 350 and height 250, with AUTO_POSITION passed for both x and y.
		return new StandOutLayoutParams(pageId, 350, 250, AUTO_POSITION, AUTO_POSITION);
	}

	@Override
	public final WebWindowView createWindowContent(final int pageId, final FrameLayout windowContent)
	{
		final WebWindowView webView = new WebWindowView(ApplicationPreferences.activeActivity, pageId, this);
		// Opens the favicon database in the app's private "icons" directory, which lets
		// onReceivedIcon deliver page icons.
		WebIconDatabase.getInstance().open(this.getDir("icons", Context.MODE_PRIVATE).getPath());
		final WebSettings webSettings = webView.getSettings();
		webSettings.setGeolocationEnabled(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setLightTouchEnabled(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
		webSettings.setSupportMultipleWindows(false);
		webSettings.setSavePassword(false);
		// The key is the page id plus "_url", for example "3_url" for window 3. UrlLoadHandler
		// writes it on every navigation, so a recreated window resumes its last page.
		final String url = (String) Registry.state.values.get(pageId + "_url");
		if (url == null) webView.loadUrl("http://www.facebook.com");
		else webView.loadUrl(url);
		webView.getSettings().setJavaScriptEnabled(true);
		windowContent.addView(webView);
		// The ad is added only when this check passes; otherwise the window holds only the web
		// view.
		if (Utilities.isShowDisplayAds(this.getApplicationContext()))
		{
			adView = new AdView(ApplicationPreferences.activeActivity, AdSize.BANNER, "YOUR_AD_UNIT_ID");
			final AdRequest adRequest = new AdRequest();
			// Converts the banner height from dp to pixels; for example, a 50 dp banner at density
			// 2.0 gives 100.
			final int height = Math.round(getResources().getDisplayMetrics().density * AdSize.BANNER.getHeight());
			final AbsListView.LayoutParams params = new AbsListView.LayoutParams(AdView.LayoutParams.FILL_PARENT, height);
			adView.setLayoutParams(params);
			adView.setAdListener(new AdListener(this));
			adView.loadAd(adRequest);
			adView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			windowContent.addView(adView, layoutParams);
		}
		return webView;
	}

	@Override
	public final String getAppName()
	{
		return "QuickView";
	}

	public final void updateIcon(final int pageId, final Bitmap favicon)
	{
		// A null icon is ignored, and any exception from looking up or changing the window is
		// swallowed, so this callback never throws back into the web view.
		if (favicon != null) try
		{
			this.getWindow(pageId).setIcon(false, favicon);
		}
		catch (final Exception e)
		{
		}
	}

	public final void updateTitle(final int pageId, final String title)
	{
		// Follows the same pattern as updateIcon: a null title is skipped and failures are
		// swallowed.
		if (title != null) try
		{
			this.getWindow(pageId).setTitle(title);
		}
		catch (final Exception e)
		{
		}
	}

	@Override
	public final int getIconResource()
	{
		return R.drawable.ic_action_overflow;
	}

	@Override
	public final Animation getShowAnimation(final int pageId)
	{
		// A window that already exists slides in from the left when shown again; a new id gets the
		// base service's animation.
		if (this.isExistingId(pageId)) return AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
		else
		  return super.getShowAnimation(pageId);
	}

	@Override
	public final String getAppTitle()
	{
		return "QuickView for Facebook";
	}

	@Override
	public final List<MenuItem> createMenuItems(final int pageId)
	{
		final List<MenuItem> result = new ArrayList<MenuItem>();
		// Each action captures this page id, so the menu acts on the window it was opened from;
		// About takes no id and hides window 1000.
		result.add(new MenuItem(this, R.drawable.icon_hide, "Hide", new HideWindowTask(this, pageId)));
		result.add(new MenuItem(this, R.drawable.avfullscreen, "Full Screen", new ActionWindowTask(this, pageId)));
		result.add(new MenuItem(this, R.drawable.navigation_refresh, "Refresh", new ReloadWindowTask(this, pageId)));
		result.add(new MenuItem(this, R.drawable.icon_about, "About", new AboutTask(this)));
		return result;
	}

	@Override
	public final String getSummary()
	{
		return "";
	}

	@Override
	public final void onWindowHidden(final int id)
	{
	}

	@Override
	public final Intent getRestoreIntent()
	{
		// Reopens window id 1000, the same id that AboutTask hides.
		return FloatingWindowService.getShowIntent(this, getClass(), 1000);
	}

	@Override
	public final int getNotificationIcon()
	{
		return R.drawable.fb_logo_bw;
	}

	@Override
	public final String getNotificationTitle()
	{
		// Has a side effect: each time the title is requested, the shared service in the registry
		// is asked to update.
		Registry.state.service.update();
		return "QuickView for Facebook";
	}

	@Override
	public final String getRestoreText()
	{
		return "Click to restore";
	}

	@Override
	public final Animation getHideAnimation()
	{
		return AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
	}

	public final void resetIcon(final int pageId)
	{
		// UrlLoadHandler calls this before each navigation, so the previous page's icon is reset
		// until onReceivedIcon supplies a new one.
		this.getWindow(pageId).setIcon(true, null);
	}

	@Override
	public final int getThemeResource()
	{
		return android.R.style.Theme_Black_NoTitleBar;
	}

	@Override
	public final int getFeatureFlags()
	{
		// Uses system decoration with the maximize and close buttons disabled; hiding, moving by
		// the body, edge limits and bring-to-front on touch are enabled.
		return FeatureFlags.FLAG_DECORATION_SYSTEM | FeatureFlags.FLAG_DECORATION_MAXIMIZE_DISABLE | FeatureFlags.FLAG_DECORATION_CLOSE_DISABLE | FeatureFlags.FLAG_WINDOW_HIDE_ENABLE | FeatureFlags.FLAG_BODY_MOVE_ENABLE | FeatureFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE | FeatureFlags.FLAG_WINDOW_BRING_TO_FRONT_ON_TOUCH;
	}

	/**
	 * UrlLoadHandler calls this on every link it intercepts.
	 */
	public final void touchWindow(final int pageId)
	{
		// Looks the window up; the result is not used.
		this.getWindow(pageId);
	}
}
