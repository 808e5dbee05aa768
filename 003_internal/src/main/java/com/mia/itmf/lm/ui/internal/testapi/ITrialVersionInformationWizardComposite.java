/*
 * Defines the information page's contract: four text fields with setters and getters, plus two
 * checkbox setters that have no getters.
 */
package com.mia.itmf.lm.ui.internal.testapi;

import com.mia.itmf.util.eclipse.ui.wizard.IWizardComposite;

public interface ITrialVersionInformationWizardComposite extends
		IWizardComposite {

	void setFirstName(String firstName);

	void setLastName(String lastName);

	void setCompany(String company);

	void setEmail(String email);

	void setDisclaimerRead(boolean isChecked);

	void setAcceptCollectInformation(boolean isChecked);

	String getFirstName();

	String getLastName();

	String getCompany();

	String getEmail();

}
