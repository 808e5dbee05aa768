package com.mia.itmf.lm.core.internal.flexnet.jni;

import com.mia.itmf.lm.core.ILmConnection;
import com.mia.itmf.lm.core.ILmFeature;
import com.mia.itmf.lm.core.exception.LicenseManagerRuntimeException;
import com.mia.itmf.lm.core.internal.Activator;
import com.mia.itmf.lm.core.internal.ClosedConnection;
import com.mia.itmf.lm.core.internal.FilesUtil;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;

/**
 * This provider gives access to the FlexNet licensing system.
 * 
 * 
 */
public class FLEXlmProvider {

	/**
	 * Relative location of the DLL in the plug-in.
	 */
	private static final String DLL_LOCATION = "lm/ITMFLm.dll"; //$NON-NLS-1$

	/*
	 * Load the DLL containing the native methods. Without this, no JNI call
	 * would have worked.
	 */
	static {
		// Determination of DLL absolute path.
		File dllFile = null;
		// At the moment, this bundle is Windows-specific.
		if (Platform.OS_WIN32.equals(Platform.getOS())) {
			final URL url = Activator.getRuntimeResource(DLL_LOCATION);
			if (url == null) {
				Logger.getLogger(FLEXlmProvider.class.getSimpleName()).log(
						Level.SEVERE, "Could not retrieve ITMFLm.dll" //$NON-NLS-1$
				);
			} else {
				dllFile = FilesUtil.convertUrlToFile(url);
			}
		}
		// If the DLL has been obtained, then load it to perform licensing with
		// JNI from this plug-in.
		if ((dllFile != null) && dllFile.isFile()) {
			try {
				System.load(dllFile.getAbsolutePath());
			} catch (final UnsatisfiedLinkError noAccess) {
				final StringBuffer strBuffer = new StringBuffer(67);
				strBuffer
						.append(String
								.format("If you get an \"Access denied\" message, check that the DLL \"%s\" located in the plug-in '%s' is readable and executable.\n", //$NON-NLS-1$
										DLL_LOCATION, Activator.getDefault()
												.getBundle().getSymbolicName()));
				strBuffer.append("The following command line may help you:\n"); //$NON-NLS-1$
				strBuffer
						.append("ICACLS \"eclipse\\plugins\\*.dll\" /T /grant \"Tout le monde:RX\"\n"); //$NON-NLS-1$
				strBuffer
						.append("ICACLS \"eclipse\\plugins\\*.exe\" /T /grant \"Tout le monde:RX\"\n"); //$NON-NLS-1$
				final String message = strBuffer.toString();
				throw new LicenseManagerRuntimeException(message, noAccess);
			}
		}

	}

	/**
	 * Calls the native lc_checkout function with the given string parameters.
	 * 
	 * @param featureName
	 *            The name of the feature we want to checkout.
	 * @param version
	 *            The version of the feature.
	 * @param checkoutReference
	 *            The reference string as it would be used in the license file.
	 * @param timeOut
	 *            The maximum time we will ask the licensing system to wait for
	 *            the connection to succeed.
	 * @return The native returned value.
	 */
	public static native int checkout(FLEXlmProvider provider,
			String featureName, String version, String checkoutReference,
			int timeOut);

	/**
	 * Calls the native lc_checkin function with the given string parameters.
	 * 
	 * @param featureName
	 *            The name of the feature to release.
	 * @param connectionID
	 *            The ID of the connection to release.
	 */
	public static native void checkin(FLEXlmProvider provider,
			String featureName, int connectionID);

	/**
	 * Calls the native lc_errstring function with the given characters .
	 * 
	 * @param connectionID
	 *            The ID of the connection to ask for the error message.
	 * @return The error message linked to the last error occurred.
	 */
	public static native String errstring(FLEXlmProvider provider,
			int connectionID);

	/**
	 * Calls the native lc_heartbeat function with the given ID.
	 * 
	 * @param connectionID
	 *            The ID of the connection to test.
	 * @return The currently set state-type result for that connection.
	 */
	public static native int heartbeat(FLEXlmProvider provider,
			int connectionID);

	/**
	 * Calls the native lc_feature_names_list function to get a list of the
	 * features contained in the license file.
	 * 
	 * @param checkoutReference
	 *            The reference string as it would be used in the license file.
	 */
	public static native void featureNamesList(FLEXlmProvider provider,
			String checkoutReference);

	/**
	 * Calls the native lc_test function to test the feature availability.
	 * 
	 * @param featureName
	 *            The name of the feature to test.
	 * @param version
	 *            The version of the feature to test.
	 * @param keySuppliers
	 *            The supplier of key to test.
	 * @return the error messages
	 */
	public static native String testFeatureAvailability(FLEXlmProvider provider,
			String featureName, String version, String keySuppliers);

