/*
 * NLS fills each public static String field from the properties bundle named by BUNDLE_NAME, using
 * the field name as the key.
 */
package com.mia.itmf.util.jface.ui.internal;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.mia.itmf.util.jface.ui.internal.messages"; //$NON-NLS-1$
	public static String ChooseInListWidgetFactoryComposite_ChooseElementInList;
	public static String OkCancelDialogFactory_UnexpectedError;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}

}
