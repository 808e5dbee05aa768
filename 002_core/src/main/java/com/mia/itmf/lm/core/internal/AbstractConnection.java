package com.mia.itmf.lm.core.internal;

import com.mia.itmf.lm.core.IAccessPolicy;
import com.mia.itmf.lm.core.ILmConnection;
import com.mia.itmf.lm.core.ILmFeature;
import com.mia.itmf.lm.core.LmException;

/**
 * Layer representing a connection between the application and the license server.
 * Skeleton of the java connection.
 *
 */
public abstract class AbstractConnection implements ILmConnection{

	/**
	 * Defines the access to the connection data.
	 */
	private transient IAccessPolicy policy;
	/**
	 * Feature attached to the connection.
	 */
	private final transient ILmFeature feature;
	/**
	 * Manager of this connection.
	 */
	private transient AbstractLicenseManager manager;
	/**
	 * ID of this connection given by the server.
	 */
	private transient int connectionID;
	/**
	 * Number of days left (for which the license is always valid) returned by the license server.
	 */
	private transient int daysLeft;
	/**
	 * Name of the elected license key supplier for this connection.
	 */
	private transient String supplierName;

	
	/**
	 * Creates a new connection with the given manager and the requested feature.
	 * @param manager the manager of this connection. Not null.
	 * @param feature the requested feature attached at this connection. Not null.
	 */
	protected AbstractConnection(AbstractLicenseManager manager, ILmFeature feature) {
		// A null manager also counts as closed in isClosed().
		this.manager = manager;
		this.feature = feature;
		// Starts with the shared default instance, which setAccessPolicy recognizes as
		// "replaceable".
		this.policy = IAccessPolicy.DEFAULT_POLICY;
	}

	/**
	 * Returns the manager managing this connection.
	 * @return the not null manager
	 */
	protected AbstractLicenseManager getManager() {
		return manager;
	}

	/**
	 * Calls the policy check access of this connection.
	 * @throws LmException if the access is refused
	 * @see {@link IAccessPolicy#checkAccess(ILmConnection, String, Object)}
	 */
	public void checkAccess(String accessID) throws LmException {
		// Check the access policy
		getAccessPolicy().checkAccess(this, accessID, null);
	}

	/**
	 * This is a fallback that closes the connection if it is collected while still open.
	 * Subclasses must make close() safe to call from the finalizer thread.
	 */
	@Override
	protected void finalize() throws Throwable {
		if(! isClosed()) {
			close();
		}
		super.finalize();
	}
	
	/**
	 * Returns the protection policy.
	 * @return the not null protection and access policy
	 */
	public IAccessPolicy getAccessPolicy() {
		return policy;
	}

	/**
	 * Returns the desired feature of this connection.
	 * @return the not null feature attached to the connection 
	 */
	public ILmFeature getFeature() {
		return feature;
	}
	
	
	public int getId() {
		return connectionID;
	}
	
	/**
	 * Returns the id attached to the connection.
	 * @return the not null id as a String
	 */
	public String getIdAsString() {
		return Integer.toString(getId());
	}

	/**
	 * Sets the id of connection.
	 * @param value the integer id.
	 */
	public void setId(final int value) {
		connectionID = value;
	}

	/**
	 * Returns the name of the elected license key supplier.
	 * @return the name of the license key supplier elected for this connection.
	 */
	public String getElectedLicenseKeySupplier() {
		return supplierName;
	}

	/**
	 * Sets the name of the elected license supplier. 
	 * @param providerName the name of the license supplier to be saved. NOT null.
	 */
	public void setElectedLicenseKeySupplier(String providerName) {
		supplierName = providerName;
	}

	/**
	 * Returns the number of days for which the license is valid.
	 * @return the number of days for which the license is valid 
	 */
	public int getDaysLeft() {
		return daysLeft;
	}

	/**
	 * Sets the number of days for which the license is valid.
	 * @param nbDays a value 0 or above
	 */
	public void setDaysLeft(int nbDays) {
		daysLeft = nbDays;
	}

	/**
	 * Called once the implementing class knows the connection
	 * is closed.
	 */
	protected void hasBeenClosed() {
		// Switching to the NullLmManager instance is what marks the connection as closed for
		// isClosed().
		manager = NullLmManager.INSTANCE;
	}
	
	public boolean isClosed() {
		return manager == null || manager == NullLmManager.INSTANCE;
	}
	
	/**
	 * Sets the access policy once; a policy other than the default one cannot be replaced.
	 */
	public void setAccessPolicy(final IAccessPolicy aPolicy) {
		if (aPolicy != null){
			// Only the shared default may be replaced, so a policy can be set once. A null
			// argument is ignored rather than rejected.
			if (! IAccessPolicy.DEFAULT_POLICY.equals(policy)) {
				throw new IllegalStateException("Access policy cannot be changed.");
			}
			policy = aPolicy;
		}
	}

	public String toString() {
		// Shows only the feature, so two connections to the same feature print the same text.
		return getFeature().toString();
	}
}
