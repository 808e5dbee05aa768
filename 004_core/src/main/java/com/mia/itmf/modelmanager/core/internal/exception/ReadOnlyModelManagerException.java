package com.mia.itmf.modelmanager.core.internal.exception;

import com.mia.itmf.modelmanager.core.exception.ModelManagerException;

/**
 * Exception thrown when attempt is made to modify {@link IModelManager} content
 * that is read only (typically non-platform resource models).
 */
public class ReadOnlyModelManagerException extends ModelManagerException {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -7954557805648843701L;

	/**
	 * Instantiates a new read only model manager exception.
	 */
	public ReadOnlyModelManagerException() {
		super();
	}

	/**
	 * Instantiates a new read only model manager exception.
	 *
	 * @param protocol
	 *            the protocol
	 */
	public ReadOnlyModelManagerException(String protocol) {
		super(protocol + " models are read only resources.");
	}

}
