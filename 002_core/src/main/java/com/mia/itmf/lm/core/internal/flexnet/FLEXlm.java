package com.mia.itmf.lm.core.internal.flexnet;

import com.mia.itmf.lm.core.ILmConnection;
import com.mia.itmf.lm.core.ILmConnectionListener;
import com.mia.itmf.lm.core.ILmFeature;
import com.mia.itmf.lm.core.LmException;
import com.mia.itmf.lm.core.internal.AbstractLicenseManager;
import com.mia.itmf.lm.core.internal.flexnet.jni.FLEXlmProvider;

import java.io.File;
import java.util.List;

/**
 * The implementation of a license manager based on FLEXnet services.
 * 
 */
public class FLEXlm extends AbstractLicenseManager {

	/**
	 * The timeout passed to the native checkout.
	 */
	public static final int LM_TCP_TIMEOUT = 300;

	/**
	 * The default version of this provider.
	 */
	public static final String DEFAULT_VERSION = "1.0"; //$NON-NLS-1$

	/**
	 * The native FlexNet provider.
	 */
	private final transient FLEXlmProvider provider;

	/**
	 * The path to the license file saved on file system.
	 */
	private final transient File licenseFilePath;

	/**
	 * The address of the License Server to use.
	 */
	private final transient String serverAddress;

	/**
	 * Constructs a new instance of {@link FLEXlm} to handle the licensing
	 * using the specified FlexNet SDK wrapped in the given provider and using
	 * the given license file.
	 * 
	 * @param provider
	 *            The native FlexNet provider.
	 * @param licenseFilePath
	 *            The path to the license file saved on file system.
	 */
	public FLEXlm(final FLEXlmProvider provider, final File licenseFilePath) {
		super();
		this.provider = provider;
		this.licenseFilePath = licenseFilePath;
		this.serverAddress = null;
	}

	/**
	 * Constructs a new instance of {@link FLEXlm} to handle the licensing
	 * using the specified FlexNet SDK wrapped in the given provider and
	 * connecting to the server with the given address.
	 * 
	 * @param provider
	 *            The native FlexNet provider.
	 * @param serverAddress
	 *            The address of the server.
	 */
	public FLEXlm(final FLEXlmProvider provider, final String serverAddress) {
		super();
		this.provider = provider;
		this.licenseFilePath = null;
		this.serverAddress = serverAddress;
	}

	/**
	 * Gives the FlexNet provider to be used by this manager.
	 * 
	 * @return The FlexNet provider.
	 */
	public FLEXlmProvider getProvider() {
		return provider;
	}

	/**
	 * Retrieves a license from the FLEXlm service and returns it as an
	 * {@link ILmConnection} object.
	 * 
	 * @param feature
	 *            The feature to connect.
	 * @param lmConnectionListener
	 *            The listener to notify on FlexNet events.
	 * @throws LmException
	 *             If the license can not be retrieved.
	 */
	@Override
	protected ILmConnection createConnection(final ILmFeature feature,
			final ILmConnectionListener lmConnectionListener)
			throws LmException {
		final FLEXlmConnection connection = new FLEXlmConnection(this, feature,
				lmConnectionListener);
		final int errorCode = provider.out(connection,
				getDefaultLicenseKeySupplier(), LM_TCP_TIMEOUT);
		if (errorCode == 0) {
			return connection;
		}
		throw new LmException(provider.err(connection), errorCode);
	}

	/**
	 * Retourne une description de la licence.
	 */
	@Override
	public String checkFeatureAvailability(final ILmFeature feature) {
		return provider.checkFeatureAvailability(feature,
				getDefaultLicenseKeySupplier());
	}

	/**
	 * Returns the list of all available features names currently stored in the
	 * license file.
	 * 
	 * @return The names of available features.
	 */
	@Override
	public List<String> getAvailableFeaturesNames() {
		return provider.getAvailableFeaturesNames(getDefaultLicenseKeySupplier());
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * This manager displays as: "FlexNet".
	 * </p>
	 */
	@Override
	public String getName() {
		return "FlexNet"; //$NON-NLS-1$
	}

	/**
	 * Gives the address of the currently elected server or the name of the
	 * currently elected license file, whether that address/file will be used or
	 * not.
	 * 
	 * @return The address or the name of the elected key supplier used.
	 */
	@Override
	public String getLicenseKeySuppliers() {
		return provider.getLicenseKeySuppliers();
	}

	/**
	 * Gives the server's address or the license file path (if the server's
	 * address is null) to use as the default key supplier.
	 * 
	 * @return The name of the default key supplier.
	 */
	private String getDefaultLicenseKeySupplier() {
		String result = serverAddress;
		if (result == null) {
			result = licenseFilePath.getPath();
		}
		return result;
	}

	/**
	 * Releases the given connection through the provider.
	 * 
	 * @param connection
	 *            The connection to close.
	 */
	public void closeConnection(final FLEXlmConnection connection) {
		provider.checkin(connection);
	}

}
