package com.google.ads;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the ad SDK's keyed stream cipher: RC4 through javax.crypto, applied in place.
 */
public final class L {
	private final byte[] key;

	public L(final byte[] key) {
		this.key = key;
	}

	public void a(final byte[] data) {
		try {
			final Cipher cipher = Cipher.getInstance("ARCFOUR");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "ARCFOUR"));
			cipher.doFinal(data, 0, data.length, data, 0);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
