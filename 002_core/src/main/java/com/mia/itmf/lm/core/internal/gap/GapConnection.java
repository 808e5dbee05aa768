package com.mia.itmf.lm.core.internal.gap;

import com.mia.itmf.lm.core.ILmFeature;
import com.mia.itmf.lm.core.internal.AbstractConnection;
import com.mia.itmf.lm.core.internal.gap.jni.Gap;

/**
 * The implementation of a GAP connection.
 * 
 * 
 */
public class GapConnection extends AbstractConnection {

	/**
	 * The instance of {@link Gap} manager that created this connection.
	 */
	private final transient Gap gapManager;

	/**
	 * The internal identifier used by GAP services to identify the connection.
	 */
	private final transient String internalID;

	/**
	 * Creates an active connection.
	 * 
	 * @param manager
	 *            The gap manager that created this connection.
	 * @param feature
	 *            The corresponding feature. The connection will be linked to it.
	 * @param elecLicenseKeySupplier 
	 */
	public GapConnection(final Gap manager, final ILmFeature feature, final int daysLeft, final String id, final String elecLicenseKeySupplier) {
		super(manager, feature);
		this.setDaysLeft(daysLeft);
		this.setElectedLicenseKeySupplier(elecLicenseKeySupplier);
		gapManager = manager;
		internalID = id;
	}

	/**
	 * Asks the GAP service to close the connection, then declares this
	 * {@link GapConnection} is closed as well.
	 * 
	 * @see ILmConnection#close()
	 */
	@Override
	public void close() {
		gapManager.closeConnection(this);
		hasBeenClosed();
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * This connection is active as long as it is not closed.
	 * </p>
	 */
	@Override
	public boolean isActive() {
		return !isClosed();
	}

	/**
	 * There is no suspend request going to the GAP service.
	 * 
	 * @see com.mia.itmf.lm.core.ILmConnection#suspend()
	 */
	@Override
	public void suspend() {
		// No suspend
	}

	/**
	 * There is no resume request going to the GAP service.
	 * 
	 * @see com.mia.itmf.lm.core.ILmConnection#resume()
	 */
	@Override
	public void resume() {
		// No resume
	}

	/**
	 * A GAP connection is never refused.
	 * 
	 * @see com.mia.itmf.lm.core.ILmConnection#isRefused()
	 */
	@Override
	public boolean isRefused() {
		return Boolean.FALSE.booleanValue();
	}

	/**
	 * Currently we have no official place to store the error.
	 * 
	 * @see com.mia.itmf.lm.core.ILmConnection#getConnectionError()
	 */
	@Override
	public String getConnectionError() {
		return ""; //$NON-NLS-1$
	}
	
	@Override
	public String getIdAsString(){
		return internalID;
	}

}
