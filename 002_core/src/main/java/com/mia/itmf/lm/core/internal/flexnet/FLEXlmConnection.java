package com.mia.itmf.lm.core.internal.flexnet;

import com.mia.itmf.lm.core.ILmConnectionListener;
import com.mia.itmf.lm.core.ILmFeature;
import com.mia.itmf.lm.core.internal.AbstractConnection;

/**
 * The implementation of a FLEXnet connection. It is checked by a
 * {@link FLEXlmHeartBeat} which notifies the listener on failure.
 * 
 */
class FLEXlmConnection extends AbstractConnection {

	/**
	 * Heartbeat that checks the connection.
	 */
	private transient FLEXlmHeartBeat heartbeat;

	/**
	 * The callback object used by the {@link FLEXlmHeartBeat}.
	 */
	private final transient ILmConnectionListener listener;

	/**
	 * Constructs a connection to the {@link FLEXlm} service.
	 * 
	 * @param manager
	 *            The license manager.
	 * @param feature
	 *            The feature to connect.
	 * @param lmConnectionListener
	 *            The callback to notify with the {@link FLEXlmHeartBeat}.
	 */
	FLEXlmConnection(final FLEXlm manager, final ILmFeature feature,
			final ILmConnectionListener lmConnectionListener) {
		super(manager, feature);
		listener = lmConnectionListener;
	}

	/**
	 * Closes the FLEXnet connection. This will stop the
	 * {@link FLEXlmHeartBeat} before asking the provider to close the
	 * connection.
	 */
	public void close() {
		if (!isClosed()) {
			heartbeat.close();
			try {
				getManager().closeConnection(this);
			} finally {
				hasBeenClosed();
			}
		}
	}

	/**
	 * Gives the manager that created this connection.
	 * 
	 * @see com.mia.itmf.lm.core.internal.AbstractConnection#getManager()
	 */
	@Override
	protected FLEXlm getManager() {
		return (FLEXlm) super.getManager();
	}

	/**
	 * Affects the given identifier to this connection, then starts its
	 * {@link FLEXlmHeartBeat}.
	 * 
	 * @param connectionID
	 *            The ID to assign to this connection.
	 */
	@Override
	public void setId(final int connectionID) {
		super.setId(connectionID);
		heartbeat = new FLEXlmHeartBeat(getManager().getProvider(), listener, this);
	}

	/**
	 * There is no error message at the moment.
	 * 
	 * @see com.mia.itmf.lm.core.ILmConnection#getConnectionError()
	 */
	@Override
	public String getConnectionError() {
		return ""; //$NON-NLS-1$
	}

	/**
	 * Returns <code>true</code> as long as the connection is not closed and
	 * its heartbeat is active.
	 * 
	 * @see com.mia.itmf.lm.core.ILmConnection#isActive()
	 */
	@Override
	public boolean isActive() {
		if (!(isClosed() || !heartbeat.isActive())) {
			return Boolean.TRUE.booleanValue();
		}
		return Boolean.FALSE.booleanValue();
	}

	/**
	 * There is no refusal with FLEXnet.
	 * 
	 * @see com.mia.itmf.lm.core.ILmConnection#isRefused()
	 */
	@Override
	public boolean isRefused() {
		return Boolean.FALSE.booleanValue();
	}

	/**
	 * Resumes the {@link FLEXlmHeartBeat} that handles this connection.
	 * 
	 * @see com.mia.itmf.lm.core.ILmConnection#resume()
	 */
	@Override
	public void resume() {
		heartbeat.resume();
	}

	/**
	 * Suspends the {@link FLEXlmHeartBeat} that handles this connection.
	 * 
	 * @see com.mia.itmf.lm.core.ILmConnection#suspend()
	 */
	@Override
	public void suspend() {
		heartbeat.suspend();
	}

}
