/*
 * Tracks which workspace files are models and manages EMF resources under platform:/resource URIs.
 * At construction it scans the whole workspace and then listens for resource deltas. Both paths
 * call fileCreated and fileRemoved, which keep knownResources current and trigger notifyListeners
 * when a model file appears or disappears. Resources made by createResource but not yet saved sit
 * in transients, so getExistingModels lists them next to the files on disk. Saving under a
 * different scheme goes through a converter that the default model manager supplies.
 */
package com.mia.itmf.modelmanager.core.internal;

import com.mia.itmf.modelmanager.core.IModelManager;
import com.mia.itmf.modelmanager.core.IModelManagerConverter;
import com.mia.itmf.modelmanager.core.IModelManagerFactory;
import com.mia.itmf.modelmanager.core.IURIValidator;
import com.mia.itmf.modelmanager.core.ModelManagerConstants;
import com.mia.itmf.modelmanager.core.exception.ModelManagerException;
import com.mia.itmf.modelmanager.core.exception.ModelManagerUnsupportedOperationException;
import com.mia.itmf.modelmanager.core.internal.exception.ModelManagerRuntimeException;
import com.mia.itmf.modelmanager.core.utils.PlatformResourceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.facet.util.core.DebugUtils;
import org.eclipse.emf.facet.util.core.Logger;

public class PlatformResourceModelManager extends AbstractModelManager {

	private static final boolean DEBUG = DebugUtils
			.getDebugStatus(Activator.getDefault());

	public String getManagedProtocol() {
		return ModelManagerConstants.RES_PROTOCOL;
	}

	/**
	 * URIs of resources created through createResource that have no saved file yet; saveModel,
	 * saveAsModel and removeExistingModel take entries out.
	 */
	private final Set<URI> transients = new HashSet<URI>();

	public PlatformResourceModelManager(ResourceSet resourceSet)
			throws ModelManagerException {
		super(resourceSet);

		// The initial scan runs before the change listener is added, so the visitor records files
		// present at construction and the listener records later additions and removals.
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		final IWorkspaceRoot wsRoot = workspace.getRoot();
		final IResourceVisitor visitor = new IResourceVisitor() {

			public boolean visit(IResource resource) throws CoreException {
				// Every workspace resource goes through fileCreated, and listeners are notified
				// once for each model file found rather than once per scan.
				boolean existsChange = fileCreated(resource);
				if (existsChange) {
					notifyListeners();
				}
				// Returning true makes the visitor descend into every project and folder.
				return true;
			}
		};

		try {
			wsRoot.accept(visitor);
		} catch (CoreException e) {
			// A failed scan aborts construction, so no listener is registered and no manager is
			// returned.
			throw new ModelManagerException(e);
		}

		final IResourceChangeListener listener = new IResourceChangeListener() {

			public void resourceChanged(IResourceChangeEvent event) {
				final IResourceDelta delta = event.getDelta();
				// Events without a delta are skipped; otherwise listeners get one notification for
				// the whole delta tree when any model file was added or removed.
				if (delta != null) {
					boolean existsChange = PlatformResourceModelManager.this
							.resourceChanged(delta);
					if (existsChange) {
						notifyListeners();
					}
				}
			}
		};
		workspace.addResourceChangeListener(listener);

		// validate answers with this checker's message, or null when the URI is acceptable.
		this.validator = new PlatformResourceURIValidator();
	}

