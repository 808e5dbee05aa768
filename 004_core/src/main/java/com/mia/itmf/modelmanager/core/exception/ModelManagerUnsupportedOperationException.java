package com.mia.itmf.modelmanager.core.exception;

/**
 * Exception used to notify the user that an operation or a parameter of an
 * operation is not supported by a {@link IModelManagerConnector}.
 * 
 * 
 */
public class ModelManagerUnsupportedOperationException extends Exception {

    /**
     * The serialVersionUID.
     */
    private static final long serialVersionUID = -369292649829657198L;

    /**
     * Creates a exception with a specific message.
     * 
     * @param message
     *            is the explanatory message.
     */
    public ModelManagerUnsupportedOperationException(String message) {
        super(message);
    }

    /**
     * Creates a more general exception.
     */
    public ModelManagerUnsupportedOperationException() {
        super();
    }

}
