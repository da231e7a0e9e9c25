/*
 * A serializable type with no fields, held by SessionData.
 */
package com.quabetra.quickview.facebook.data;

import java.io.Serializable;

public final class EmptyState implements Serializable {

	public EmptyState() {
	} 
}
