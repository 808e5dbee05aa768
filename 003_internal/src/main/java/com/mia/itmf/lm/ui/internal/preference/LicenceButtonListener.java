/*
 * Reacts to a click on the trial-licence button by opening the licence wizard on the stored parent
 * composite, with a callback that requests the licence when the wizard finishes.
 */
package com.mia.itmf.lm.ui.internal.preference;

import com.mia.itmf.lm.ui.internal.preference.wizard.TrialVersionWizardUtils;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Open wizard to ask a temporary licence
 *
 */
class LicenceButtonListener implements Listener {

	private final Composite parent;

	LicenceButtonListener(final Composite parent) {
		super();
		this.parent = parent;
	}

	public void handleEvent(final Event event) {
		TrialVersionWizardUtils.createLicenseWizard(this.parent, new LicenceWizardCallback(this, this.parent));
	}
}