	/**
	 * Currently connected connection
	 */
	private transient ILmConnection connection;
	/**
	 * The list of feature to retrieve.
	 */
	private transient List<String> features;

	/**
	 * The string used to call checkout, heartbeat, ...
	 */
	private transient String keySuppliers;

	/**
	 * Assigns the given ID to the internal {@link ILmConnection}.
	 * <p>
	 * This is a callback called from JNI layer.
	 * </p>
	 * 
	 * @param connectionID
	 *            The connection's ID to assign to the internal
	 *            {@link ILmConnection}.
	 */
	@SuppressWarnings("unused")
	protected void setConnectionID(final int connectionID) {
		connection.setId(connectionID);
	}

	/**
	 * Set the electedKeySupplier in the connection.
	 * <p>
	 * This is a callback called from JNI layer
	 * </p>
	 * 
	 * @param electedKeySupplier
	 */
	@SuppressWarnings("unused")
	protected void setElectedKeySupplier(final String electedKeySupplier) {
		connection.setElectedLicenseKeySupplier(electedKeySupplier);
	}

	/**
	 * Set the number of days left in the connection.
	 * <p>
	 * This is a callback called from JNI layer
	 * </p>
	 * 
	 * @param daysLeft
	 */
	@SuppressWarnings("unused")
	protected void setDaysLeft(final int daysLeft) {
		connection.setDaysLeft(daysLeft);
	}

	/**
	 * Adds the given name to the current list of feature names.
	 * <p>
	 * This is a callback called from JNI layer.
	 * </p>
	 * 
	 * @param featureName
	 *            The name to add to the list of available features.
	 */
	@SuppressWarnings("unused")
	protected void addFeatureName(final String featureName) {
		features.add(featureName);
	}

	/**
	 * Calls the native method {@link #errstring(FLEXlmProvider, int)}.
	 * 
	 * @return The error message corresponding to the last error.
	 */
	public String err(final ILmConnection aConnection) {
		// The connection's ID is used to get the error.
		return errstring(this, aConnection.getId());
	}

	/**
	 * Calls the native method {@link #heartbeat(FLEXlmProvider, int)}.
	 * 
	 * @return The currently set state-type result for that connection.
	 */
	public int heartbeat(final ILmConnection aConnection) {
		// The connection's ID is used to heart beat.
		return heartbeat(this, aConnection.getId());
	}

	/**
	 * Asks the FLEXlm provider to release the given connection.
	 * <p>
	 * Calls the native
	 * {@link #checkin(FLEXlmProvider, String, int)}
	 * </p>
	 * @param aConnection The connection to release.
	 */
	public void checkin(final ILmConnection aConnection) {
		/*
		 * We need to use the connection's ID to be able to release it.
		 * But we need to know the name of the feature to release.
		 */
		checkin(this, aConnection.getFeature().getName(), aConnection.getId());
		connection = ClosedConnection.INSTANCE;
	}

	/**
	 * Asks the FLEXlm provider to check out the feature of the given
	 * connection.
	 * <p>
	 * Calls the native {@link #checkout(FLEXlmProvider, String, String, String, int)}
	 * </p>
	 * @param checkoutReference The reference string as it would be used in the license file.
	 * @return The native returned value.
	 */
	public int out(final ILmConnection aConnection, final String checkoutReference, final int timeOUt) {
		this.connection = aConnection;
		return checkout(this, aConnection.getFeature().getName(),
				aConnection.getFeature().getVersion(), checkoutReference,
				timeOUt);
	}

	/**
	 * Calls the
	 * {@link #featureNamesList(FLEXlmProvider, String)} method to
	 * get a list of the features contained in the given file path.
	 * 
	 * @param licenseFilePath
	 *            The path to the license file from which to extract the
	 *            features names.
	 * @return The list of available features names.
	 */
	public List<String> getAvailableFeaturesNames(final String licenseFilePath) {
		if (features == null) {
			features = new ArrayList<String>();
		} else {
			features.clear();
		}
		FLEXlmProvider.featureNamesList(this, licenseFilePath);
		return features;
	}

	/**
	 * Calls the the lc_test method to test the availability of the given
	 * feature
	 * 
	 * @param Feature
	 *            The feature to test.
	 * @return the error message
	 */
	public String checkFeatureAvailability(final ILmFeature feature,
			final String licence) {
		return FLEXlmProvider.testFeatureAvailability(this, feature.getName(),
				feature.getVersion(), licence);
	}

	/**
	 * @return the license key suppliers
	 */
	public String getLicenseKeySuppliers(){
		return this.keySuppliers;
	}

	/**
	 * Sets the license key suppliers.
	 */
	@SuppressWarnings("unused")
	protected void setLicenseKeySuppliers(final String suplliers) {
		this.keySuppliers = suplliers;
	}
}
