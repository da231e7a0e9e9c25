/*
 * Robolectric tests for the utilities: a value written through ApplicationPreferences' editor must
 * be readable both through the helper and from the private "mvv_preferences" file, and StringCodec
 * must round-trip text and throw on input shorter than four characters.
 */
package com.quabetra.quickview.facebook.utilities;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
	@Test
	public void preferencesAreTheSharedMvvFileAndItsEditor() {
		// commit() writes synchronously and returns success, so the reads below see the stored
		// value.
		assertTrue(ApplicationPreferences.getPreferencesEditor().putString("page", "home").commit());
		assertEquals("home", ApplicationPreferences.getPreferences().getString("page", null));
		// Reading the file directly shows that the helper's preferences are this file.
		assertEquals("home", RuntimeEnvironment.getApplication().getSharedPreferences("mvv_preferences", Context.MODE_PRIVATE).getString("page", null));
	}

	@Test
	public void decodeGivesBackWhatEncodeWrote() {
		assertEquals("QuickView for Facebook", StringCodec.decode(StringCodec.encode("QuickView for Facebook")));
	}

	@Test(expected = StringIndexOutOfBoundsException.class)
	public void encodeThrowsOnInputShorterThanFour() {
		StringCodec.encode("abc");
	}
}
