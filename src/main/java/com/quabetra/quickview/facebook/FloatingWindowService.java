/*
 * Keeps floating windows (Request views) drawn over other apps, one per integer id, each added to
 * the WindowManager while shown. A start intent carries the id in the "id" extra, and
 * onStartCommand shows that window. The first show of an id creates the window and caches it in a
 * static map keyed by service class and id, so later shows reuse it. Hiding starts the hide
 * animation with AnimationEndRemover and posts a "hidden" notification whose intent shows the
 * window again. Closing starts the same animation with WindowCloseListener. While running is
 * false, a show moves the service to the foreground. Subclasses supply params, content, menu,
 * texts, icons and animations.
 */
package com.quabetra.quickview.facebook;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quabetra.quickview.facebook.constants.FeatureFlags;
import com.quabetra.quickview.facebook.data.Registry;
import com.quabetra.quickview.facebook.request.Request;
import com.quabetra.quickview.facebook.request.WebWindowView;
import com.quabetra.quickview.facebook.utilities.Utilities;
import com.google.ads.AdView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A service that draws floating windows over other apps. Each window is a Request, known by its id.
 */
public abstract class FloatingWindowService extends Service {
	/** A position that leaves the placing of the window to the service. */
	protected static final int AUTO_POSITION = Integer.MIN_VALUE + 1;
	/**
	 * Notification tag for restore notices; paired with the window id as notification id, each
	 * hidden window gets its own notice, and show cancels it by the same pair.
	 */
	private static final String HIDDEN = "hidden";
	/**
	 * Static, so cached windows outlive an instance of the service; keyed by the subclass, so
	 * different services can use the same ids.
	 */
	static final WindowCache windowCache = new WindowCache();
	WindowManager windowManager;
	/**
	 * Set by subclasses; update() does nothing while it is null.
	 */
	protected AdView adView;
	private NotificationManager notificationManager;
	/**
	 * Whether startForeground has been called; show checks it so the foreground notice is posted
	 * once while it stays true.
	 */
	private boolean running;
	/**
	 * The window last added to the WindowManager, which lets bringToFront skip a remove and add
	 * for the window already on top.
	 */
	private Request front;

	public abstract StandOutLayoutParams createLayoutParams(int id);

	public abstract WebWindowView createWindowContent(int id, FrameLayout body);

	public abstract String getAppName();

	public abstract int getIconResource();

	public abstract int getThemeResource();

	/**
	 * A bitwise OR of FeatureFlags values, read by hide and by each Request as it is built.
	 */
	public abstract int getFeatureFlags();

	public abstract List<MenuItem> createMenuItems(int id);

	public abstract String getAppTitle();

	public abstract String getSummary();

	public abstract String getNotificationTitle();

	public abstract String getRestoreText();

	/**
	 * Wrapped in a service PendingIntent; onStartCommand reads its "id" extra, falling back to 0
	 * when absent.
	 */
	public abstract Intent getRestoreIntent();

	public abstract int getNotificationIcon();

	/**
	 * hide and close each set their own listener on the animation this returns.
	 */
	public abstract Animation getHideAnimation();

	public abstract void onWindowHidden(int id);

	public Animation getShowAnimation(final int id) {
		return AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
	}

	/**
	 * The "id" extra is what onStartCommand reads; for example, id 1000 shows window 1000.
	 */
	public static Intent getShowIntent(final Context context, final Class<?> service, final int id) {
		return new Intent(context, service).putExtra("id", id);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Registry.state.service = this;
	}

	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
		// With START_NOT_STICKY the system does not restart a killed service with a null intent,
		// so the intent is read without a check.
		show(intent.getIntExtra("id", 0));
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(final Intent intent) {
		// Binding is refused; windows are shown through start intents.
		return null;
	}

	public final void show(final int id) {
		final Animation animation = getShowAnimation(id);
		Request window = getWindow(id);
		if (window == null) {
			window = new Request(this, id);
			windowCache.putCache(id, getClass(), window);
		} else if (window.state == 1) {
			return;
		}
		// The view is added before its single child, the content layout that Request builds,
		// starts animating, and front is set so bringToFront knows the top window.
		window.state = 1;
		windowManager.addView(window, window.params);
		front = window;
		window.getChildAt(0).startAnimation(animation);
		// Cancels the restore notice that hide posted under the same tag and id.
		notificationManager.cancel(HIDDEN, id);
		if (!running) {
			// Foreground notification id 1, with no tap action.
			startForeground(1, notification(getAppTitle(), getSummary(), null));
			setRunning(true);
		}
	}

