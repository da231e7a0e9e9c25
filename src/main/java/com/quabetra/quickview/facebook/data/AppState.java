/*
 * Mutable application state, reached through Registry.state. The static request, token and counter
 * are not part of Java serialization, and neither is the transient service; only values, session
 * and loaded are written.
 */
package com.quabetra.quickview.facebook.data;

import com.quabetra.quickview.facebook.FloatingWindowService;
import com.quabetra.quickview.facebook.request.Request;

import java.io.Serializable;
import java.util.HashMap;

public final class AppState implements Serializable {

	public static Request entry = null;
	public static String token;
	public static int count = 0;
	public HashMap values = new HashMap(); 
	public SessionData session;
	public boolean loaded = false;
	/** The running service; it is not serialized. */
	public transient FloatingWindowService service;
	
	public AppState() {
		new SessionData();
		new SessionData();
		new SessionData();
		session = new SessionData();
		new SessionData();
	}
}
