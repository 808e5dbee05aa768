package com.mia.itmf.lm.core.internal.gap;

import com.mia.itmf.lm.core.ILmConnection;
import com.mia.itmf.lm.core.ILmConnectionListener;
import com.mia.itmf.lm.core.ILmFeature;
import com.mia.itmf.lm.core.LmException;
import com.mia.itmf.lm.core.internal.gap.jni.Gap;

/**
 * The implementation of a GAP Server licensing service. It asks a remote
 * server and wraps it inside a higher level object.
 * 
 * <p>
 * The server address is checked when the first connection is created, in the
 * createConnection method. A GapConnection doesn't have to deal with the
 * network.
 * </p>
 * 
 * 
 */
public final class GapServerLm extends Gap {

	/**
	 * The password provided by the user.
	 */
	private transient String password;

	/**
	 * The name to the license server.
	 */
	private final transient String serverHostID;

	/**
	 * Tells whether the server address has been successfully checked.
	 */
	private transient boolean addressChecked = false;

	/**
	 * Wraps a GAP connection through the given server address and using the
	 * given user account.
	 * 
	 * @param aUserName
	 *            The name of the owner of the given password.
	 * @param aPassword
	 *            The password provided by the user, or <code>null</code> to
	 *            use the user name.
	 * @param aServerHostID
	 *            The address of the server to connect to.
	 */

	public GapServerLm(final String aUserName, final String aPassword,
			final String aServerHostID) {
		super();
		this.serverHostID = aServerHostID;
		setServerAddress(serverHostID);
		setUserName(aUserName);
		if (aPassword == null) {
			this.password = aUserName;
		} else {
			this.password = aPassword;
		}

	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * This provider displays as: "GAP Server".
	 * </p>
	 */
	@Override
	public String getName() {
		return "GAP Server"; //$NON-NLS-1$
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The server address is checked first.
	 * </p>
	 */
	@Override
	protected ILmConnection createConnection(final ILmFeature feature,
			final ILmConnectionListener listener) throws LmException {
		checkAddress();
		return createGapConnection(feature, listener);
	}

	/**
	 * Checks that a server exists at the server address.
	 * <p>
	 * This check implies contacting the remote server, but only if the server
	 * address has not been successfully checked yet.
	 * </p>
	 * @throws LmException
	 *             If anything goes wrong.
	 */
	private void checkAddress() throws LmException {
		if (!addressChecked) {
			boolean setResult;
			try {
				setResult = this.setServerAddress(serverHostID);
			} catch (final Exception e) {
				final String message = String.format(
						"[GAP Server] The connection to \"%s\" failed.",
						this.serverHostID);
				throw new LmException(message, e);
			}
			if (setResult) {
				addressChecked = true;
			} else {
				throw new LmException(
						"[GAP Server] No server found at " + serverHostID); //$NON-NLS-1$
			}
		}
	}

	/**
	 * The getting of error message is delegated to the GapErrorCodes class.
	 * 
	 * @see GapErrorCodes#serverMessage(String, String, int)
	 */
	@Override
	protected String getErrorMessage(final int errCode, final String tool) {
		return GapErrorCodes.serverMessage(getUserName(), tool, errCode);
	}

	/**
	 * Returns the password assigned to this instance.
	 * 
	 * @return The password.
	 */
	@Override
	protected String getPassword() {
		return password;
	}

	@Override
	protected String getProviderName() {
		return serverHostID;
	}

	@Override
	public String getLicenseKeySuppliers() {
		return this.serverHostID;
	}

}
