package com.mia.itmf.common.ui.internal;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Messages load from "messages" properties in this same package.
	 */
	private static final String BUNDLE_NAME = Messages.class.getPackage().getName() + ".messages"; //$NON-NLS-1$

	/** Default constructor. */
	private Messages() {
		// Unused
	}

	/**
	 * Filled in by NLS from keys of the same name; a missing key leaves a placeholder text instead
	 * of null.
	 */
	public static String OpenWebsiteHandler_Error; // open website handler

	public static String ITMOpenViewsHandler_ErrorOpeningView; //open views handler

	public static String ITMViewsMenuContribution_NoView; //views menu extension point
	public static String ITMViewsMenuContribution_NoViewManaged; //menu for views not managed
	public static String ITMViewsMenuContribution_OpenAllView; // all views

	static {
		// initialize resource bundle
		NLS.initializeMessages(Messages.BUNDLE_NAME, Messages.class);
	}
}
