package com.mia.itmf.modelmanager.ui.internal.exported.dialog;

import com.mia.itmf.modelmanager.ui.internal.dialog.SelectResourceDialogFactory;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.IModelManagerWidget;
import com.mia.itmf.util.swt.ui.IDialog;
import com.mia.itmf.util.swt.ui.IOkCancelDialogCallback;

import org.eclipse.emf.common.util.URI;
import org.eclipse.swt.widgets.Display;

public interface ISelectResourceDialogFactory {

	public static final ISelectResourceDialogFactory DEFAULT = new SelectResourceDialogFactory();

	/**
	 * 
	 * @param callback
	 *            the callback that will contains the operation to perform when
	 *            the user have press the check button
	 * @param current
	 *            the display on which the dialog should be opened
	 * @return the newly created dialog
	 */
	public IDialog<IModelManagerWidget, ?, ?> openSelectResourceDialogFactory(
			IOkCancelDialogCallback<URI, Object, Object> callback, Display current);

}
