/*
 * Holds one shared AppState, created when the class first loads.
 */
package com.quabetra.quickview.facebook.data;

import java.io.Serializable;

public final class Registry implements Serializable {
	public static AppState state = new AppState();
}
