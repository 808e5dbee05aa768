/*
 * Issued once BasicLicenseManager's check passes: never refused, active until closed, no error
 * text, and suspend and resume do nothing.
 */
package com.mia.itmf.lm.core.internal.basic;

import com.mia.itmf.lm.core.ILmFeature;
import com.mia.itmf.lm.core.internal.AbstractConnection;

class BasicConnection extends AbstractConnection {

	BasicConnection(BasicLicenseManager manager, ILmFeature feature) {
		super(manager, feature);
	}

	public void close() {
		hasBeenClosed();
	}

	public boolean isActive() {
		return !isClosed();
	}

	public boolean isRefused() {
		return false;
	}

	public void resume() {
	}

	public void suspend() {
	}

	public String getConnectionError() {
		return "";
	}

}
