package com.quabetra.quickview.facebook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;


import com.quabetra.quickview.facebook.request.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, as Android does it: the launcher Activity, then MultiWindowService with the
 * intent it sent. Prints what shows and writes target/window-1000.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		final Application application = RuntimeEnvironment.getApplication();
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		Robolectric.buildActivity(MainActivity.class).setup();
		final MultiWindowService service = Robolectric.buildService(MultiWindowService.class, shadowOf(application).getNextStartedService()).create().startCommand(0, 1).get();
		ShadowLooper.idleMainLooper();
		final Request window = service.getWindow(1000);
		System.out.println("Window 1000: " + window.title.getText() + ", " + window.params.width + "x" + window.params.height + " at " + window.params.x + "," + window.params.y);
		System.out.println("Page loaded: " + shadowOf(window.webView).getLastLoadedUrl());
		System.out.println("now " + android.support.v4.content.a.getCurrentTimeSince1970());
		System.out.println("ad " + service.adView + " " + (service.adView == null ? "" : service.adView.getVisibility() + " " + service.adView.getWidth() + "x" + service.adView.getHeight() + " " + service.adView.getTop()));
		window.icon.performClick();
		System.out.println(((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(service.windowManager)).getViews());
		ShadowLooper.idleMainLooper();
		for (final MenuItem item : service.createMenuItems(1000)) System.out.println("Menu item: " + item.text);
		for (final Notification notification : shadowOf((NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
			System.out.println("Notification: " + notification.extras.getString(Notification.EXTRA_TITLE));
		final Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screenshot));
		final File file = new File("target/window-1000.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file);
	}
}
