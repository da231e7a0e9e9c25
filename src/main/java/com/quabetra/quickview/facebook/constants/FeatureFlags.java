package com.quabetra.quickview.facebook.constants;

/**
 * What a floating window can do; FloatingWindowService.getFeatureFlags() combines them.
 */
public final class FeatureFlags {
	/** A title bar with the menu icon, the title and the hide, maximize and close buttons. */
	public static final int FLAG_DECORATION_SYSTEM = 1;
	/**
	 * Each flag is its own bit, so they combine with |. The two DISABLE flags act only when
	 * FLAG_DECORATION_SYSTEM adds a title bar.
	 */
	public static final int FLAG_DECORATION_MAXIMIZE_DISABLE = 1 << 1;
	public static final int FLAG_DECORATION_CLOSE_DISABLE = 1 << 2;
	/**
	 * Gates both the hide button and hide() itself.
	 */
	public static final int FLAG_WINDOW_HIDE_ENABLE = 1 << 3;
	/** A drag on the body moves the window too; the title bar always does. */
	public static final int FLAG_BODY_MOVE_ENABLE = 1 << 4;
	public static final int FLAG_WINDOW_EDGE_LIMITS_ENABLE = 1 << 5;
	public static final int FLAG_WINDOW_BRING_TO_FRONT_ON_TOUCH = 1 << 6;
}
