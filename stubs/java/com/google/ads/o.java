package com.google.ads;

/**
 * Stand-in for the ad network's own 256-byte block cipher, whose key can't be had here: it copies
 * the block unchanged.
 */
public final class o {
	public void a(final byte[] in, final byte[] out) {
		System.arraycopy(in, 0, out, 0, in.length);
	}
}