	/*
	 * returns true if an actual resource is concerned.
	 */
	protected final boolean resourceChanged(IResourceDelta delta) {
		// Walks a delta tree and reports whether any model file was recorded or dropped; |= is
		// used instead of || so every child is still visited after a change has been found.
		boolean existChange = false;
		final int deltaKind = delta.getKind();
		switch (deltaKind) {
		case IResourceDelta.ADDED:
			DebugUtils.debug(DEBUG,
					"ADDED: "
					+ delta.toString());
			// The recursion reaches the resources below an added container, and fileCreated
			// ignores anything that is not a file.
			existChange |= fileCreated(delta.getResource());
			for (IResourceDelta child : delta.getAffectedChildren()) {
				existChange |= resourceChanged(child);
			}
			break;
		case IResourceDelta.REMOVED:
			DebugUtils.debug(DEBUG,
					"REMOVED:" + delta.toString());
			existChange |= fileRemoved(delta.getResource());
			for (IResourceDelta child : delta.getAffectedChildren()) {
				existChange |= resourceChanged(child);
			}
			break;
		// Phantom deltas are handled for the resource itself only, without recursing into
		// children.
		case IResourceDelta.ADDED_PHANTOM:
			DebugUtils.debug(DEBUG, "ADDED_PHANTOM");
			existChange |= fileCreated(delta.getResource());
			break;
		case IResourceDelta.REMOVED_PHANTOM:
			DebugUtils.debug(DEBUG, "REMOVED_PHANTOM");
			existChange |= fileRemoved(delta.getResource());
			break;
		// An edited file has no added or removed children, so a plain content change reports
		// false.
		case IResourceDelta.CHANGED:
			DebugUtils.debug(DEBUG, "CHANGED");
			for (IResourceDelta child : delta.getAffectedChildren()) {
				existChange |= resourceChanged(child);
			}
			break;
		// Any other delta kind throws, and the exception escapes from the listener.
		default:
			throw new IllegalStateException("DeltaKind=" + deltaKind);
		}
		return existChange;
	}

	public void saveModel(Resource resource) throws ModelManagerException {
		try {
			// Saved with empty options; if save throws, the URI stays in transients.
			resource.save(Collections.EMPTY_MAP);
			final URI uri = resource.getURI();
			// Once the model is on disk it is tracked through the workspace, so it no longer
			// counts as transient.
			transients.remove(uri);
		} catch (IOException e) {
			throw new ModelManagerException(e);
		}
	}

	public void clearModel(Resource resource) throws ModelManagerException {
		resource.getContents().clear();
	}

	public void undoChangesSinceLastSave(Resource resource)
			throws ModelManagerException {
		// Unloading and then loading discards unsaved edits by re-reading the saved content; if
		// loading fails, the resource stays unloaded and the IOException is wrapped.
		resource.unload();
		try {
			resource.load(Collections.EMPTY_MAP);
		} catch (IOException e) {
			throw new ModelManagerException(e);
		}
	}

	public void removeExistingModel(Resource resource)
			throws ModelManagerException {
		// Only detaches the resource from its set; no file is deleted.
		resource.getResourceSet().getResources().remove(resource);
	}

	/**
	 * Detaches the loaded resource, if there is one, from the default manager, then either forgets
	 * an unsaved model or deletes its workspace file.
	 */
	public void removeExistingModel(URI uri) throws ModelManagerException {
		final IModelManager modelManager = IModelManagerFactory.DEFAULT
				.getOrCreateModelManager();

		if (modelManager.getLoadedResource(uri) != null) {
			removeExistingModel(modelManager.getLoadedResource(uri));
		}

		// An unsaved model has no file, so dropping it from transients completes the removal.
		if (transients.contains(uri)) {
			transients.remove(uri);
		} else {
			// Example: platform:/resource/Proj/m.uml maps to the workspace path /Proj/m.uml. The
			// delete is forced, so a file out of sync with the file system is still removed.
			String path = uri.toPlatformString(true);
			Path resourcePath = new Path(path);
			final IWorkspaceRoot wsRoot = ResourcesPlugin.getWorkspace()
					.getRoot();
			IResource wsResource = wsRoot.findMember(resourcePath);
			// A model whose file is already gone has nothing left to delete.
			if (wsResource == null) {
				throw new ModelManagerException("No workspace file for this resource : " + uri); //$NON-NLS-1$
			}
			try {
				wsResource.delete(true, new NullProgressMonitor());
			} catch (CoreException e) {
				throw new ModelManagerException(e);
			}
		}

	}

	public void renameModel(Resource resource, String newName)
			throws ModelManagerException {
		throw new ModelManagerRuntimeException("Not yet implemented.");
	}

