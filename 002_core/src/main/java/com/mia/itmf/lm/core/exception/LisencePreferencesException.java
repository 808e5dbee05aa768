package com.mia.itmf.lm.core.exception;

/**
 * Exception used to report an invalid license value contained into the preferences.
 *
 */
public class LisencePreferencesException extends RuntimeException {

	/**
	 * This fixed value keeps serialized instances compatible while the fields stay the same.
	 */
	private static final long serialVersionUID = -1267416853592095431L;

	/**
	 * Creates an exception with no information.
	 */
	public LisencePreferencesException() {
		// Unchecked, so code reading preferences can let it propagate without declaring it.
		super();
	}

	/**
	 * Creates an exception with the given information message. Not null.
	 * @param message the not null information message
	 */
	public LisencePreferencesException(String message) {
		super(message);
	}

	/**
	 * Creates an exception with the given information message and cause. Not null.
	 * @param message the not null information message
	 * @param cause the not null exception which has been thrown and impacts this class
	 */
	public LisencePreferencesException(String message, Throwable cause) {
		super(message, cause);
	}

}