	public final void hide(final int id) {
		// Without FLAG_WINDOW_HIDE_ENABLE a hide request does nothing.
		if ((getFeatureFlags() & FeatureFlags.FLAG_WINDOW_HIDE_ENABLE) == 0) return;
		// The id must belong to a cached window, as the view is used without a null check.
		final Request window = getWindow(id);
		final Animation animation = getHideAnimation();
		animation.setAnimationListener(new AnimationEndRemover(this, window));
		window.getChildAt(0).startAnimation(animation);
		// The request code is the window id, so each hidden window gets its own PendingIntent, and
		// FLAG_UPDATE_CURRENT refreshes the extras of one already made for that id.
		final PendingIntent restore = PendingIntent.getService(this, id, getRestoreIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
		notificationManager.notify(HIDDEN, id, notification(getNotificationTitle(), getRestoreText(), restore));
		// Runs right away, while the hide animation is still playing.
		onWindowHidden(id);
	}

	/**
	 * Only starts the hide animation; what happens when it ends is left to WindowCloseListener,
	 * which gets the window and id.
	 */
	public final void close(final int id) {
		final Request window = getWindow(id);
		final Animation animation = getHideAnimation();
		animation.setAnimationListener(new WindowCloseListener(this, window, id));
		window.getChildAt(0).startAnimation(animation);
	}

	/** Puts the window over the others, unless it is there already. */
	public final void bringToFront(final Request window) {
		// A view added later is drawn above earlier ones, so removing and re-adding the view is
		// how the window is raised; the immediate removal detaches it before addView runs.
		if (window == front) return;
		windowManager.removeViewImmediate(window);
		windowManager.addView(window, window.params);
		front = window;
	}

	/** The window's menu: a row for each of createMenuItems(id). */
	public final PopupWindow getDropDown(final int id) {
		final LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		final PopupWindow dropDown = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		dropDown.setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
		// Rows keep the order of createMenuItems, and each click listener also gets the popup.
		for (final MenuItem item : createMenuItems(id)) {
			final TextView row = new TextView(this);
			row.setText(item.text);
			row.setTextColor(Color.WHITE);
			// Icon on the left only; a 0 leaves the other sides empty.
			row.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);
			row.setCompoundDrawablePadding(8);
			row.setPadding(8, 8, 16, 8);
			row.setOnClickListener(new PopupItemClickListener(this, item, dropDown));
			list.addView(row);
		}
		return dropDown;
	}

	private Notification notification(final String title, final String text, final PendingIntent intent) {
		// A null intent gives a notification with no tap action, as with the foreground notice.
		return new Notification.Builder(this).setSmallIcon(getNotificationIcon()).setContentTitle(title).setContentText(text).setContentIntent(intent).build();
	}

	/** Shows the ad banner while ads are to be shown, and hides it otherwise. */
	public final void update() {
		// Visible when at least maxAgeMillis has passed since the stored last ad tap; GONE also
		// frees the banner's space.
		if (adView != null) adView.setVisibility(Utilities.isShowDisplayAds(this) ? View.VISIBLE : View.GONE);
	}

	/** Runs update() on the main thread once the listener that told of the tap has stored its time. */
	public final void onAdPresented() {
		new Handler(Looper.getMainLooper()).post(new ServiceTask(this));
	}

	final void setRunning(final boolean running) {
		this.running = running;
	}

	public final Request getWindow(final int id) {
		// Looks up by the runtime subclass, so two service classes can use the same id without a
		// clash.
		return windowCache.getCache(id, getClass());
	}

	public final boolean isExistingId(final int id) {
		return getWindow(id) != null;
	}

	public final Set<Integer> getExistingIds() {
		// The map's live key view: it follows windows added or removed later, and removing an id
		// from it drops that window from the cache.
		return windowCache.getCacheIds(getClass());
	}

	/** A window's place and size, in pixels; AUTO_POSITION centres it on the screen. */
	public class StandOutLayoutParams extends WindowManager.LayoutParams {
		public StandOutLayoutParams(final int id, final int width, final int height, final int x, final int y) {
			// TYPE_PHONE draws over other apps, FLAG_NOT_TOUCH_MODAL lets touches outside the
			// window reach what is below, and TRANSLUCENT keeps the window's alpha.
			super(width, height, TYPE_PHONE, FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
			final DisplayMetrics screen = getResources().getDisplayMetrics();
			// Top-left gravity makes x and y plain offsets from the screen's top-left corner.
			gravity = Gravity.TOP | Gravity.LEFT;
			// For example, a 350 px wide window on a 720 px screen with x = AUTO_POSITION gets x =
			// (720 - 350) / 2 = 185.
			this.x = x == AUTO_POSITION ? (screen.widthPixels - width) / 2 : x;
			this.y = y == AUTO_POSITION ? (screen.heightPixels - height) / 2 : y;
		}
	}

	/** The windows of each service class, by id. */
	static final class WindowCache {
		final Map<Class<?>, Map<Integer, Request>> windows = new HashMap<>();

		Request getCache(final int id, final Class<?> service) {
			return getCacheMap(service).get(id);
		}

		void putCache(final int id, final Class<?> service, final Request window) {
			getCacheMap(service).put(id, window);
		}

		void removeCache(final int id, final Class<?> service) {
			getCacheMap(service).remove(id);
		}

		Set<Integer> getCacheIds(final Class<?> service) {
			return getCacheMap(service).keySet();
		}

		private Map<Integer, Request> getCacheMap(final Class<?> service) {
			// Creates the inner map on first access, so a lookup never meets a null map, and even
			// a read for a new service class adds an empty entry.
			return windows.computeIfAbsent(service, key -> new HashMap<>());
		}
	}
}
