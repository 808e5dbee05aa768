/*
 * Stand-in for the EMF Facet dialog interface of the same name, which no package registry serves:
 * a dialog opened without blocking, that code can close as the user would with its OK button.
 */
package org.eclipse.emf.facet.util.ui.internal.exported.dialog;

public interface IOkDialog {

	/** Presses the OK button of the dialog, which closes it. */
	void pressOk();
}
