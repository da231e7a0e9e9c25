package com.google.ads;

/**
 * Stand-in for the ad SDK's ad request.
 */
public final class d {
}
