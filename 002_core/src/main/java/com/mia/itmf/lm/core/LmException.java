package com.mia.itmf.lm.core;

/**
 * Checked exception thrown by the license managers and their factory when a license
 * operation fails.
 *
 */
public class LmException extends Exception {

	/**
	 * This fixed value keeps serialized instances compatible while the fields stay the same.
	 */
	private static final long serialVersionUID = 4390472167365520541L;

	/**
	 * The error code given by the license library, 0 when none was given.
	 */
	private final int errorCode;

	/**
	 * Builds a new exception with the given message.
	 * @param message a not null information message
	 */
	public LmException(final String message) {
		super(message);
		this.errorCode = 0;
	}

	/**
	 * Builds a new exception with the given message and the error code of the license library.
	 * @param message a not null information message
	 * @param errorCode the error code given by the license library
	 */
	public LmException(final String message, final int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	/**
	 * Builds a new exception with the given message and cause.
	 * @param message a not null information message
	 * @param cause a not null cause
	 */
	public LmException(final String message, final Throwable cause) {
		super(message, cause);
		this.errorCode = 0;
	}
}
