package com.mia.itmf.common.ui.internal;

/**
 * This class allows to throw {@link RuntimeException} with a custom message
 */
public class CommonRuntimeException extends RuntimeException {
	/** The serialVersionUID. */
	private static final long serialVersionUID = 5795443213701345933L;

	/**
	 * Constructor of the {@link RuntimeException} with a custom
	 * message.
	 * 
	 * @param message
	 *            the error message.
	 */
	public CommonRuntimeException(final String message) {
		// Passes only the message on, so callers catching this type get no underlying cause
		// attached.
		super(message);
	}
}
