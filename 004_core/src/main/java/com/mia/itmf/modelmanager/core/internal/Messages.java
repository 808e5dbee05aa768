/*
 * Holds localized validator messages. While the class initializes, NLS.initializeMessages gives
 * each public static String field the text stored under the matching key in the messages
 * properties bundle.
 */
package com.mia.itmf.modelmanager.core.internal;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Names the properties bundle read by the static initializer; each field name below must
	 * appear as a key in it.
	 */
	private static final String BUNDLE_NAME = "com.mia.itmf.modelmanager.core.internal.messages"; //$NON-NLS-1$

	private Messages() {
	}

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	public static String TmpURIValidator_TmpUriCanNotBeEmpty;

	public static String FileURIValidator_FileUriCanNotBeEmpty;
	/**
	 * Used as a String.format pattern with the URI text as its single argument.
	 */
	public static String FileURIValidator_InvalidFileUri;

	public static String PlatformResourceURIValidator_PathIsEmpty;
	public static String PlatformResourceURIValidator_InvalidPlatformResourceUri;
	public static String PlatformResourceURIValidator_SameUriAlreadyExists;
	public static String PlatformResourceURIValidator_PathIsNotComplete;
	public static String PlatformResourceURIValidator_UriCorrespondingToFolder;
	public static String PlatformResourceURIValidator_NoCorrespondingProjectInWorkspace;

	public static String PlatformPluginURIValidator_InvalidPlatformPluginUri;
	public static String PlatformPluginURIValidator_EmptyPath;
	public static String PlatformPluginURIValidator_PathIsNotComplete;
	public static String PlatformPluginURIValidator_CorrespondingPluginDoesNotExist;
}
