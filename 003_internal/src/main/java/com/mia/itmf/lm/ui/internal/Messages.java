/*
 * Binds the licence manager UI's display strings to public static fields, filled once when the
 * class is first loaded from the properties bundle named after this package plus ".messages".
 * Other classes read the fields directly, such as Messages.LicensePreferencePage_Browse, so a
 * value is only present after that class initialisation has run.
 */
package com.mia.itmf.lm.ui.internal;

import org.eclipse.osgi.util.NLS;

/**
 * Translated messages of the licence manager UI.
 */
public class Messages extends NLS {
	
	/**
	 * Loading messages from the "messages" file of this package
	 */
	private static final String BUNDLE_NAME =
			Messages.class.getPackage().getName() + ".messages"; //$NON-NLS-1$

	
	/**
	 * Messages to display in the GUI
	 */
	public static String LicensePreferencePage_LicenseServeurAddress;
	public static String LicensePreferencePage_AskTrialLicence;
	public static String LicensePreferencePage_Browse;
	public static String LicensePreferencePage_FileDialogTitle;	
	
	public static String TrialVersionInformationWizardComposite_FillAllFields;
	public static String TrialVersionInformationWizardComposite_Company;
	public static String TrialVersionInformationWizardComposite_Disclaimer;
	public static String TrialVersionInformationWizardComposite_DisclaimerOptIn;
	public static String TrialVersionInformationWizardComposite_Email;
	public static String TrialVersionInformationWizardComposite_FirstName;
	public static String TrialVersionInformationWizardComposite_LastName;
	public static String TrialVersionInformationWizardComposite_DisclaimerError;
	public static String TrialVersionInformationWizardComposite_DisclaimerAcceptError;
	public static String TrialVersionInformationWizardComposite_EmailFormatError;
	public static String TrialVersionInformationWizardComposite_CollectInfoOptIn;
	public static String TrialVersionInformationWizardComposite_AcceptCollectInfoError;
	
	public static String TrialVersionSummaryWizardComposite_TrialVersion;
	public static String TrialVersionSummaryWizardComposite_SummaryError;

	/**
	 * Initialized variables with the messages
	 */
	static {
		// NLS.initializeMessages matches each public static String field to the bundle key of the
		// same name, so renaming a field without renaming its key in the properties file breaks
		// the lookup for that field.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	
	/**
	 * Private constructor.
	 */
	private Messages() {
		// empty
	}
}
