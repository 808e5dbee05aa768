/*
 * Stand-in for the EMF Facet handler utility of the same name, which no package registry serves.
 * Only the member the ITM-Factory plug-ins call: getStructuredSelection gives the current
 * selection of the active workbench window when it is a structured one, and null otherwise.
 */
package org.eclipse.emf.facet.util.ui.internal.exported.handler;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public final class HandlerUtils {

	private HandlerUtils() {
		// static members only
	}

	public static IStructuredSelection getStructuredSelection() {
		IStructuredSelection result = null;
		final IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window != null) {
			final ISelection selection = window.getSelectionService().getSelection();
			if (selection instanceof IStructuredSelection) {
				result = (IStructuredSelection) selection;
			}
		}
		return result;
	}
}
