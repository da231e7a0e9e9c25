package com.google.ads;

/**
 * Stand-in for the ad SDK's ad request and its error codes.
 */
public final class AdRequest {
	/**
	 * Only NO_FILL here; the SDK has more codes.
	 */
	public enum ErrorCode {
		NO_FILL
	}
}
