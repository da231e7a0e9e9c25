package com.quabetra.quickview.facebook.utilities;

import android.util.Base64;

import java.util.Random;

public final class StringCodec {

	private static Random random = new Random();
	/**
	 * Reverses the string, so for example "abc" becomes "cba".
	 */
	private static String reverse2(String str){
		StringBuffer buffer = new StringBuffer(str);
		String str1=buffer.reverse().toString();
		return str1;
	}
	
	// Drops the three leading characters and the trailing one, then reverses and Base64-decodes the rest.
	public static String decode(String y_string) {
		String sub = y_string.substring(3,y_string.length()-1);
		String reverse = reverse2(sub);
		byte[] decoded = Base64.decode(reverse.getBytes(),Base64.NO_PADDING);
		String sdf3 = new String(decoded);
		
		return sdf3;
	}
	
	/**
	 * Inverse of decode: adds characters 0, 2 and 3 of the input in front and character 1 at the
	 * end. Inputs shorter than 4 characters throw StringIndexOutOfBoundsException.
	 */
	public static String encode(String x_string) {
		String sdf = Base64.encodeToString(x_string.getBytes(),Base64.NO_PADDING);
		String rev = reverse2(sdf);
		String sdf2 = ""+x_string.toLowerCase().charAt(0)+
				x_string.toLowerCase().charAt(2)+
				x_string.toUpperCase().charAt(3)+
				rev+
				x_string.toUpperCase().charAt(1);
		return sdf2;
	}
	
}
