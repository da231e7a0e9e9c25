/*
 * Reversible text scrambling. encode Base64-encodes the text without padding, reverses it, and
 * wraps it in characters taken from the text: positions 0 and 2 in lower case and position 3 in
 * upper case at the front, and position 1 in upper case at the end. decode strips those four
 * characters and undoes the rest.
 */
package com.quabetra.quickview.facebook.utilities;

import android.util.Base64;

import java.util.Random;

public final class StringCodec {

	private static Random random = new Random();
	private static String reverse(String str){
		StringBuffer buffer = new StringBuffer(str);
		return buffer.reverse().toString();
	}
	
	// Drops the three leading characters and the trailing one, then reverses and Base64-decodes the rest.
	public static String decode(String encoded) {
		// Input shorter than four characters makes substring throw.
		String sub = encoded.substring(3,encoded.length()-1);
		String reversed = reverse(sub);
		byte[] decoded = Base64.decode(reversed.getBytes(),Base64.NO_PADDING);
		return new String(decoded);
	}
	
	public static String encode(String text) {
		// Text shorter than four characters makes the charAt calls below throw.
		String base64 = Base64.encodeToString(text.getBytes(),Base64.NO_PADDING);
		String rev = reverse(base64);
		return ""+text.toLowerCase().charAt(0)+
				text.toLowerCase().charAt(2)+
				text.toUpperCase().charAt(3)+
				rev+
				text.toUpperCase().charAt(1);
	}
	
}
