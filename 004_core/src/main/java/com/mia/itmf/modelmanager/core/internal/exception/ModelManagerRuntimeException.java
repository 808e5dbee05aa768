package com.mia.itmf.modelmanager.core.internal.exception;

/**
 * Runtime exception to use with problems encountered while managing models.
 */
public class ModelManagerRuntimeException extends RuntimeException {
 
  /** The Constant serialVersionUID. */
  private static final long serialVersionUID = 5358139716273753148L;
 
  /**
   * Instantiates a new model manager runtime exception.
   */
  public ModelManagerRuntimeException() {
    super();
  }
 
  /**
   * Instantiates a new model manager runtime exception.
   *
   * @param message
   *            the message
   */
  public ModelManagerRuntimeException(String message) {
    super(message);
  }
 
  /**
   * Instantiates a new model manager runtime exception.
   *
   * @param cause
   *            the cause
   */
  public ModelManagerRuntimeException(Throwable cause) {
    super(cause);
  }
 
  /**
   * Instantiates a new model manager runtime exception.
   *
   * @param message
   *            the message
   * @param cause
   *            the cause
   */
  public ModelManagerRuntimeException(String message, Throwable cause) {
    super(message, cause);
  }
}
