package com.mia.itmf.lm.core;

import com.mia.itmf.lm.core.internal.Messages;
import com.mia.itmf.lm.core.preference.ILMServerChangeListener;
import com.mia.itmf.lm.core.preference.ILicenseManagerPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.osgi.util.NLS;

/**
 * Manager of the license connection for a specific component.
 * Allows the connection to the server for one feature and one given version.
 * The connection is opened automatically by {@link #isAuthorized()} and is
 * closed whenever the license manager preferences change.
 *
 */
public class LmStateManager {

	
	/**
	 * Feature name this manager handles.
	 */
	private final String featureName;
	/**
	 * Feature version the manager connects for. Used to open the connection.
	 */
	private final String version;
	/**
	 * User name used to open the connection.
	 */
	private final String user;
	/**
	 * Password used to open the connection.
	 */
	private final String password;
	/**
	 * Type of manager used for connection.
	 */
	private final LmType type;
	/**
	 * Authorization status. True if authorized, false 
	 * otherwise.
	 */
	private boolean authorized = false;
	/**
	 * Connection returned after calling the <code>openConnection()</code> method.
	 */
	private ILmConnection connection = null;
	/**
	 * List of the server change listeners.
	 */
	private final List<ILMServerChangeListener> listeners = new ArrayList<ILMServerChangeListener>();
	/**
	 * Features available on the server, filled by the method <code>connect()</code>.
	 * It will help to display the list of available feature only if the feature we need
	 * is not in the list.
	 */
	private List<String> features = new ArrayList<String>();
	/**
	 * True once the requested feature has not been found in the features
	 * available on the server.
	 */
	private boolean featureNotFound = false;


	/**
	 * Creates one manager of connection for the given <code>feature</code>.
	 * The version "0.0" is used.
	 * @param type the not null type of license manager needed
	 * @param feature the not null feature we need to keep open
	 */
	public LmStateManager(LmType type, String feature, String user, String password) {
		// Uses "0.0" as the version when the caller does not give one.
		this(type, feature, "0.0", user, password);
	}

	/**
	 * Creates one manager of connection for the given feature <code>feature</code>
	 * and version <code>version</code>. Specific version can be provided.
	 * @param type the not null type of license manager needed
	 * @param feature the not null feature we need to keep open
	 * @param version the not null version of the feature.
	 */
	public LmStateManager(LmType type, String feature, String version, String user, String password) {
		// The feature name is kept on its own because connect() also compares it against the list
		// of feature names sent by the server.
		featureName = feature;
		this.version = version;
		this.user = user;
		this.password = password;
		this.type = type;
		// The preference listener is added while the object is still being built, and it is never
		// removed. Preferences can therefore reach this instance before the constructor has
		// finished.
		installPreferenceListener();
	}

	/**
	 * Allows to add a listener to this manager. 
	 * Specified listener is triggered
	 * when the license manager preferences change.
	 * @param listener the not null listener to add
	 */
	public void	addListener(final ILMServerChangeListener listener) {
		// Duplicates are kept. A listener added twice is notified twice on each preference change.
		listeners.add(listener);
	}

