package com.mia.itmf.lm.core.exception;

/**
 * A runtime exception thrown when something unexpected happen in the 
 * usage of the license manager.
 *
 */
public class LicenseManagerRuntimeException extends RuntimeException {

	/**
	 * This fixed value keeps serialized instances compatible while the fields stay the same.
	 */
	private static final long serialVersionUID = -1861561547778077439L;

	/**
	 * Builds a new exception without any information.
	 */
	public LicenseManagerRuntimeException() {
		// Unchecked, so callers need not declare it.
		super();
	}

	/**
	 * Builds a new exception with the given message.
	 * @param message a not null information message
	 */
	public LicenseManagerRuntimeException(String message) {
		super(message);
	}

	/**
	 * Builds a new exception with the given exception.
	 * @param cause a not null cause
	 */
	public LicenseManagerRuntimeException(Throwable cause) {
		super(cause);
	}

	/**
	 * Build a new exception with the given message and cause.
	 * @param message a not null information message
	 * @param cause a not null cause
	 */
	public LicenseManagerRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
