/*
 * Stand-in for the EMF Common UI dialog of the same name (org.eclipse.emf.common.ui), which no
 * package registry serves. Only the member the ITM-Factory plug-ins call: openNewFile hands on to
 * the IDE's own save-as dialog for workspace files and returns the file chosen, or null.
 */
package org.eclipse.emf.common.ui.dialogs;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.SaveAsDialog;

public final class WorkspaceResourceDialog {

	private WorkspaceResourceDialog() {
		// static members only
	}

	/**
	 * Asks the user for a new workspace file.
	 *
	 * @param parent the parent shell
	 * @param title the title of the dialog
	 * @param message the message of the dialog
	 * @param suggestedPath the workspace path proposed first, or null
	 * @param viewerFilters not used by the IDE's dialog
	 * @return the chosen file, or null when the dialog is cancelled
	 */
	public static IFile openNewFile(final Shell parent, final String title, final String message,
			final IPath suggestedPath, final List<ViewerFilter> viewerFilters) {
		final SaveAsDialog dialog = new SaveAsDialog(parent);
		if (suggestedPath != null) {
			dialog.setOriginalFile(ResourcesPlugin.getWorkspace().getRoot().getFile(suggestedPath));
		}
		dialog.create();
		dialog.getShell().setText(title);
		dialog.setTitle(title);
		dialog.setMessage(message);
		IFile result = null;
		if (dialog.open() == Window.OK && dialog.getResult() != null) {
			result = ResourcesPlugin.getWorkspace().getRoot().getFile(dialog.getResult());
		}
		return result;
	}
}
