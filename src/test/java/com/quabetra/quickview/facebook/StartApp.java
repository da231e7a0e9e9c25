/*
 * Starts the app as MultiWindowServiceTest does but asserts nothing. It prints window 1000's
 * title, size, position and loaded page, and writes a PNG of the window. It then opens the icon
 * menu and prints its rows and the titles of the posted notifications.
 */
package com.quabetra.quickview.facebook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quabetra.quickview.facebook.request.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.FileOutputStream;
import java.util.List;

/**
 * The app's start, as Android does it on a phone: the launcher Activity, then MultiWindowService
 * with the intent that it sent. Prints what shows and writes target/window-1000.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		final Application application = RuntimeEnvironment.getApplication();
		// Real time for the shadow clock, so the ad age check starts far from zero.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		Robolectric.buildActivity(MainActivity.class).setup();
		final MultiWindowService service = Robolectric.buildService(MultiWindowService.class, shadowOf(application).getNextStartedService()).create().startCommand(0, 1).get();
		// One idle runs only the tasks due now, not the two seconds the test class idles.
		ShadowLooper.idleMainLooper();
		final Request window = service.getWindow(1000);
		System.out.println("Window 1000: \"" + window.title.getText() + "\", " + window.getWidth() + "x" + window.getHeight() + " at " + window.params.x + "," + window.params.y);
		System.out.println("Page loaded: " + shadowOf(window.webView).getLastLoadedUrl());
		// Uses the laid-out size; an unmeasured window's zero width would make createBitmap throw.
		final Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		// NATIVE graphics mode makes draw produce real pixels.
		window.draw(new Canvas(screenshot));
		// FileOutputStream does not create the target directory, so it must already exist.
		try (FileOutputStream out = new FileOutputStream("target/window-1000.png")) {
			screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		window.icon.performClick();
		final List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(service.windowManager)).getViews();
		// Walks from the popup's window view down to the row layout, as the test class's menu()
		// does.
		final ViewGroup menu = (ViewGroup) ((ViewGroup) ((ViewGroup) views.get(views.size() - 1)).getChildAt(0)).getChildAt(0);
		for (int i = 0; i < menu.getChildCount(); i++) System.out.println("Menu item: " + ((TextView) menu.getChildAt(i)).getText());
		for (final Notification notification : shadowOf((NotificationManager) service.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications())
			System.out.println("Notification: " + notification.extras.getString(Notification.EXTRA_TITLE));
		System.out.println("Screenshot: target/window-1000.png");
	}
}
