package com.mia.itmf.modelmanager.core.exception;

/**
 * Root exception class of the model manager exceptions. It is thrown each
 * time the model manager is unable to proceed a request. This exception allows
 * to notify the model manager users of the problems.
 * 
 */
public class ModelManagerException extends Exception {

    /**
     * The serialVersionUID.
     */
    private static final long serialVersionUID = -8547230241893043405L;

    /**
     * Allows to create a {@link ModelManagerException}.
     */
    public ModelManagerException() {
        super();
    }

    /**
     * Allows to create a {@link ModelManagerException}.
     * 
     * @param msg
     *            the message which describes the raised problem.
     */
    public ModelManagerException(String msg) {
        super(msg);
    }

    /**
     * Allows to create a {@link ModelManagerException}.
     * 
     * @param cause
     *            the cause of the exception.
     */
    public ModelManagerException(Throwable cause) {
        super(cause);
    }

    /**
     * Allows to create a {@link ModelManagerException}.
     * 
     * @param msg
     *            the message.
     * @param cause
     *            the cause.
     */
    public ModelManagerException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
