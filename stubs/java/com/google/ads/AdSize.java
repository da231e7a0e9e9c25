package com.google.ads;

/**
 * Stand-in for the ad SDK's ad sizes, in dp.
 */
public final class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);
	final int width;
	private final int height;

	private AdSize(final int width, final int height) {
		this.width = width;
		this.height = height;
	}

	public int getHeight() {
		return height;
	}
}