	/**
	 * Allows to remove a listener to this manager. If the listener is unknown of this manager, 
	 * does nothing.
	 * @param listener the not null listener to remove
	 */
	public void removeListener(final ILMServerChangeListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Returns the list of server change listeners.
	 * @return A non null list containing the registered listeners. Be aware that in some
	 * conditions the method can return an empty list when not listeners has been
	 * added.
	 */
	protected final List<ILMServerChangeListener> getListeners() {
		// This is the live list, not a copy. Changing it while serverChanged is being sent can
		// throw a ConcurrentModificationException.
		return listeners;
	}

	/**
	 * Returns if the connection to the license server is authorized.
	 * This operation is synchronized with the disconnection.
	 * Connects to the server if it was not already done.
	 * @return <code>true</code> if it can be used, <code>false</code>
	 * otherwise.
	 */
	public boolean isAuthorized() {
		// Connecting and reading the flag happen under one lock, so disconnect() cannot run
		// between them.
		synchronized (this) {
			connect();
			return authorized;
		}
	}

	/**
	 * Returns the error message corresponding to the connection state.
	 * @return the error message if the connection 
	 * has not been opened, an empty string otherwise.
	 */
	public String getErrorString() {
		// Checks run in order of priority: no server configured, then feature not in the server
		// list, then the connection's own error. An empty string means none of these applied.
		String result = "";
		if(isSrvAddrEmpty()){
			result = Messages.LmStateManager_NoLicenseServer;
		}
		else if (featureNotFound){
			// Builds a comma-separated list, e.g. features [A, B] gives "A, B".
			StringBuffer strFeatureList = new StringBuffer();
			for(String feature : features){
				if(strFeatureList.length() != 0){
					strFeatureList.append(", ");
				}
				strFeatureList.append(feature);
			}
			result = NLS.bind(Messages.LmStateManager_FeatureNotFoundInGapSrv, 
					new String[]{featureName, getServerAddress(), strFeatureList.toString()});
		}
		else if (connection != null) {
			// This can be null for a connection that was opened, because getConnectionError
			// returns null in that case.
			result = connection.getConnectionError();
		}
		return result;
	}

	/**
	 * Returns true if the string of the server address is null or empty.
	 * @return true if address empty, false otherwise
	 */
	private static boolean isSrvAddrEmpty() {
		String srvAddr = getServerAddress();
		return srvAddr == null || srvAddr.length() == 0;
	}

	/**
	 * Returns the license server address set in the preferences.
	 * @return null if not set
	 */
	private static String getServerAddress() {
		return ILicenseManagerPreferences.DEFAULT.getLicenceServerAddress();
	}

	/**
	 * Closes the current connection if the access is authorized.
	 */
	public final void disconnect() {
		synchronized (this) {
			// A connection that was opened but never authorized is left open here. Only an
			// authorized state leads to close().
			if (authorized) {
				setAuthorized(false);
				if (connection != null) {
					connection.close();
					setConnection(null);
				}
			}
		}
	}


	/**
	 * Allows to set the authorization status to this connection.
	 * @param value true if allowed to access feature, false otherwise.
	 */
	protected final void setAuthorized(final boolean value) {
		authorized = value;
	}

	/**
	 * Save the connection for later usage, typically deconnection.
	 * @param conn the connection to save
	 */
	private void setConnection(final ILmConnection conn) {
		connection = conn;
	}

	/**
	 * Open the connection with the specified configuration.
	 * If the connection is already authorized or no server address is set,
	 * the call is ignored.
	 */
	private void connect() {
		// Does nothing while authorized or while no server address is set. After a refusal, each
		// call to isAuthorized() tries again.
		if (!authorized && !isSrvAddrEmpty()) {
			// Create the needed data.
			final ILmFeature feature = ILmFactory.INSTANCE.createLmFeature(
					featureName, version);
			final Map<String, String> attributes = new HashMap<String, String>();
			String srvAddr = getServerAddress();
			attributes.put(ILmFactory.SERVER_HOST, srvAddr);
			attributes.put(ILmFactory.USERNAME, user);
			attributes.put(ILmFactory.PASSWORD, password);
			connect(feature, attributes);
		}
	}

	/**
	 * Connection to the server with the given data in the given order : feature,
	 * then data configuring the location of the server (user and password are
	 * not locally saved, so there are alway sent).
	 * Handles the exceptions thrown during the calls.
	 * @param feature the feature to create
	 * @param attributes the data to connect to the server.
	 */
	private void connect(
			final ILmFeature feature, 
			final Map<String, String> attributes) {
		try {
			// Create the manager and open the connection.
			final ILmManager mgr = ILmFactory.INSTANCE.createLmManager(this.type, attributes);
			// An empty list means the server gave no features, and the connection is still
			// attempted. The feature is judged missing only when a non-empty list lacks its name.
			features = mgr.getAvailableFeaturesNames();
			if (!features.isEmpty() && !features.contains(featureName)) {
				// featureNotFound is never reset to false, so getErrorString keeps reporting it
				// even after the preferences change.
				featureNotFound = true;
				setAuthorized(false);
			} 
			else {
				// The authorized flag is changed only by these callbacks. If the manager calls
				// none of them, the flag stays false even though a connection exists.
				connection = mgr.openConnection(feature, new ILmConnectionListener() {

					public void refused(String error) {
						setAuthorized(false);
					}

					public void opened(String message) {
						setAuthorized(true);
					}

					public void failed(String error) {
						setAuthorized(false);
					}

					public void closed(String message) {
						setAuthorized(false);
					}
				});

			}
		}
		catch (final LmException e) {
			// Any failure to create the manager is folded into "not authorized". No error text is
			// saved from it.
			setAuthorized(false);
		}
	}

	/**
	 * Installs the listener triggered when the license manager preferences change.
	 */
	private final void installPreferenceListener() {
		IEclipsePreferences.IPreferenceChangeListener prefsListener 
		= new IEclipsePreferences.IPreferenceChangeListener() {

			// The connection is dropped before listeners are notified, so they see the
			// unauthorized state. The next isAuthorized() reconnects using the new server address.
			public void preferenceChange(IEclipsePreferences.PreferenceChangeEvent event) {
				// Remove the current connection
				disconnect();
				for (ILMServerChangeListener listener : getListeners()) {
					listener.serverChanged();
				}
			}
		};
		ILicenseManagerPreferences.DEFAULT.getPreferences().addPreferenceChangeListener(prefsListener);
	}
}
