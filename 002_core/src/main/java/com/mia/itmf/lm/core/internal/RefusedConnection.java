/*
 * Stands for a denied license: isRefused is always true, isActive holds until close, and the error
 * text is the stored exception's message or empty.
 */
package com.mia.itmf.lm.core.internal;

import com.mia.itmf.lm.core.ILmFeature;
import com.mia.itmf.lm.core.LmException;

class RefusedConnection extends AbstractConnection {
	private transient LmException error;

	RefusedConnection(AbstractLicenseManager manager, ILmFeature feature) {
		super(manager, feature);
	}

	RefusedConnection(AbstractLicenseManager manager, ILmFeature feature, LmException error) {
		super(manager, feature);
		this.error = error;
	}

	public void close() {
		hasBeenClosed();
	}

	public boolean isActive() {
		return !isClosed();
	}

	public void suspend() {// do nothing
	}

	public void resume() {// do nothing
	}

	@Override
	public boolean isRefused() {
		return true;
	}

	public String getConnectionError() {
		// Without a stored exception, as with the two-argument constructor, this stays empty.
		String result = "";
		if (error != null) {
			result = error.getMessage();
		}
		return result;
	}
}
