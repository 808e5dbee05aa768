/*
 * Ignores every connection event; the shared INSTANCE fits wherever a listener is required but no
 * reaction is wanted.
 */
package com.mia.itmf.lm.core.internal;

import com.mia.itmf.lm.core.ILmConnectionListener;

public class NullLmConnectionListener implements ILmConnectionListener {
	public static final ILmConnectionListener INSTANCE = new NullLmConnectionListener();

	public void failed(String error) {// do nothing
	}

	public void refused(String error) {// do nothing
	}

	public void opened(String message) {// do nothing
	}

	public void closed(String message) {// do nothing
	}
}
