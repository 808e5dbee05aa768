package com.mia.itmf.util.swt.ui.exception;

/**
 * Thrown when the need of a pre-commit question cannot be decided.
 */
public class PrecommitException extends Exception {

	private static final long serialVersionUID = 1L;

	public PrecommitException(final String pMessage, final Throwable pCause) {
		super(pMessage, pCause);
	}
}
