package com.mia.itmf.lm.core;

/**
 * The connection which has been opened with a specific feature. A license manager declares new methods.
 * This class act as a proxy for all the received feature.
 *
 */
public interface ILmConnection {

	/**
	 * Throws an exception if the access is denied. By default, if not access policy has been
	 * set, the access is always granted.
	 * @param accessID ID used to check access
	 * @throws LmException if the access is denied
	 */
	void checkAccess(String accessID) throws LmException;

	/**
	 * Closes this connection.
	 */
	void close();

	/**
	 * @return true if the connection is closed, false otherwise
	 */
	boolean isClosed();

	/**
	 * @return true if the connection is not suspended, false otherwise
	 */
	boolean isActive();

	/**
	 * Suspends the connection. Connection must not be closed. Connection must not be already suspended.
	 */
	void suspend();

	/**
	 * Resumes the connection. Connection must be suspended.
	 */
	void resume();

	/**
	 * @return the access policy. Not null.
	 */
	IAccessPolicy getAccessPolicy();

	/**
	 * Returns the desired feature of this connection. Not null.
	 * @return the not null feature attached to the connection 
	 */
	ILmFeature getFeature();

	/**
	 * @return the connection id.
	 */
	int getId();

	/**
	 * @return the connection id as a String. Not null.
	 */
	String getIdAsString();

	/**
	 * @param connectionId the id of the connection
	 */
	void setId(int connectionId);

	/**
	 * @return the name of the license key supplier which has been 
	 * used to generate the key of this connection. Never null.
	 */
	String getElectedLicenseKeySupplier();

	/**
	 * @param providerName the name of the license key Provider. Not null.
	 */
	void setElectedLicenseKeySupplier(String providerName);

	/**
	 * @return the number of days remaining before the license expires
	 */
	int getDaysLeft();
	
	/**
	 * @param nbDays the number of days
	 */
	void setDaysLeft(int nbDays);

	/**
	 * @return true if the connection is refused, false otherwise
	 */
	boolean isRefused();

	/**
	 * @return the error message of this refused connection. Null for a valid connection.
	 */
	String getConnectionError();

	/**
	 * Sets the access policy of this connection. It should NOT be visible to the client
	 * who gets a connection from a license manager. It has to be a protected
	 * function which could be called in the license management opened function.
	 * @param policy the policy set to the connection. It should not be placed as a field
	 * of the opened function.
	 */
	void setAccessPolicy(IAccessPolicy policy);
}
