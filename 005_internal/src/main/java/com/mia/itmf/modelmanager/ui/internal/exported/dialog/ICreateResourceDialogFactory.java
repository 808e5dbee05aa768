package com.mia.itmf.modelmanager.ui.internal.exported.dialog;

import com.mia.itmf.modelmanager.ui.internal.dialog.CreateResourceDialogFactory;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.IModelCreationWidget;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.ISpecificModelCreationWidgetFactory;
import com.mia.itmf.util.swt.ui.IDialog;
import com.mia.itmf.util.swt.ui.IOkCancelDialogCallback;

import java.util.Map;

import org.eclipse.swt.widgets.Display;

public interface ICreateResourceDialogFactory {

	public static final ICreateResourceDialogFactory DEFAULT = new CreateResourceDialogFactory();

	/**
	 * 
	 * @deprecated
	 * @see {@link ICreateResourceDialogFactory#openCreateResourceDialog(IOkCancelDialogCallback, Display, IResourceDialogValidator, String, Map)}
	 */
	@Deprecated
	public abstract <COR, CAR> IDialog<IModelCreationWidget, COR, CAR> openCreateResourceDialog(
			IOkCancelDialogCallback<org.eclipse.emf.common.util.URI, COR, CAR> callback, Display current);

	/**
	 * 
	 * @param callback
	 *            the callback that will contains the operation to perform when
	 *            the user have press the check button
	 * 
	 * 
	 * @param display
	 *            the display on which the dialog should be opened
	 * 
	 * @param validator
	 *            the validator that allow to validate the entered URI
	 * 
	 * @param initialURI
	 *            the URI that is entered in the create dialog when it is opened
	 * 
	 * @param uriScheme
	 *            the key is the creation widget factory which is able to
	 *            contribute new element, and the value is the scheme is managed
	 *            by the factory
	 * 
	 * @return the newly created dialog
	 */
	public abstract <COR, CAR> IDialog<IModelCreationWidget, COR, CAR> openCreateResourceDialog(
			IOkCancelDialogCallback<org.eclipse.emf.common.util.URI, COR, CAR> callback, Display display,
			IResourceDialogValidator validator, String initialURI,
			Map<ISpecificModelCreationWidgetFactory, String> uriScheme);

}
