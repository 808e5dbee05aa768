/*
 * Contract for reading, writing and testing the license server address; DEFAULT is one shared
 * LicenceManagerPreferences created when the interface is initialized.
 */
package com.mia.itmf.lm.core.preference;

import com.mia.itmf.lm.core.internal.preference.LicenceManagerPreferences;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;

public interface ILicenseManagerPreferences {
	
	/**
	 * Preference key holding the address inside the bundle's node.
	 */
	public static final String LIC_MGR_ADDR_KEY = "licence/address";
		
	public static final ILicenseManagerPreferences DEFAULT = new LicenceManagerPreferences();

	String getLicenceServerAddress();
	
	void setLicenceServerAddress(String address);
	
	boolean isSetLicenceServerAddress();
	
	public IEclipsePreferences getPreferences();
}
