/*
 * Opens resources in a browser when items in a viewer are double-clicked. Each selected element
 * becomes an EMF Resource in one of three ways: it is used directly, obtained through IAdaptable,
 * or opened by the model manager from a URI. Any other element is skipped. Each resource found is
 * handed to the browser registry. A load failure is logged and shown in an error dialog for that
 * element only, and the loop then continues.
 */
package com.mia.itmf.modelmanager.ui.internal.view;

import com.mia.itmf.modelmanager.core.IModelManager;
import com.mia.itmf.modelmanager.core.exception.ModelManagerException;
import com.mia.itmf.modelmanager.ui.internal.Activator;
import com.mia.itmf.modelmanager.ui.internal.Messages;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.facet.util.core.Logger;
import org.eclipse.emf.facet.util.emf.core.IBrowserRegistry;
import org.eclipse.emf.facet.util.ui.internal.exported.dialog.IOkDialogFactory;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.osgi.util.NLS;

public final class ModelManagerViewDoubleClickListener implements
		IDoubleClickListener {

	/**
	 * Used only for URI elements, to open the resource each one names.
	 */
	private final IModelManager modelManager;

	public ModelManagerViewDoubleClickListener(final IModelManager modelManager) {
		super();
		this.modelManager = modelManager;
	}

	@Override
	public void doubleClick(final DoubleClickEvent event) {
		final ISelection selection = event.getSelection();
		// Selections that are not a StructuredSelection are ignored entirely.
		if (selection instanceof StructuredSelection) {
			final StructuredSelection structSelection = (StructuredSelection) selection;
			for (final Object object : structSelection.toArray()) {
				try {
					Resource resource = null;
					if (object instanceof Resource) {
						resource = (Resource) object;
					} else if (object instanceof IAdaptable) {
						final IAdaptable adaptable = (IAdaptable) object;
						// The adapter may return null, in which case nothing is browsed for this
						// element.
						resource = adaptable
								.getAdapter(Resource.class);
					} else if (object instanceof URI) {
						resource = this.modelManager.open((URI) object);
					}
					if (resource != null) {
						IBrowserRegistry.INSTANCE.browseResource(resource);
					}

				} catch (final ModelManagerException e) {
					Logger.logError(e, Activator.getDefault());
					final String message = NLS
							.bind(
									Messages.LoadHandler_AnErrorOccuredWhileLoadingTheResource,
									((URI) object).toString());
					IOkDialogFactory.DEFAULT.openErrorDialog(null, e, message);
				}
			}
		}
	}
}
