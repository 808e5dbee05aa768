/*
 * Stand-in for the EMF Facet dialog factory of the same name, which no package registry serves.
 * Only the member the ITM-Factory plug-ins call: openErrorDialog opens, without blocking, an error
 * dialog showing the message and the throwable's own message, and returns it as an IOkDialog.
 */
package org.eclipse.emf.facet.util.ui.internal.exported.dialog;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public interface IOkDialogFactory {

	IOkDialogFactory DEFAULT = new IOkDialogFactory() {

		@Override
		public IOkDialog openErrorDialog(final Shell parentShell, final Throwable throwable, final String message) {
			final Shell shell = parentShell == null ? Display.getDefault().getActiveShell() : parentShell;
			final String text = throwable == null || throwable.getMessage() == null ? message
					: message + "\n\n" + throwable.getMessage(); //$NON-NLS-1$
			final class ErrorDialog extends MessageDialog implements IOkDialog {

				ErrorDialog() {
					super(shell, "Error", null, text, MessageDialog.ERROR, 0, IDialogConstants.OK_LABEL); //$NON-NLS-1$
				}

				@Override
				public void pressOk() {
					buttonPressed(0);
				}
			}
			final ErrorDialog dialog = new ErrorDialog();
			dialog.setBlockOnOpen(false);
			dialog.open();
			return dialog;
		}
	};

	/**
	 * Opens an error dialog without blocking.
	 *
	 * @param parentShell the parent shell, or null for the active one
	 * @param throwable the error shown, may be null
	 * @param message the message shown
	 * @return the opened dialog
	 */
	IOkDialog openErrorDialog(Shell parentShell, Throwable throwable, String message);
}
