/*
 * A shared, stateless ILmConnection with a single instance that stands for a connection once it
 * has been closed. The access check throws LmException, and the status queries isClosed, isActive
 * and isRefused return false. getConnectionError returns the closed message. Every other method,
 * from close, suspend and resume to the getters and setters, throws UnsupportedOperationException
 * with that same message.
 */
package com.mia.itmf.lm.core.internal;

import com.mia.itmf.lm.core.IAccessPolicy;
import com.mia.itmf.lm.core.ILmConnection;
import com.mia.itmf.lm.core.ILmFeature;
import com.mia.itmf.lm.core.LmException;

/**
 * Defines the connection once it has been closed.
 *
 */
public final class ClosedConnection implements ILmConnection {

	/**
	 * Unique instance of this connection.
	 */
	public static final ILmConnection INSTANCE = new ClosedConnection();
	/**
	 * Message displayed when an error occur during the use of the contained resource.
	 */
	private static final String CLOSED_MESSAGE = "Connection closed";
	
	
	/**
	 * Private constructor.
	 */
	private ClosedConnection() {
	}

	
	/**
	 * The checked LmException matches the IAccessPolicy contract, so callers that already handle
	 * refused access also handle a closed connection.
	 */
	public void checkAccess(String accessID) throws LmException {
		throw new LmException(CLOSED_MESSAGE);
	}

	public void close() {
		throw new UnsupportedOperationException(CLOSED_MESSAGE);
	}

	public boolean isClosed() {
		return false;
	}

	public boolean isActive() {
		return false;
	}
	
	public void suspend() {
		throw new UnsupportedOperationException(CLOSED_MESSAGE);
	}

	public void resume() {
		throw new UnsupportedOperationException(CLOSED_MESSAGE);
	}

	public IAccessPolicy getAccessPolicy() {
		throw new UnsupportedOperationException(CLOSED_MESSAGE);
	}

	public ILmFeature getFeature() {
		throw new UnsupportedOperationException(CLOSED_MESSAGE);
	}

	public int getId() {
		throw new UnsupportedOperationException(CLOSED_MESSAGE);
	}

	public void setId(int connectionId) {
		throw new UnsupportedOperationException(CLOSED_MESSAGE);
	}

	public String getElectedLicenseKeySupplier() {
		throw new UnsupportedOperationException(CLOSED_MESSAGE);
	}

	public void setElectedLicenseKeySupplier(String providerName) {
		throw new UnsupportedOperationException(CLOSED_MESSAGE);
	}

	public int getDaysLeft() {
		throw new UnsupportedOperationException(CLOSED_MESSAGE);
	}

	public void setDaysLeft(int nbDays) {
		throw new UnsupportedOperationException(CLOSED_MESSAGE);
	}

	/**
	 * Returns false even though getConnectionError returns a message, so a non-empty error does
	 * not by itself mean refused.
	 */
	public boolean isRefused() {
		return false;
	}

	/**
	 * One of the few members that does not throw, so error reporting gets the closed message
	 * instead of an exception.
	 */
	public String getConnectionError() {
		return CLOSED_MESSAGE;
	}

	public void setAccessPolicy(IAccessPolicy policy) {
		throw new UnsupportedOperationException(CLOSED_MESSAGE);
	}

	public String getIdAsString() {
		throw new UnsupportedOperationException(CLOSED_MESSAGE);
	}

}
