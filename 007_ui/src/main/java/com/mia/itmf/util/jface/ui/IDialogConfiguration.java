/*
 * Deprecated dialog configuration without commit listeners; DialogConfigurationAdapter turns one
 * into an IDialogConfiguration2, whose commit-listener methods then do nothing.
 */
package com.mia.itmf.util.jface.ui;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.widgets.Composite;

@Deprecated
public interface IDialogConfiguration<T, W extends IAdaptable> {
	public String getDialogTitle();

	public W createWidget(Composite pFrame);

	public T getResult(W pWidget);

	public String validate(W pWidget);

	public void addListener(W pWidget, Runnable pListener);

	public void removeListener(W pWidget, Runnable pListener);
}
