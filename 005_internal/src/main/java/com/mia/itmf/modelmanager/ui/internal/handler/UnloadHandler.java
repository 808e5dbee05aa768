/*
 * Unloads the models behind the handler's selected URIs by passing each loaded resource to the
 * model manager's removeExistingModel. isApplicableTo accepts a URI only when its resource is
 * loaded, the manager reports it as managed, and it is not transient. Unlike the save handler, it
 * does not exclude read-only URIs.
 */
package com.mia.itmf.modelmanager.ui.internal.handler;

import com.mia.itmf.modelmanager.core.IModelManager;
import com.mia.itmf.modelmanager.core.IModelManagerFactory;
import com.mia.itmf.modelmanager.core.exception.ModelManagerException;
import com.mia.itmf.modelmanager.ui.internal.Activator;
import com.mia.itmf.modelmanager.ui.internal.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.facet.util.core.Logger;
import org.eclipse.emf.facet.util.ui.internal.exported.dialog.IOkDialogFactory;
import org.eclipse.osgi.util.NLS;

public class UnloadHandler extends AbstractURIsHandler {

	@Override
	public Object execute(final ExecutionEvent event)
			throws ExecutionException {

		final List<Object> result = new ArrayList<Object>();
		// Each URI is handled on its own: a ModelManagerException is logged and reported in an
		// error dialog whose result is added to the returned list, and the remaining URIs are
		// still unloaded.
		for (final URI uri : this.getUris()) {
			IModelManager modelManager;
			try {
				modelManager = IModelManagerFactory.DEFAULT.getOrCreateModelManager();

				final Resource resource = modelManager.getLoadedResource(uri);
				modelManager.removeExistingModel(resource);
			} catch (final ModelManagerException e) {
				Logger.logError(e, Activator.getDefault());
				final String message = NLS.bind(
						Messages.LoadHandler_AnErrorOccuredWhileLoadingTheResource,
						uri.toString());
				result.add(IOkDialogFactory.DEFAULT.openErrorDialog(null, e,
						message));
			}
		}

		// Empty when no URI failed.
		return result;
	}

	/*
	 * TODO simplify this operation
	 */
	@Override
	protected boolean isApplicableTo(final URI uri) {
		final IModelManager modelManager = IModelManagerFactory.DEFAULT
				.getOrCreateModelManager();
		if (modelManager.getLoadedResource(uri) != null) {
			// A URI that is loaded but not managed gives false.
			if (modelManager.isManaged(uri)) {
				if (!modelManager.isTransient(uri)) {
					return true;
				}

			}
		}
		return false;
	}

}
