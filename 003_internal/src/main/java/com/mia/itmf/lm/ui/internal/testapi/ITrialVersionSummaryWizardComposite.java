/*
 * Defines the summary page's contract: one setter that takes the four entered values, and a getter
 * for the page's text.
 */
package com.mia.itmf.lm.ui.internal.testapi;

import com.mia.itmf.util.eclipse.ui.wizard.IWizardComposite;

public interface ITrialVersionSummaryWizardComposite extends IWizardComposite {

	public String getText();

	public void setText(String firstName, String lastName, String company,
			String email);

}