	public void saveAsModel(Resource resource, URI newUri)
			throws ModelManagerException,
			ModelManagerUnsupportedOperationException {
		URI oldUri = resource.getURI();
		// The extension must be unchanged, either missing on both URIs or equal. Example: a.uml to
		// b.uml goes ahead, while a.uml to b.xmi throws the unsupported-operation exception.
		if ((newUri.fileExtension() == null && oldUri.fileExtension() == null)
				|| (newUri.fileExtension() != null && newUri.fileExtension()
						.equals(oldUri.fileExtension()))) {
			// Platform to platform: the same resource object is retargeted and saved at the new
			// location, and the old file is left in place.
			if (oldUri.isPlatformResource()) {
				resource.setURI(newUri);
				saveModel(resource);
				// A model created under oldUri and never saved stops being listed as transient.
				if (transients.contains(oldUri)) {
					transients.remove(oldUri);
				}
			} else {
				// From any other scheme, a new resource at newUri receives the content through the
				// converter and the default manager saves it; the source resource keeps its URI.
				final IModelManager modelManager = IModelManagerFactory.DEFAULT
						.getOrCreateModelManager();
				final IModelManagerConverter converter = modelManager
						.getConverterFor(resource, newUri);
				if (converter == null) {
					throw new ModelManagerRuntimeException("No resource protocol converter found.");
				}
				final Resource outResource = modelManager.createResource(newUri);
				converter.convert(resource, outResource);
				modelManager.saveModel(outResource);

			}
		} else {
			throw new ModelManagerUnsupportedOperationException(
					"Changing extension is not yet implemented.");
		}

	}

	/**
	 * Workspace files accepted as models, keyed by workspace resource so that a removal delta can
	 * find the entry; a file added again overwrites its entry. Synchronized, since the workspace
	 * listener writes it from the thread that changed the workspace.
	 */
	private final Map<IResource, URI> knownResources = Collections.synchronizedMap(new HashMap<IResource, URI>());

	/**
	 * Returns a new list with the saved model files first and the transient URIs after them;
	 * within each group the order is whatever the HashMap and HashSet produce.
	 */
	public List<URI> getExistingModels() throws ModelManagerException {

		final List<URI> result = new ArrayList<URI>();
		result.addAll(knownResources.values());
		result.addAll(transients);

		return result;
	}

	/**
	 * True only when the resource had been recorded as a model, so removing unrelated files sends
	 * no notification.
	 */
	private final boolean fileRemoved(IResource iResource) {
		if (this.knownResources.remove(iResource) != null) {
			return true;
		}
		return false;
	}

	protected final boolean fileCreated(IResource iResource) {
		boolean existChange = false;
		if (iResource != null) {
			// Folders and projects are skipped. The URI is built from the full workspace path with
			// encoding, so /Proj/m.uml becomes platform:/resource/Proj/m.uml.
			if (iResource.getType() == IResource.FILE) {
				try {
					String path = iResource.getFullPath().toString();
					URI uri = URI
							.createPlatformResourceURI(path, true);
					DebugUtils.debug(DEBUG, uri.toString());
					// Only files that PlatformResourceUtils accepts are recorded; a CoreException
					// from that check is logged and the file is treated as not a model.
					if (PlatformResourceUtils.isResource(iResource)) {
						this.knownResources.put(iResource, uri);
						existChange = true;
					}
				} catch (CoreException exc) {
					Logger.logError(exc, "The resource "
							+ iResource.getFullPath().toString()
							+ " is not recognized.", Activator.getDefault());
				}
			}
		}
		return existChange;
	}

	public Resource createResource(URI uri) throws ModelManagerException {
		// With loadOnDemand false, getResource only checks resources already in the set and loads
		// nothing; a URI already present throws IllegalStateException.
		if (this.getResourceSet().getResource(uri, false) != null) {
			throw new IllegalStateException(String.format(
					"The resource with uri '%s' already exists", uri));
		}
		final Resource result = this.getResourceSet().createResource(uri);
		// The new resource counts as transient until saveModel writes it.
		transients.add(uri);
		return result;
	}

	public boolean isManagedResourceTransient() {
		return false;
	}

	public boolean isManagedResourceReadOnly() {
		return false;
	}

	private final IURIValidator validator;

	public String validate(URI uri) {
		return validator.validate(uri);
	}

	/**
	 * No default model name is proposed for this scheme.
	 */
	public String getDefaultValue() {
		return null;
	}

	public Resource open(URI uri) throws ModelManagerException {
		return this.basicOpen(uri);
	}

}
