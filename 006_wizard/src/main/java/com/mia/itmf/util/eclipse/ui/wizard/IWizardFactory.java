/*
 * Opens wizards whose callback and controller share one input type I.
 */
package com.mia.itmf.util.eclipse.ui.wizard;

import com.mia.itmf.util.eclipse.ui.internal.wizard.WizardFactory;

import org.eclipse.swt.widgets.Shell;

public interface IWizardFactory {

    /**
     * A shared default instance, created once when this interface is initialized.
     */
    IWizardFactory DEFAULT = new WizardFactory();

    <I> IWizard open(Shell shell, String title, IWizardComposite firstPage, IWizardCallback<I> callback, IWizardController<I> controller);

}
