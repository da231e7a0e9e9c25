package com.quabetra.quickview.facebook;

/**
 * A row of a window's menu: an icon, a text and what a click on it runs.
 */
public final class MenuItem {
	/**
	 * An icon of 0 gives a row without an icon.
	 */
	final int icon;
	final String text;
	public final Runnable action;

	public MenuItem(final FloatingWindowService service, final int icon, final String text, final Runnable action) {
		this.icon = icon;
		this.text = text;
		this.action = action;
	}
}
