/*
 * Runs the app end to end under Robolectric on a 360x640 dp xhdpi screen. Each test resets shared
 * state, launches MainActivity, builds MultiWindowService from the intent the activity started and
 * keeps window 1000. Tests then act as a user would, through the icon menu, title-bar drags, the
 * WebView's clients, notifications and preferences. They check the views held by the shadow
 * WindowManager, window state, started intents and toasts. idle runs posted work, such as
 * animations and handler tasks, between steps.
 */
package com.quabetra.quickview.facebook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.ads.AdView;
import com.quabetra.commons.activities.AboutActivity;
import com.quabetra.quickview.facebook.data.AppConstants;
import com.quabetra.quickview.facebook.data.AppState;
import com.quabetra.quickview.facebook.data.Registry;
import com.quabetra.quickview.facebook.request.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The app as it starts: the launcher Activity, then MultiWindowService with the intent it sent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MultiWindowServiceTest {
	private final Application application = RuntimeEnvironment.getApplication();
	private MainActivity activity;
	private MultiWindowService service;
	private Request window;

	@Before
	public void start() {
		// Registry.state and the static window cache outlive a test, so both are reset to keep
		// tests independent.
		Registry.state = new AppState();
		FloatingWindowService.windowCache.windows.clear();
		// Moves the shadow clock to real time, so time-based checks such as the ad age start far
		// from zero.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// getNextStartedService takes the intent MainActivity sent, so the service gets the id
		// 1000 extra as it would on a phone.
		service = Robolectric.buildService(MultiWindowService.class, shadowOf(application).getNextStartedService()).create().startCommand(0, 1).get();
		idle();
		window = service.getWindow(1000);
	}

	private static void idle() {
		// Twenty 100 ms steps give two seconds of looper time, so posted tasks and animations that
		// fit in it complete.
		for (int i = 0; i < 20; i++) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	private List<View> views() {
		// The shadow lists views in the order they were added, so the last one is the top window.
		return ((ShadowWindowManagerImpl) Shadow.extract(service.windowManager)).getViews();
	}

	private void show(final int id) {
		// Start id 2 marks a later start of the running service.
		service.onStartCommand(FloatingWindowService.getShowIntent(service, MultiWindowService.class, id), 0, 2);
		idle();
	}

	/** Taps the window's icon and gives the rows of the menu that opens. */
	private ViewGroup menu() {
		window.icon.performClick();
		// Walks from the popup's window view two levels down to the row layout getDropDown built.
		return (ViewGroup) ((ViewGroup) ((ViewGroup) views().get(views().size() - 1)).getChildAt(0)).getChildAt(0);
	}

	private WebChromeClient chrome() {
		return shadowOf(window.webView).getWebChromeClient();
	}

	private boolean follow(final String url) {
		return shadowOf(window.webView).getWebViewClient().shouldOverrideUrlLoading(window.webView, url);
	}

	@Test
	public void startShowsWindow1000WithTheSiteInTheForeground() {
		assertTrue(views().contains(window));
		assertEquals(1, window.state);
		assertEquals("QuickView", window.title.getText().toString());
		assertEquals("http://www.facebook.com", shadowOf(window.webView).getLastLoadedUrl());
		assertNotNull(shadowOf(service).getLastForegroundNotification());
	}

	@Test
	public void iconMenuListsItsItemsAndARowRunsItsTaskAndCloses() {
		final ViewGroup menu = menu();
		final List<String> texts = new ArrayList<>();
		for (int i = 0; i < menu.getChildCount(); i++) texts.add(((TextView) menu.getChildAt(i)).getText().toString());
		// Index 0 is Hide, 1 Full Screen, 2 Refresh and 3 About; the later tests click rows by
		// these indexes.
		assertEquals(Arrays.asList("Hide", "Full Screen", "Refresh", "About"), texts);
		menu.getChildAt(2).performClick();
		assertEquals(1, shadowOf(window.webView).getReloadInvocations());
		// A row click also dismisses the popup.
		assertFalse(menu.isAttachedToWindow());
	}

	@Test
	public void hiddenWindowComesBackFromItsNotification() {
		menu().getChildAt(0).performClick();
		idle();
		assertFalse(views().contains(window));
		assertEquals(0, window.state);
		final ShadowNotificationManager notifications = shadowOf((NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE));
		// Replays the restore notice's saved intent into onStartCommand, as a tap on it would.
		service.onStartCommand(shadowOf(notifications.getNotification("hidden", 1000).contentIntent).getSavedIntent(), 0, 2);
		idle();
		// The cached window is reused, not rebuilt, and the notice is cancelled.
		assertSame(window, service.getWindow(1000));
		assertTrue(views().contains(window));
		assertEquals(1, window.state);
		assertNull(notifications.getNotification("hidden", 1000));
	}

	@Test
	public void fullScreenTogglesAndAboutHidesTheWindowForTheAboutScreen() {
		final DisplayMetrics screen = service.getResources().getDisplayMetrics();
		menu().getChildAt(1).performClick();
		idle();
		// Sizes follow the params once idle has laid the window out; 720x1280 px on this screen.
		assertEquals(screen.widthPixels, window.getWidth());
		assertEquals(screen.heightPixels, window.getHeight());
		menu().getChildAt(1).performClick();
		idle();
		// 350x250 px is the size brought back from the saved params.
		assertEquals(350, window.getWidth());
		assertEquals(250, window.getHeight());
		menu().getChildAt(3).performClick();
		idle();
		assertEquals(0, window.state);
		final Intent about = shadowOf(application).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		// A service has no task of its own, so the About activity needs FLAG_ACTIVITY_NEW_TASK.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, about.getFlags());
	}

	@Test
	public void dragMovesTheWindowInsideTheScreenAndATouchBringsItToFront() {
		final View titleBar = (View) window.title.getParent();
		final int x = window.params.x;
		final int y = window.params.y;
		// DOWN at (100, 100), then MOVE by (10, 20) on the title bar.
		drag(titleBar, 10, 20);
		assertEquals(x + 10, window.params.x);
		assertEquals(y + 20, window.params.y);
		// Edge limits clamp a huge drag: x to 0 and y to 1280 - 250 = 1030 for the 250 px high
		// window.
		drag(titleBar, -5000, 5000);
		assertEquals(0, window.params.x);
		assertEquals(service.getResources().getDisplayMetrics().heightPixels - 250, window.params.y);
		// Window 1001 is added last, so it sits on top until window 1000 is touched.
		show(1001);
		assertNotSame(window, views().get(views().size() - 1));
		// The DOWN passes through onInterceptTouchEvent, which calls bringToFront.
		window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertSame(window, views().get(views().size() - 1));
	}

	private static void drag(final View view, final float dx, final float dy) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
	}

	@Test
	public void closingTheLastWindowLeavesTheForeground() {
		service.close(1000);
		idle();
		assertFalse(views().contains(window));
		// The cache was cleared in start, so only this test's windows count.
		assertTrue(service.getExistingIds().isEmpty());
		assertTrue(shadowOf(service).isForegroundStopped());
	}

	@Test
	public void followedLinkLoadsInTheWindowIsStoredAndReopens() {
		final Bitmap favicon = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		chrome().onReceivedIcon(window.webView, favicon);
		final String url = "http://m.facebook.com/home.php";
		// True means the client took the URL itself and loaded it in the same WebView.
		assertTrue(follow(url));
		assertEquals(url, shadowOf(window.webView).getLastLoadedUrl());
		// Following the link replaces the favicon that was set just before.
		assertNotSame(favicon, ((BitmapDrawable) window.icon.getDrawable()).getBitmap());
		// Stored under the window id plus "_url" and loaded again when window 1000 is reopened
		// after close.
		assertEquals(url, Registry.state.values.get("1000_url"));
		assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.contains("Destination=" + url));
		service.close(1000);
		idle();
		show(1000);
		assertEquals(url, shadowOf(service.getWindow(1000).webView).getLastLoadedUrl());
	}

	@Test
	public void pageTitleAndFaviconNameTheWindowAndNullChangesNothing() {
		final Bitmap favicon = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		chrome().onReceivedTitle(window.webView, "Home");
		chrome().onReceivedIcon(window.webView, favicon);
		// A null title or a null icon is ignored, so the earlier values stay.
		chrome().onReceivedTitle(window.webView, null);
		chrome().onReceivedIcon(window.webView, null);
		assertEquals("Home", window.title.getText().toString());
		assertSame(favicon, ((BitmapDrawable) window.icon.getDrawable()).getBitmap());
	}

	@Test
	public void backGoesBackInThePageHistory() {
		shadowOf(window.webView).pushEntryToHistory("http://www.facebook.com");
		follow("http://m.facebook.com/home.php");
		shadowOf(window.webView).pushEntryToHistory("http://m.facebook.com/home.php");
		// True means the back key was used for page history and not passed on.
		assertTrue(window.webView.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(window.webView).getGoBackInvocations());
	}

	@Test
	public void videoShowsFullScreenInTheWindowUntilItEnds() {
		final View video = new View(service);
		final boolean[] ended = {false};
		// The callback records when the custom view is ended.
		chrome().onShowCustomView(video, () -> ended[0] = true);
		final View container = (View) video.getParent();
		// The video's container shares a parent with the WebView and shows while the WebView is
		// GONE.
		assertSame(window.webView.getParent(), container.getParent());
		assertEquals(View.VISIBLE, container.getVisibility());
		assertEquals(View.GONE, window.webView.getVisibility());
		chrome().onHideCustomView();
		assertTrue(ended[0]);
		assertNull(video.getParent());
		assertEquals(View.VISIBLE, window.webView.getVisibility());
		assertNotNull(chrome().getDefaultVideoPoster());
		assertTrue(chrome().getVideoLoadingProgressView() instanceof ProgressBar);
	}

	@Test
	public void geolocationIsRefusedAndProgressReachesTheActivity() {
		final List<Object> answer = new ArrayList<>();
		// The callback records the answer: the origin, with allow and retain both false.
		chrome().onGeolocationPermissionsShowPrompt("http://m.facebook.com", (origin, allow, retain) -> answer.addAll(Arrays.asList(origin, allow, retain)));
		assertEquals(Arrays.asList("http://m.facebook.com", false, false), answer);
		// Checks only that progress reporting to the activity runs without error.
		chrome().onProgressChanged(window.webView, 50);
	}

	@Test
	public void adTapHidesTheBannerUntilMaxAgeHasPassed() {
		final AdView banner = service.adView;
		assertEquals(View.VISIBLE, banner.getVisibility());
		// A tap stores the current time, so the banner is GONE until maxAgeMillis has passed.
		banner.performClick();
		idle();
		assertEquals(View.GONE, banner.getVisibility());
		show(1001);
		// A window shown within maxAgeMillis keeps the same AdView.
		assertSame(banner, service.adView);
		// After exactly maxAgeMillis the age check's >= holds again, and the next show makes a new
		// AdView.
		ShadowSystemClock.advanceBy(Duration.ofMillis(AppConstants.maxAgeMillis));
		show(1002);
		assertNotSame(banner, service.adView);
	}

	@Test
	public void wifiReminderShowsOnlyWhenCheckedAndWifiIsDown() {
		final ConnectivityManager connectivity = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		// Runs the reminder check again; the checkbox is still unset, so no toast shows.
		application.onCreate();
		assertNull(ShadowToast.getTextOfLatestToast());
		((CheckBoxPreference) activity.findPreference("wifi_reiminder_checkbox")).setChecked(true);
		application.onCreate();
		assertEquals("Reminder: Your WiFi is not connected.", ShadowToast.getTextOfLatestToast());
		// With no WiFi info at all the reminder still shows, making the second toast.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		application.onCreate();
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void aboutScreenShowsTheLabelAndVersion() {
		final AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		final TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("QuickView for Facebook\nVersion 1.0", text.getText().toString());
	}
}
