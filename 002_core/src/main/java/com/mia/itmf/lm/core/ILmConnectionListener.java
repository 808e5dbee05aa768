package com.mia.itmf.lm.core;

/**
 * This interface is used as a callback to get the current connection status.
 *
 */
public interface ILmConnectionListener {

	/**
	 * Method called when an error occurred.
	 * @param error the full detailed error message from which an error code can be extracted
	 */
	void failed(String error);

	/**
	 * Method called when the request was refused.
	 * @param error The full detailed error message from which an error
	 * code can be extracted.
	 */
	void refused(String error);

	/**
	 * Method called just after the connection has been opened.
	 * @param message a not null message indicating the result of what was done.
	 */
	void opened(String message);

	/**
	 * Method called just after the connection has been closed.
	 * @param message a not null message indicating the result of what was done.
	 */
	void closed(String message);
}
