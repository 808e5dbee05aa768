/*
 * Navigates wizard pages and ends the wizard by finishing or cancelling.
 */
package com.mia.itmf.util.eclipse.ui.wizard;

public interface IWizard {

    IWizardComposite previousPage();

    IWizardComposite nextPage();

    IWizardComposite currentPage();

    boolean performFinish();

    void performCancel();

}
