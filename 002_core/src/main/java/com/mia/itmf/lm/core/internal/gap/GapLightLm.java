package com.mia.itmf.lm.core.internal.gap;

import com.mia.itmf.lm.core.ILmConnection;
import com.mia.itmf.lm.core.ILmConnectionListener;
import com.mia.itmf.lm.core.ILmFeature;
import com.mia.itmf.lm.core.LmException;
import com.mia.itmf.lm.core.internal.gap.jni.Gap;

/**
 * The implementation of a GAP Light licensing service. A given file describes
 * the licenses. This class is connection free as the user name is not
 * connected to the server. It only test your right to use an application.
 * <p>
 * In this implementation, there is no possibility to update (s)tokens ... left
 * to be handled.
 * </p>
 * <p>
 * The tool can not be restrained to a specific key in GAP Light.
 * </p>
 * 
 * 
 */
public class GapLightLm extends Gap {

	/**
	 * The file containing license informations.
	 */
	private final transient String licenseFile;

	/**
	 * Wraps a GAP connection through the given License File.
	 * 
	 * @param aLicenseFile
	 *            The path to the license file.
	 */
	public GapLightLm(final String aLicenseFile) {
		super();
		this.licenseFile = aLicenseFile;
		setServerAddress(aLicenseFile);
		/*
		 * GAP Light does not check the user, so a fixed name is used.
		 */
		setUserName("GAP_LIGHT_RC"); //$NON-NLS-1$
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * This provider displays as: "GAP Light".
	 * </p>
	 */
	@Override
	public String getName() {
		return "GAP Light"; //$NON-NLS-1$
	}

	/**
	 * Gives a {@link GapConnection} corresponding to the given feature if the
	 * GAP Light license file, provided at creation, allows it.
	 * 
	 * @param feature
	 *            The requested feature.
	 * @param lmConnectionListener
	 *            The listener to notify.
	 * @return The corresponding connection.
	 * @throws LmException
	 * 
	 */
	@Override
	protected ILmConnection createConnection(final ILmFeature feature,
			final ILmConnectionListener lmConnectionListener)
			throws LmException {
		return createGapConnection(feature, lmConnectionListener);
	}

	/**
	 * The gettig of error message is delegated to the GapErrorCodes class.
	 * 
	 * @see GapErrorCodes#lightMessage(String, String, int)
	 */
	@Override
	protected String getErrorMessage(final int errCode, final String tool) {
		return GapErrorCodes.lightMessage(getName(), tool, errCode);
	}

	/**
	 * There is no password for a GAP light license because it is file-based.
	 * <p>
	 * In order to enable the license request this method returns the name of
	 * the user, which is forced by this class to a meaningless value.
	 * </p>
	 * 
	 * @return The name of the user.
	 */
	@Override
	protected String getPassword() {
		return getUserName();
	}
	
	@Override
	protected String getProviderName() {
		return licenseFile;
	}
	
	@Override
	public String getLicenseKeySuppliers(){
		return this.licenseFile;
	}
	
}
