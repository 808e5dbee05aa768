package com.mia.itmf.util.eclipse.ui.wizard;

public interface IWizardCallback<I> {

    boolean performFinish(I input);

    void performCancel(I input);

}
