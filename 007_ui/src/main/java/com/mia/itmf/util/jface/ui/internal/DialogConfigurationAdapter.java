/*
 * Presents a deprecated IDialogConfiguration as an IDialogConfiguration2 by forwarding each shared
 * method to it unchanged.
 */
package com.mia.itmf.util.jface.ui.internal;

import com.mia.itmf.util.jface.ui.IDialogConfiguration;
import com.mia.itmf.util.jface.ui.IDialogConfiguration2;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.widgets.Composite;

public class DialogConfigurationAdapter<T, W extends IAdaptable> implements
		IDialogConfiguration2<T, W> {
	private final IDialogConfiguration<T, W> dialogConfig;
	
	
	public DialogConfigurationAdapter(IDialogConfiguration<T, W> pDialogConfig){
		dialogConfig=pDialogConfig;
	}

	@Override
	public String getDialogTitle() {
		return dialogConfig.getDialogTitle();
	}

	@Override
	public W createWidget(Composite pFrame) {
		return dialogConfig.createWidget(pFrame);
	}

	@Override
	public T getResult(W pWidget) {
		return dialogConfig.getResult(pWidget);
	}

	@Override
	public String validate(W pWidget) {
		return dialogConfig.validate(pWidget);
	}

	@Override
	public void addListener(W pWidget, Runnable pListener) {
		dialogConfig.addListener(pWidget, pListener);
	}

	@Override
	public void removeListener(W pWidget, Runnable pListener) {
		dialogConfig.removeListener(pWidget, pListener);
	}

	/**
	 * The older configuration has no notion of commit, so commit listeners are neither stored nor
	 * ever run; the dialog then commits only through its OK button.
	 */
	@Override
	public void addCommitListener(W pWidget, Runnable pListener) {
	}

	@Override
	public void removeCommitListener(W pWidget, Runnable pListener) {
	}

	/**
	 * Uses the dialog title as the action name.
	 */
	public String getActionName() {
		return dialogConfig.getDialogTitle();
	}
}
