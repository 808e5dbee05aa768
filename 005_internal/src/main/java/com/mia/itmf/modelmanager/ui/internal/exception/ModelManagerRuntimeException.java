/*
 * Unchecked exception for model manager UI failures; each of its four constructors passes the
 * message and cause straight to RuntimeException, so callers need not declare it.
 */
package com.mia.itmf.modelmanager.ui.internal.exception;

public class ModelManagerRuntimeException extends RuntimeException {

	private static final long serialVersionUID = -6252231468340275979L;

	public ModelManagerRuntimeException() {
		super();
	}

	public ModelManagerRuntimeException(String message) {
		super(message);
	}

	public ModelManagerRuntimeException(Throwable cause) {
		super(cause);
	}

	public ModelManagerRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
