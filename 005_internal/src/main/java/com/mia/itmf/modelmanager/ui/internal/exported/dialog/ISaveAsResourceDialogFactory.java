package com.mia.itmf.modelmanager.ui.internal.exported.dialog;

import com.mia.itmf.modelmanager.ui.internal.dialog.SaveAsResourceDialogFactory;
import com.mia.itmf.modelmanager.ui.internal.exported.widget.ISaveAsResourceWidget;
import com.mia.itmf.util.swt.ui.IDialog;
import com.mia.itmf.util.swt.ui.IOkCancelDialogCallbackWithPreCommit;
import com.mia.itmf.util.swt.ui.IPrecommitCallback;

import java.util.List;

import org.eclipse.swt.widgets.Display;

public interface ISaveAsResourceDialogFactory {

	public static final ISaveAsResourceDialogFactory DEFAULT = new SaveAsResourceDialogFactory();

	/**
	 * Open a dialog that will allow the user to select a URI for a new model or
	 * resource
	 * 
	 * @param callback
	 *            the callback that will contains the operation to perform when
	 *            the user have press the check button
	 * @param parent
	 *            the parent display
	 * @param extensions
	 *            the list of valid extension format for the URI
	 * @param initialURI
	 *            the URI that is entered in the create dialog when it is opened
	 * @param validator
	 *            the validator that allow to validate the entered URI
	 * @return the newly created dialog
	 */
	public abstract <COR, CAR> IDialog<ISaveAsResourceWidget, COR, CAR> openSaveAsResourceDialog(
			IOkCancelDialogCallbackWithPreCommit<org.eclipse.emf.common.util.URI, COR, CAR> callback, Display parent,
			List<String> extensions, String initialURI, IResourceDialogValidator validator);

	/**
	 * Open a dialog that will allow the user to select a URI for a new model or
	 * resource
	 * 
	 * @param callback
	 *            the callback that will contains the operation to perform when
	 *            the user have press the check button
	 * @param parent
	 *            the parent display
	 * @param extensions
	 *            the list of valid extension format for the URI
	 * @param initialURI
	 *            the URI that is entered in the create dialog when it is opened
	 * @param validator
	 *            the validator that allow to validate the entered URI
	 * @return the newly created dialog
	 */
	public abstract IDialog<ISaveAsResourceWidget, Object, Object> openSaveAsResourceDialog(
			IPrecommitCallback<org.eclipse.emf.common.util.URI, Object, Object> callback, Display parent,
			List<String> extensions, String initialURI, IResourceDialogValidator validator);

}
