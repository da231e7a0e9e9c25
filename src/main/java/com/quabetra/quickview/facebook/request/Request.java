/*
 * Builds one floating window as a FrameLayout holding a vertical black content layout: an optional
 * dark title bar with the menu icon, the title and the hide, maximize and close buttons, then a
 * body that the service fills through createWindowContent. The service's feature flags, read once
 * at construction, decide which parts exist and which touch handlers are wired. Dragging the title
 * bar, or the body when allowed, moves the window by changing its layout params and passing them
 * to the WindowManager. maximize swaps those params with a saved copy. Clicks call back into the
 * service's hide, close and drop-down methods by id.
 */
package com.quabetra.quickview.facebook.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabetra.quickview.facebook.FloatingWindowService;
import com.quabetra.quickview.facebook.R;
import com.quabetra.quickview.facebook.constants.FeatureFlags;

/**
 * A floating window: a title bar, when the service's flags ask for one, above the body that the
 * service fills.
 */
public final class Request extends FrameLayout implements View.OnTouchListener {
	/** 1 while shown, 0 while gone. */
	public int state = 0;
	public final WebWindowView webView;
	/**
	 * The object the service passes to addView, so changing it and calling updateViewLayout moves
	 * or resizes the live window.
	 */
	public final FloatingWindowService.StandOutLayoutParams params;
	public final ImageView icon;
	public final TextView title;
	private final FloatingWindowService service;
	private final WindowManager windowManager;
	/**
	 * Read once, so a built window keeps the flags it was made with.
	 */
	private final int flags;
	/**
	 * The saved params while maximized, null otherwise; maximize tells the two states apart by it.
	 */
	private WindowManager.LayoutParams normal;
	/**
	 * Raw screen position of the previous touch event; each move adds the difference from it.
	 */
	private float lastX;
	private float lastY;

	public Request(final FloatingWindowService service, final int id) {
		// The theme wrapper gives every view made from getContext() the service's theme.
		super(new ContextThemeWrapper(service, service.getThemeResource()));
		this.service = service;
		windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
		flags = service.getFeatureFlags();
		params = service.createLayoutParams(id);
		final LinearLayout content = new LinearLayout(getContext());
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.BLACK);
		// The content layout is the only direct child; show, hide and close animate it through
		// getChildAt(0).
		addView(content);
		// icon and title are made even without a title bar, so setIcon and setTitle still work.
		icon = new ImageView(getContext());
		title = new TextView(getContext());
		if ((flags & FeatureFlags.FLAG_DECORATION_SYSTEM) != 0) {
			final LinearLayout titleBar = new LinearLayout(getContext());
			titleBar.setBackgroundColor(Color.DKGRAY);
			titleBar.setOnTouchListener(this);
			setIcon(true, null);
			// Each tap builds a new drop-down from the service's current menu items.
			icon.setOnClickListener(view -> service.getDropDown(id).showAsDropDown(icon));
			titleBar.addView(icon);
			title.setText(service.getAppName());
			title.setTextColor(Color.WHITE);
			title.setSingleLine();
			// Zero width with weight 1 makes the title take the room the icon and buttons leave.
			titleBar.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			if ((flags & FeatureFlags.FLAG_WINDOW_HIDE_ENABLE) != 0) addButton(titleBar, R.drawable.icon_hide, () -> service.hide(id));
			if ((flags & FeatureFlags.FLAG_DECORATION_MAXIMIZE_DISABLE) == 0) addButton(titleBar, R.drawable.avfullscreen, this::maximize);
			if ((flags & FeatureFlags.FLAG_DECORATION_CLOSE_DISABLE) == 0) addButton(titleBar, android.R.drawable.ic_menu_close_clear_cancel, () -> service.close(id));
			content.addView(titleBar);
		}
		final FrameLayout body = new FrameLayout(getContext());
		if ((flags & FeatureFlags.FLAG_BODY_MOVE_ENABLE) != 0) body.setOnTouchListener(this);
		// Zero height with weight 1 lets the body fill what the title bar leaves.
		content.addView(body, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		webView = service.createWindowContent(id, body);
		// The body gets the content's customViewContainer, not the web view itself.
		body.addView(webView.customViewContainer);
	}

	private void addButton(final LinearLayout titleBar, final int image, final Runnable action) {
		final ImageView button = new ImageView(getContext());
		button.setImageResource(image);
		button.setOnClickListener(view -> action.run());
		titleBar.addView(button);
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent event) {
		// Intercepts only to raise the window on a press; returning false leaves the event to the
		// children, so the buttons and the page still get it.
		if (event.getAction() == MotionEvent.ACTION_DOWN && (flags & FeatureFlags.FLAG_WINDOW_BRING_TO_FRONT_ON_TOUCH) != 0) service.bringToFront(this);
		return false;
	}

	/** Moves the window with the drag, inside the screen when the flags say so. */
	@Override
	public boolean onTouch(final View view, final MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// For example, DOWN at (100, 100) then MOVE at (110, 120) adds 10 to x and 20 to y.
			params.x += (int) (event.getRawX() - lastX);
			params.y += (int) (event.getRawY() - lastY);
			if ((flags & FeatureFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE) != 0) {
				final DisplayMetrics screen = getResources().getDisplayMetrics();
				// Clamps into 0 to screen size minus window size; a 250 px high window on a 1280
				// px screen keeps y in 0 to 1030, and a window larger than the screen gets 0.
				params.x = Math.max(0, Math.min(params.x, screen.widthPixels - params.width));
				params.y = Math.max(0, Math.min(params.y, screen.heightPixels - params.height));
			}
			// The changed params reach the live window only through this call.
			windowManager.updateViewLayout(this, params);
		}
		// Updated on every action, so the DOWN of a drag sets the start point the first MOVE
		// measures from.
		lastX = event.getRawX();
		lastY = event.getRawY();
		// Consumes every event so the drag keeps getting its moves.
		return true;
	}

	/** Toggles between the window's own size and the whole screen. */
	public void maximize() {
		// copyFrom fills a new object, keeping the size and place to restore; a 350x250 window
		// becomes 720x1280 at 0,0, then goes back on the next call.
		if (normal == null) {
			normal = new WindowManager.LayoutParams();
			normal.copyFrom(params);
			final DisplayMetrics screen = getResources().getDisplayMetrics();
			params.x = 0;
			params.y = 0;
			params.width = screen.widthPixels;
			params.height = screen.heightPixels;
		} else {
			params.copyFrom(normal);
			normal = null;
		}
		windowManager.updateViewLayout(this, params);
	}

	public void setTitle(final String text) {
		title.setText(text);
	}

	/** Shows the bitmap, or the service's own icon again when reset. */
	public void setIcon(final boolean reset, final Bitmap bitmap) {
		if (reset) icon.setImageResource(service.getIconResource());
		else icon.setImageBitmap(bitmap);
	}
}
