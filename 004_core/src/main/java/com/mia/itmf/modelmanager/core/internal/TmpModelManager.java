/*
 * Manages in-memory models under the tmp:/ prefix that live only in the shared resource set and
 * are never written out. Saving and reverting always throw. A model's name is the text after the
 * prefix, and when another tmp:/ resource already uses it, the first free name with a numbered
 * suffix is used instead. Save-as either renames within the same scheme or passes the content to a
 * converter from the default model manager.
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

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.facet.util.core.Logger;

public class TmpModelManager extends AbstractModelManager {

	public TmpModelManager(ResourceSet resourceSet) {
		super(resourceSet);
	}

	/**
	 * Always throws, because nothing stores these models.
	 */
	public void saveModel(Resource resource) throws ModelManagerException {
		throw new ModelManagerException(this.getManagedProtocol()
				+ " cannot be saved");
	}

	public void clearModel(Resource resource) throws ModelManagerException {
		resource.getContents().clear();
	}

	public void undoChangesSinceLastSave(Resource resource)
			throws ModelManagerException {
		throw new ModelManagerException(this.getManagedProtocol()
				+ " cannot be reloaded");
	}

	public void removeExistingModel(Resource resource)
			throws ModelManagerException {
		resource.getResourceSet().getResources().remove(resource);
	}

	/**
	 * Looks the resource up in the default manager's resource set and detaches it; nothing else is
	 * kept for tmp models.
	 */
	public void removeExistingModel(URI uri) throws ModelManagerException {
		final IModelManager modelManager = IModelManagerFactory.DEFAULT
				.getOrCreateModelManager();
		removeExistingModel(modelManager.getLoadedResource(uri));
	}

	public void renameModel(Resource resource, String newName)
			throws ModelManagerException {
		throw new ModelManagerRuntimeException("Not yet implemented");
	}

	public void saveAsModel(Resource resource, URI newUri)
			throws ModelManagerException,
			ModelManagerUnsupportedOperationException {
		// Within the same scheme the resource is only renamed in place, and newUri is used as
		// given, without the name deduplication that createResource applies.
		if (resource.getURI().scheme().equals(newUri.scheme())) {
			resource.setURI(newUri);
		} else {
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
	}

	public String getManagedProtocol() {
		return ModelManagerConstants.TMP_PROTOCOL;
	}

	/**
	 * Scans the resource set on every call and keeps the URIs whose text starts with tmp:/.
	 */
	public List<URI> getExistingModels() throws ModelManagerException {
		final List<URI> result = new ArrayList<URI>();

		for (Resource resource : this.getResourceSet().getResources()) {
			final URI uri = resource.getURI();
			final String uriStr = uri.toString();
			if (uriStr.startsWith(getManagedProtocol())) {
				result.add(uri);
			}
		}

		return result;
	}

	/**
	 * The URI text must start with tmp:/, because the prefix is cut off by length. Example:
	 * tmp:/Model gives Model, and if tmp:/Model already exists the resource is created as
	 * tmp:/Model (1).
	 */
	public Resource createResource(URI uri) {
		final String path = uri.toString().substring(
				this.getManagedProtocol().length());
		final String validPath = getValidModelName(path);
		final URI validUri = URI
				.createURI(this.getManagedProtocol() + validPath);
		return this.getResourceSet().createResource(validUri);
	}

	/**
	 * Never returns an existing model: opening a name already in use creates a new resource under
	 * a suffixed name.
	 */
	public Resource open(URI uri) {
		return createResource(uri);
	}

	public boolean isManagedResourceTransient() {
		return true;
	}

	public boolean isManagedResourceReadOnly() {
		return false;
	}

	final private IURIValidator validator = new TmpURIValidator();

	public String validate(URI uri) {
		return this.validator.validate(uri);
	}

	/**
	 * Throws IllegalArgumentException for a null or empty name, or for one that matches an
	 * existing tmp model; if listing the models fails, the error is only logged and the name
	 * passes.
	 */
	private void ensureModelNameIsValid(String name) {
		if (name == null || name.length() == 0) {
			throw new IllegalArgumentException(
					"Cannot create an Uri with an empty name");
		}
		try {
			for (URI uri : this.getExistingModels()) {
				String path = uri.toString().substring(
						this.getManagedProtocol().length());
				if (path != null) {
					if (path.equals(name)) {
						throw new IllegalArgumentException("\"" + name
								+ "\" is already defined");
					}
				}
			}
		} catch (ModelManagerException exc) {
			Logger.logError(exc,
					"An error occurred while determining a correct resource name for " + getManagedProtocol(),
					Activator.getDefault());
		}
	}

	/**
	 * Returns name itself if it is free; otherwise tries name (1), name (2) and so on, logging
	 * each clash, until one is free.
	 */
	private String getValidModelName(String name) {
		String result = null;
		try {
			ensureModelNameIsValid(name);
			result = name;
		} catch (IllegalArgumentException e) {
			// "e" will contain the reason why the proposed name is not
			// valid.
			int suffix = 1;
			while (result == null) {
				try {
					String tryName = name + " (" + suffix + ")";
					ensureModelNameIsValid(tryName);
					result = tryName;
				} catch (IllegalArgumentException nameError) {
					Logger.logError(nameError,
							"An error occurred while determining a correct resource name from '"
									+ name + "'", Activator.getDefault());
				}
				suffix++;
			}
		}
		return result;
	}

	private static final String DEFAULT = "Default";

	/**
	 * Example: with tmp:/Default already present, this returns Default (1).
	 */
	public String getDefaultValue() {
		return getValidModelName(DEFAULT);
	}

}
