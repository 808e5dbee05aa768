/*
 * Decides page order and when finishing is allowed, and extracts the type-I result from a wizard.
 */
package com.mia.itmf.util.eclipse.ui.wizard;

import org.eclipse.jface.wizard.Wizard;

public interface IWizardController<I> {

    I getResult(Wizard wizard);
    IWizardComposite getNextPage(IWizardComposite page);
    IWizardComposite getPreviousPage(IWizardComposite page);
    boolean canFinish(IWizardComposite page);

}
