package com.mia.itmf.lm.core.internal.flexnet;

import com.mia.itmf.lm.core.ILmConnection;
import com.mia.itmf.lm.core.ILmConnectionListener;
import com.mia.itmf.lm.core.internal.NullLmConnectionListener;
import com.mia.itmf.lm.core.internal.flexnet.jni.FLEXlmProvider;

import java.text.MessageFormat;

/**
 * The class in charge of detecting FLEXnet connection issues.
 * <p>
 * A background thread periodically calls
 * {@link FLEXlmProvider#heartbeat(com.mia.itmf.lm.core.ILmConnection)} while
 * active, and notifies the listener when the returned status exceeds
 * {@link #RETRY_COUNT}.
 * </p>
 * 
 */
class FLEXlmHeartBeat implements Runnable {

	/**
	 * The time to wait between two checks, in milliseconds.
	 */
	private static final int CHECK_INTERVAL = 120000;

	/**
	 * The heartbeat status above which the connection is declared failed.
	 */
	private static final int RETRY_COUNT = 3;

	/**
	 * Tells whether the active property of this object is on.
	 */
	private transient volatile boolean active;

	/**
	 * The dispenser to notify on error.
	 */
	private transient ILmConnectionListener listener;

	/**
	 * The connection to check.
	 */
	private final transient ILmConnection connection;

	private transient volatile boolean terminated;

	private final transient FLEXlmProvider provider;

	/**
	 * Creates a heartbeat that checks a connection and notifies the given
	 * listener if the connection fails, and starts its thread.
	 * 
	 * @param listener
	 *            The callback to notify when an error occurs with the
	 *            connection.
	 */
	public FLEXlmHeartBeat(final FLEXlmProvider provider , final ILmConnectionListener listener, final ILmConnection connection) {
		super();
		this.provider = provider;
		this.listener = listener;
		this.active = true;
		this.terminated = false;
		this.connection = connection;
		new Thread(this).start();
	}

	/**
	 * Tells whether this heartbeat has been closed.
	 * @return <code>true</code> if the heartbeat has been closed
	 */
	public boolean isTerminated() {
		return this.terminated;
	}
	
	/**
	 * Tells whether the heartbeat checks are currently enabled.
	 * 
	 * @return <code>true</code> if the checks are enabled,
	 *         <code>false</code> otherwise.
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * Deactivates the checks and notifies the listener.
	 * 
	 * @param message
	 *            The name of the error message to display if it's possible.
	 */
	private void failed(final String message) {
		active = false;
		if (listener != null) {
			listener.failed(message);
		}
	}

	/**
	 * Suspends the heartbeat checks.
	 */
	public void suspend() {
		active = false;
	}

	/**
	 * Resumes the heartbeat checks.
	 */
	public void resume() {
		active = true;
	}

	/**
	 * Stops the heartbeat thread and replaces the listener with a null
	 * listener.
	 */
	public void close() {
		active = false;
		terminated = true;
		listener = NullLmConnectionListener.INSTANCE;
	}

	@Override
	public void run() {
		try {
			while ( ! this.isTerminated() ) {
				if ( this.isActive() ) {
					int status = provider.heartbeat(connection);
					if (status > RETRY_COUNT) {
						failed(MessageFormat.format("License Heartbeat failed :\n{0}", provider.err(connection))); //$NON-NLS-1$
					}
				}
				Thread.sleep(CHECK_INTERVAL);
			}
		} catch (InterruptedException e) {
			failed("License Heartbeat interrupted"); //$NON-NLS-1$
		}
	}
}
