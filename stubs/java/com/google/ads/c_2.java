package com.google.ads;

/**
 * Stand-in for the ad SDK's listener: dismissed, received, failed and presented.
 */
public interface c_2 {
	void a();

	void a(a_2 ad);

	void a(a_2 ad, e error);

	void b(a_2 ad);
}
