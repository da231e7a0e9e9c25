/*
 * A serializable holder whose one field is an EmptyState, created in the constructor and returned
 * by getState.
 */
package com.quabetra.quickview.facebook.data;

import java.io.Serializable;
import java.util.ArrayList;

public final class SessionData implements Serializable {
	public EmptyState getState() {
		return state;
	}

	private EmptyState state;
	
	public SessionData() {
		new ArrayList<>();
		state = new EmptyState();
		new ArrayList<>();
	}
}
