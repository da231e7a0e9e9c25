/*
 * Robolectric tests for E's string methods, using a Signals subclass whose a and b hooks write
 * fixed fields through the inherited a overloads. Each test decodes the Base64 result and checks
 * it with payload. payload expects a 256-byte block whose first 16 bytes equal the MD5 digest of
 * the other 240. Those 240 bytes begin with a length byte followed by that many payload bytes.
 */
package com.google.ads;

import static org.junit.Assert.*;

import android.content.Context;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ETest {
	private final Context context = RuntimeEnvironment.getApplication();

	/** Writes field 1 = 300 and field 2 = text, or only field 3 = 7 for a keyed string. */
	private static class Signals extends E {
		private final String text;

		Signals(final Context context, final String text) {
			super(context);
			this.text = text;
		}

		@Override
		protected void a(final Context context) {
			try {
				// A null text writes nothing, which the last test uses for the empty case.
				if (text == null) return;
				a(1, 300L);
				a(2, text);
			} catch (IOException e) {
				throw new AssertionError(e);
			}
		}

		@Override
		protected void b(final Context context) {
			try {
				a(3, 7L);
			} catch (IOException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Checks the digest and length of a decoded block and gives its payload. */
	private static byte[] payload(final byte[] block) throws Exception {
		assertEquals(256, block.length);
		final byte[] rest = Arrays.copyOfRange(block, 16, 256);
		assertArrayEquals(MessageDigest.getInstance("MD5").digest(rest), Arrays.copyOf(block, 16));
		// The first byte after the digest gives the payload length; rest[0] = 8 takes rest[1] to
		// rest[8].
		return Arrays.copyOfRange(rest, 1, 1 + rest[0]);
	}

	@Test
	public void signalStringIsTheDigestAndTheFieldsAsWritten() throws Exception {
		final byte[] block = Base64.decode(new Signals(context, "hé").c(context), Base64.DEFAULT);
		final byte[] utf8 = "hé".getBytes(StandardCharsets.UTF_8);
		assertArrayEquals(new byte[] {0x08, (byte) 0xAC, 0x02, 0x12, 3, utf8[0], utf8[1], utf8[2]}, payload(block));
	}

	@Test
	public void keyedStringIsEncryptedUnderTheFirst32Characters() throws Exception {
		final String key = "0123456789abcdef0123456789abcdefIGNORED";
		final byte[] block = Base64.decode(new Signals(context, "x").a(context, key), Base64.DEFAULT);
		new L(key.substring(0, 32).getBytes(StandardCharsets.UTF_8)).a(block);
		assertArrayEquals(new byte[] {0x18, 7}, payload(block));
	}

	@Test
	public void emptyPayloadGives5AndAnOverLongOneIsReplacedByField20() throws Exception {
		assertEquals("5", new Signals(context, null).c(context));
		// Two hundred forty characters cannot fit in the 239 bytes after the length byte, so the
		// expected payload is a short different one.
		final char[] text = new char[240];
		Arrays.fill(text, 'a');
		final byte[] block = Base64.decode(new Signals(context, new String(text)).c(context), Base64.DEFAULT);
		assertArrayEquals(new byte[] {(byte) 0xA0, 0x01, 0x01}, payload(block));
	}
}
