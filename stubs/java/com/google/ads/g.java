package com.google.ads;

/**
 * Stand-in for the ad SDK's ad sizes, in dp: b is the 320x50 banner.
 */
public final class g {
	public static final g b = new g(320, 50);
	final int width;
	private final int height;

	private g(final int width, final int height) {
		this.width = width;
		this.height = height;
	}

	public int b() {
		return height;
	}
}
