/*
 * Stand-in for the EMF Facet model browser registry of the same name, which no package registry
 * serves. Only the member the ITM-Factory plug-ins call: browseResource opens a plain, non-modal
 * window whose title is the resource's URI and which lists the resource's root elements.
 */
package org.eclipse.emf.facet.util.emf.core;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.facet.util.emf.ui.internal.exported.IEmfLabelProviderFactory;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

public interface IBrowserRegistry {

	IBrowserRegistry INSTANCE = new IBrowserRegistry() {

		@Override
		public void browseResource(final Resource resource) {
			final Shell shell = new Shell(Display.getDefault(), SWT.SHELL_TRIM | SWT.MODELESS);
			shell.setText(resource.getURI().toString());
			shell.setLayout(new FillLayout());
			final List list = new List(shell, SWT.V_SCROLL | SWT.H_SCROLL);
			final ILabelProvider labelProvider = IEmfLabelProviderFactory.DEFAULT.createLabelProvider();
			for (final EObject root : resource.getContents()) {
				list.add(labelProvider.getText(root));
			}
			labelProvider.dispose();
			shell.setSize(400, 300);
			shell.open();
		}
	};

	/** Shows the given resource in a window of its own, without blocking. */
	void browseResource(Resource resource);
}
