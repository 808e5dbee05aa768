/*
 * Passes the loaded resource of each selected URI to the model manager's undoChangesSinceLastSave.
 * Enablement requires every selected URI to be loaded, managed and not transient, which
 * isApplicableTo checks during the base class's setEnabled. For each URI, execute looks up the
 * resource again. Each failure is logged and shown in an error dialog, and the dialog results are
 * gathered into the returned list while the other URIs are still processed.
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

/**
 * Handler that reloads the resource by undoing the changes made since its
 * last save.
 */
public class ReloadHandler extends AbstractURIsHandler {

	@Override
	public Object execute(final ExecutionEvent event) throws ExecutionException {
		final List<Object> result=new ArrayList<Object> ();
		for (final URI uri : getUris()) {
			final IModelManager modelManager = IModelManagerFactory.DEFAULT
					.getOrCreateModelManager();
			try {
				// The resource is fetched at execution time rather than reused from the enablement
				// check, so it reflects the manager's state when the command runs.
				final Resource resource = modelManager.getLoadedResource(uri);
				modelManager.undoChangesSinceLastSave(resource);
			} catch (final ModelManagerException exc) {
				Logger.logError(exc, Activator.getDefault());
				final String message = NLS.bind(
						Messages.ReloadHandler_AnErrorOccuredWhileReloaingTheResource, uri.toString());
				result.add(IOkDialogFactory.DEFAULT.openErrorDialog(null, exc, message));
			}
		}
		return result;
	}

	/**
	 * @param uri
	 *            : resource
	 * @return true if the resource is loaded, managed and not transient;
	 *         false otherwise.
	 */
	@Override
	protected boolean isApplicableTo(final URI uri) {
		final IModelManager modelManager = IModelManagerFactory.DEFAULT
				.getOrCreateModelManager();
		// All three conditions must hold. A single URI that fails any of them disables the command
		// for the whole selection.
		if (modelManager.getLoadedResource(uri) != null
				&& modelManager.isManaged(uri)
				&& !modelManager.isTransient(uri)) {
			return true;
		}
		return false;
	}
}
