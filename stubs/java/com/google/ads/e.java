package com.google.ads;

/**
 * Stand-in for the ad SDK's error codes.
 */
public enum e {
	NO_FILL
}
