/*
 * Connects the trial-licence wizard to the licence request: finishing sends the user's entries
 * through EvaluationLicenceHelper, and cancelling does nothing.
 */
package com.mia.itmf.lm.ui.internal.preference;

import com.mia.itmf.lm.ui.internal.preference.wizard.EvaluationLicenceHelper;
import com.mia.itmf.lm.ui.internal.preference.wizard.TrialVersionUserInformation;
import com.mia.itmf.util.eclipse.ui.wizard.IWizardCallback;

import org.eclipse.swt.widgets.Composite;

/**
 * Wizard callback asking for an evaluation licence when the wizard finishes. 
 *
 */
class LicenceWizardCallback implements IWizardCallback<TrialVersionUserInformation> {

	final LicenceButtonListener buttonListener;
	private final Composite parent;

	LicenceWizardCallback(final LicenceButtonListener buttonListener, final Composite parent) {
		super();
		this.buttonListener = buttonListener;
		this.parent = parent;
	}

	/**
	 * Returns EvaluationLicenceHelper's success flag, and passes it the parent's shell so its
	 * message dialog has an owner window.
	 */
	public boolean performFinish(final TrialVersionUserInformation result) {
		return EvaluationLicenceHelper.askForTemporaryLicence(result, this.parent.getShell());
	}

	public void performCancel(final TrialVersionUserInformation result) {
		// do nothing 
	}

}
