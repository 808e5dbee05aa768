/*
 * The static block fills each public static String field from this package's messages bundle when
 * the class initializes.
 */
package com.mia.itmf.lm.core.internal;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = Messages.class.getPackage().getName()+".messages";
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {}
	
	public static String LmStateManager_FeatureNotFoundInGapSrv;
	public static String LmStateManager_NoLicenseServer;
}
